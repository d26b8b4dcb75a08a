/*
 * Date helpers that compare calendar days rather than exact instants.
 */
package com.beldetix.zs.utils.extensions

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date

@SuppressLint("SimpleDateFormat")
fun Date.isSameDay(date: Date): Boolean {
    // Both dates are formatted as yyyyMMdd in the default time zone, so two times on the same
    // local day give equal eight-digit strings even hours apart.
    val formatter = SimpleDateFormat("yyyyMMdd")
    return formatter.format(this).equals(formatter.format(date))
}

fun Date.isToday(): Boolean {
    val today = Date()
    return this.isSameDay(today)
}
