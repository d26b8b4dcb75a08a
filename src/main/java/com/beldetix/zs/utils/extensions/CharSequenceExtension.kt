/*
 * Null-safe email check against Android's EMAIL_ADDRESS pattern; null returns false.
 */
package com.beldetix.zs.utils.extensions

import android.util.Patterns

fun CharSequence?.isValidEmail(): Boolean {
    if (this == null) {
        return false
    }
    return Patterns.EMAIL_ADDRESS.matcher(this).matches()
}
