/*
 * Writes a bitmap as a PNG into a temp file in the external cache and returns a FileProvider
 * content URI for it, or null if any step throws.
 */
package com.beldetix.zs.utils

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream

object ZSFileUtils {
    fun saveBitmapToCache(
        context: Context,
        bitmap: Bitmap,
        name: String = String.format("%s%s", "com.beldetix.enacqr", System.currentTimeMillis().toString()),
        suffix: String = ".png"
    ): Uri? {
        return try {
            val file = File.createTempFile(name, suffix, context.externalCacheDir)
            FileOutputStream(file).use { fileOutput ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 80, fileOutput)
                fileOutput.flush()
            }
            // FileProvider resolves the URI only if this authority matches a provider declared for
            // the app.
            val authority = String.format("%s.provider", "com.beldetix.enacqr")
            FileProvider.getUriForFile(context, authority, file)
        } catch (ex: Exception) {
            ZSAppUtils().logd(ex.stackTraceToString())
            null
        }
    }
}
