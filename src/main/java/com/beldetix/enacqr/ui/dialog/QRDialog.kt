/*
 * Shows a full-screen dialog on a transparent background with center, lane and vehicle labels and
 * a QR image built from a string, and a tap anywhere closes it. The binding is created in
 * onCreate, which Android runs when the dialog is first created or shown. setup must therefore be
 * called after that point, or the lateinit binding throws. setup fills the labels and passes the
 * string to getQRCodeImageBitmap, which encodes it with ZXing and paints each module black or
 * white into a bitmap.
 */
package com.beldetix.enacqr.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix
import com.beldetix.enacqr.R
import com.beldetix.enacqr.databinding.DialogQrBinding
import com.beldetix.zs.utils.extensions.setSafeClickListener

class QRDialog(context: Context) : Dialog(
    context,
    R.style.QRAlert
) {
    /**
     * Assigned only in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: DialogQrBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.setBackgroundDrawable(
            ColorDrawable(Color.TRANSPARENT)
        )
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
        )
        binding = DialogQrBinding.inflate(
            LayoutInflater.from(context)
        )
        setContentView(binding.root)
        // The root fills the whole window, so a tap anywhere on the dialog dismisses it.
        binding.root.setSafeClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Applies the full-screen size again each time the dialog starts, in addition to the call
        // made in onCreate.
        window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT,
        )
    }

    fun setup(
        center: String,
        lane: String,
        vehicle: String?,
        qr: String
    ) {
        binding.labelCenter.text = center
        binding.labelLane.text = lane
        // A null vehicle leaves this label showing no text.
        binding.labelVehicle.text = vehicle
        // If encoding fails, the helper returns null and the image view is left without a bitmap.
        binding.imageQr.setImageBitmap(getQRCodeImageBitmap(qr))
    }

    // Function to generate a QR Code and return it as a Bitmap
    private fun getQRCodeImageBitmap(code: String): Bitmap? {
        val width = 512 // Set QR code width
        val height = 512 // Set QR code height
        // Use MultiFormatWriter to encode data into a QR Code BitMatrix
        val bitMatrix: BitMatrix = try {
            MultiFormatWriter().encode(code, BarcodeFormat.QR_CODE, width, height)
        } catch (e: IllegalArgumentException) {
            return null // Handle potential encoding errors
        } catch (e: WriterException) {
            return null // Handle potential encoding errors
        }

        val pixels = IntArray(bitMatrix.width * bitMatrix.height) // Initialize pixel array
        for (y in 0 until bitMatrix.height) {
            // Pixels are stored row by row, so pixel (x, y) sits at y times the width plus x; for
            // example, (3, 2) in a 512-wide matrix lands at index 1027.
            val offset = y * bitMatrix.width
            for (x in 0 until bitMatrix.width) {
                // Black for set modules, white otherwise
                pixels[offset + x] =
                    if (bitMatrix[x, y]) Color.BLACK else Color.WHITE
            }
        }

        val bitmap = Bitmap.createBitmap(bitMatrix.width, bitMatrix.height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, bitMatrix.width, bitMatrix.height)
        return bitmap
    }
}
