/*
 * Context extensions for starting an activity by class, showing long toasts, checking runtime
 * permissions and showing untitled alert dialogs with accept and optional cancel callbacks.
 */
package com.beldetix.enacqr.utils.extensions

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.beldetix.enacqr.R

// Context

inline fun <reified T> Context.openActivity() = startActivity(Intent(this, T::class.java))

fun Context.toast(text: String) = Toast.makeText(this, text, Toast.LENGTH_LONG).show()

/**
 * True only when the permission is currently granted to the app.
 */
fun Context.isPermissionGranted(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

// Utils

fun Context.showMessageAlert(
    message: String, onAccept: () -> Unit = {}
) {
    // The title is blank, so only the message and one accept button appear; onAccept does nothing
    // by default.
    AlertDialog.Builder(this)
        .setTitle("")
        .setMessage(message)
        .setPositiveButton(getString(R.string.accept)) { _, _ -> onAccept() }
        .create()
        .show()
}

fun Context.showConfirmAlert(
    message: String, onAccept: () -> Unit, onCancel: (() -> Unit)? = null
) {
    // The cancel button closes the dialog either way; onCancel runs only when supplied.
    AlertDialog.Builder(this)
        .setTitle("")
        .setMessage(message)
        .setPositiveButton(R.string.accept) { _, _ -> onAccept() }
        .setNegativeButton(R.string.cancelar) { _, _ -> onCancel?.invoke() }
        .create()
        .show()
}
