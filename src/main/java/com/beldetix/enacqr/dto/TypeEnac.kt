package com.beldetix.enacqr.dto

import com.google.gson.annotations.SerializedName

/**
 * Kind of ENAC worker, from the server's Interno/Externo value.
 */
enum class TypeEnac {
    @SerializedName("Interno")
    INTERNAL,

    @SerializedName("Externo")
    EXTERNAL
}
