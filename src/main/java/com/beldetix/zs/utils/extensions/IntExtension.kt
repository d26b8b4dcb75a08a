/*
 * Converts between dp and px using the system display density, truncating toward zero, e.g. 10.px
 * at density 2.5 is 25.
 */
package com.beldetix.zs.utils.extensions

import android.content.res.Resources

val Int.px
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

val Int.dp
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()
