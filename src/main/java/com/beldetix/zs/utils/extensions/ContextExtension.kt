/*
 * Each extension forwards its receiving Context, with its arguments unchanged, to the matching
 * AppUtils function, so any Activity or other Context can call these helpers directly. No checks
 * or conversions happen here.
 */
package com.beldetix.zs.utils.extensions

import android.content.Context
import android.net.Uri
import com.beldetix.enacqr.utils.AppUtils
import java.util.Date

fun Context.testConnection(): Boolean {
    return AppUtils.testConnection(this)
}

fun Context.openSettings() {
    AppUtils.openSettings(this)
}

fun Context.shareText(text: String, subject: String) {
    AppUtils.shareText(this, text, subject)
}

fun Context.shareImageAndText(imageUri: Uri, text: String) {
    AppUtils.shareImageAndText(this, imageUri, text)
}

fun Context.sendEmailTo(address: String) {
    AppUtils.sendEmailTo(this, address)
}

fun Context.openCall(phoneNumber: String) {
    AppUtils.openCall(this, phoneNumber)
}

fun Context.openUrl(url: String) {
    AppUtils.openUrl(this, url)
}

/**
 * Nullable coordinates are passed through as they are, without a null check at this layer.
 */
fun Context.showDirections(latitude: Double?, longitude: Double?) {
    AppUtils.showDirections(this, latitude, longitude)
}

fun Context.addCalendarEvent(title: String, description: String, date: Date) {
    AppUtils.addCalendarEvent(this, title, description, date)
}
