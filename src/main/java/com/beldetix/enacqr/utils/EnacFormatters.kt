/*
 * Holds two shared date formats: a day-first display format and a server format with a numeric
 * zone offset.
 */
package com.beldetix.enacqr.utils

import java.text.SimpleDateFormat
import java.util.Locale

sealed class EnacFormatters {

    object DateTime : SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault())

    object ServerDateTime : SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault())

}
