/*
 * Immutable schedule values, all optional, with the description defaulting to an empty string.
 */
package com.beldetix.enacqr.viewmodels

import java.util.Date

data class ScheduleData(
    val id: Long? = null,
    val centerId: Long? = null,
    val start: Date? = null,
    val end: Date? = null,
    val description: String = ""
)
