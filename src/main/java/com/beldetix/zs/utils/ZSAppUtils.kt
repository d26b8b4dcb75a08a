package com.beldetix.zs.utils

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.provider.CalendarContract
import android.provider.Settings
import android.util.Log
import com.beldetix.zs.application.ZSApplication
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shared helpers: debug logging, hashing, the server date format, connectivity and the intents
 * that hand a task to another app.
 */
open class ZSAppUtils {

    /**
     * Dates as the server writes them, with a numeric offset such as +0100.
     */
    val serverDateTimeFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)

    /**
     * Formats the message with args when there are any; a message without format specifiers is
     * logged as it is.
     */
    fun logd(message: String, vararg args: Any?) {
        Log.d(ZSApplication.instance.tagDebug, if (args.isEmpty()) message else String.format(message, *args))
    }

    fun MD5(text: String): String =
        convertToHex(MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)))

    /**
     * Two lowercase hex digits per byte.
     */
    fun convertToHex(data: ByteArray): String = data.joinToString("") { "%02x".format(it) }

    @Suppress("DEPRECATION")
    fun testConnection(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    fun openSettings(context: Context) {
        start(context, Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
    }

    fun shareText(context: Context, text: String, subject: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text).putExtra(Intent.EXTRA_SUBJECT, subject)
        start(context, Intent.createChooser(intent, subject))
    }

    fun shareImageAndText(context: Context, imageUri: Uri, text: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("image/png")
            .putExtra(Intent.EXTRA_STREAM, imageUri).putExtra(Intent.EXTRA_TEXT, text)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        start(context, Intent.createChooser(intent, null))
    }

    fun sendEmailTo(context: Context, address: String) {
        start(context, Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null)))
    }

    fun openCall(context: Context, phoneNumber: String) {
        start(context, Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phoneNumber, null)))
    }

    fun openUrl(context: Context, url: String) {
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    /**
     * Without both coordinates there is no destination, so nothing opens.
     */
    fun showDirections(context: Context, latitude: Double?, longitude: Double?) {
        if (latitude == null || longitude == null) return
        start(context, Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=$latitude,$longitude")))
    }

    fun addCalendarEvent(context: Context, title: String, description: String, date: Date) {
        start(context, Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, title)
            .putExtra(CalendarContract.Events.DESCRIPTION, description)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, date.time))
    }

    private fun start(context: Context, intent: Intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
