/*
 * Holds a work center mapped from JSON keys via Gson, with its lanes, and builds pipe-separated QR
 * strings for each lane.
 */
package com.beldetix.enacqr.dto

import com.google.gson.annotations.SerializedName

data class CenterDto(
    val id: Long,
    @SerializedName("id_centro_enac")
    val idEnac: String,
    @SerializedName("id_trabajador_enac")
    val idUserEnac: Long,
    @SerializedName("tipo_trabajador_enac")
    val typeEnac: TypeEnac?,
    @SerializedName("id_vehiculo_enac")
    val idVehicleEnac: String?,
    @SerializedName("nombre")
    val name: String,
    @SerializedName("nombre_bbdd")
    val bbdd: String,
    @SerializedName("subcontrataciones")
    val lanes: List<LaneDto> = emptyList()
) {
    /**
     * Prefix 1 marks an internal worker and 2 any other type, a null typeEnac included.
     */
    fun getWorkerQR(lane: LaneDto) =
        "${if (typeEnac == TypeEnac.INTERNAL) "1" else "2"}|${idUserEnac}|www.portal.example|${bbdd}|${lane.id}"

    /**
     * Returns null when the vehicle id is null or blank; otherwise the prefix is 3 or 4.
     */
    fun getVehicleQR(lane: LaneDto) =
        idVehicleEnac?.takeUnless { it.isBlank() }?.let { "${if (typeEnac == TypeEnac.INTERNAL) "3" else "4"}|${it}|www.portal.example|${bbdd}|${lane.id}" }
}
