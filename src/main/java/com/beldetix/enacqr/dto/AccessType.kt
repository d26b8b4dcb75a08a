package com.beldetix.enacqr.dto

import com.google.gson.annotations.SerializedName

/**
 * Direction of an access, entry or exit, matched by Gson from its SerializedName string.
 */
enum class AccessType {
    @SerializedName("Entrada")
    GetIn,

    @SerializedName("Salida")
    GetOut
}
