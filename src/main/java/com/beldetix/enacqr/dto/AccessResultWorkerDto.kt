/*
 * Worker details nested in an access result. Only the vehicle plate and description may be null,
 * and AccessResultDto builds its name, company and vehicle accessors from these fields.
 */
package com.beldetix.enacqr.dto

import com.google.gson.annotations.SerializedName

data class AccessResultWorkerDto(
    @SerializedName("id")
    val id: Long,

    @SerializedName("nombre")
    val name: String,

    @SerializedName("apellidos")
    val surname: String,

    @SerializedName("empresa_nombre")
    val company: String,

    @SerializedName("matricula_vehiculo")
    val vehicle: String?,

    @SerializedName("descripcion_vehiculo")
    val vehicleDescription: String?
)
