/*
 * Carries a document's name and its state string, mapped from JSON keys.
 */
package com.beldetix.enacqr.dto

import com.google.gson.annotations.SerializedName

data class DocumentDto(
    @SerializedName("estado")
    val state: String,
    @SerializedName("nombre")
    val name: String
)
