/*
 * Models a server reply to an access check, mapped by Gson from JSON keys onto status, type,
 * worker, documents, center, date and optional lanes, schedule and message. Worker data stays
 * private and is read through nullable or defaulted accessors.
 */
package com.beldetix.enacqr.dto

import com.google.gson.annotations.SerializedName
import java.util.Date

data class AccessResultDto(
    @SerializedName("resultado_acceso")
    val status: AccessStatus,

    @SerializedName("tipo_acceso")
    val type: AccessType,

    @SerializedName("trabajador")
    private val worker: AccessResultWorkerDto?,

    @SerializedName("documentos")
    val documents: List<DocumentDto>,

    @SerializedName("centro")
    val center: CenterDto,

    @SerializedName("fecha")
    val date: Date,

    @SerializedName("subcontrataciones")
    val lanes: List<LaneDto> = listOf(),

    @SerializedName("horario")
    val schedule: ScheduleDto? = null,

    @SerializedName("alert_message")
    val confirmMessage: String? = null,

    @SerializedName("horario_salida_obligatorio")
    val getOutRequired: Boolean,

    @SerializedName("mostrar_boton_acceso_vehiculo")
    private val _showVehicleAccessButton: Boolean?
) {
    /**
     * Declared in the body, so neither this nor accessAsWorker takes part in the data class's
     * equals, hashCode or copy.
     */
    var isCheckingAccess: Boolean = false

    val vehicle: String? get() = worker?.vehicle
    val vehicleDescription: String? get() = worker?.vehicleDescription

    var accessAsWorker: Boolean = true

    fun getCompany(): String = worker?.company ?: ""
    val fullName: String? get() = worker?.let {
        "${it.name} ${it.surname}"
    }

    /**
     * Example: center "Norte" with no worker gives "Norte\n" because getCompany falls back to "".
     */
    val fullCenter: String get() = "${center.name}\n${getCompany()}"
    /**
     * A missing or null JSON value reads as false.
     */
    val showVehicleAccessButton: Boolean get() = _showVehicleAccessButton ?: false
}
