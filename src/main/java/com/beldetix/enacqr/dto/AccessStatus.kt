package com.beldetix.enacqr.dto

import com.google.gson.annotations.SerializedName

/**
 * Access outcomes that Gson reads from the server's result string, each matched by its
 * SerializedName value.
 */
enum class AccessStatus {
    @SerializedName("Autorizado")
    OK,

    @SerializedName("Denegado")
    ERROR,

    @SerializedName("Desconocido")
    UNKNOWN,

    @SerializedName("IndicarSubcontratacion")
    LANE_MISSING
}
