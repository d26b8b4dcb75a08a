package com.beldetix.enacqr.dto

import com.beldetix.zs.dto.ZSUsuarioDto
import com.google.gson.annotations.SerializedName

/**
 * Signed-in user as the server returns it; fields map from the server's Spanish JSON keys.
 */
data class UserDto(
    @SerializedName("id")
    override val id: Long,
    @SerializedName("nif")
    val nif: String,
    @SerializedName("nombre")
    val name: String,
    @SerializedName("apellidos")
    val surname: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("matricula_vehiculo")
    val vehicle: String?,
    @SerializedName("descripcion_vehiculo")
    val vehicleDescription: String?,
    @SerializedName("es_interno")
    val isInternal: Boolean,
    @SerializedName("qr_centro_habilitado")
    val isCenterQREnabled: Boolean,
    @SerializedName("login_token")
    override val loginToken: String,
    @SerializedName("notification_token")
    override var notificationToken: String = ""
) : ZSUsuarioDto {
    val fullName: String get() = "$name $surname"
}
