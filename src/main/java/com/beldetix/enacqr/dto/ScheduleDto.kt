/*
 * Describes a scheduled activity at a center with its entry and exit dates.
 */
package com.beldetix.enacqr.dto

import com.google.gson.annotations.SerializedName
import java.util.Date

data class ScheduleDto(
    val id: Long,
    @SerializedName("centro")
    val center: CenterDto,
    @SerializedName("fecha_entrada")
    val start: Date,
    @SerializedName("fecha_salida")
    val end: Date,
    @SerializedName("actividad")
    val description: String
) {
    /**
     * Read-through to the nested center's id.
     */
    val centerId get() = center.id
}
