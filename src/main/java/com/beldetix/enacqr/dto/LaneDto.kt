/*
 * Pairs a lane's id, used in QR strings, with its display name.
 */
package com.beldetix.enacqr.dto

import com.google.gson.annotations.SerializedName

data class LaneDto(
    @SerializedName("subcontratacionId")
    val id: Long,
    @SerializedName("subcontratacion")
    val name: String
)
