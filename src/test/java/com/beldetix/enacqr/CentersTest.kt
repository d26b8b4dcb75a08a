package com.beldetix.enacqr

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.beldetix.enacqr.dto.UserDto
import com.beldetix.enacqr.ui.dialog.QRDialog
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CentersTest {

    private fun open(user: UserDto, button: Int, destination: Int) = launch(user).also {
        it.click(button)
        it.waitFor(destination)
        waitUntil("the list") { it.rows() > 0 }
    }

    /** The text of the QR image in the dialog shown last. */
    private fun shownQr(): String {
        val dialog = ShadowDialog.getLatestDialog()
        val bitmap = (dialog.findViewById<ImageView>(R.id.image_qr).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    @Test
    fun myQrsShowTheWorkerAndVehicleQrOfEachLane() {
        val user = Backend.newUser("MAD")
        val app = open(user, R.id.btn_my_qr, R.id.destination_my_qr)
        assertEquals(1, app.rows())

        app.row(0).findViewById<View>(R.id.btn_qr_worker).performClick()
        idle()
        assertEquals("2|${user.id}|www.portal.example|enac_madrid|11", shownQr())
        assertEquals("Limpiezas Centro", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.label_lane).text)
        ShadowDialog.getLatestDialog().dismiss()

        app.row(0).findViewById<View>(R.id.btn_qr_vehicle).performClick()
        idle()
        assertEquals("4|V${user.id}|www.portal.example|enac_madrid|11", shownQr())
        assertEquals("1234ABC", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.label_vehicle).text)
    }

    @Test
    fun theQrButtonsFollowTheUsersQrAndVehicle() {
        val noQr = launch(Backend.newUser("VLC"))
        assertEquals(View.GONE, noQr.view<View>(R.id.btn_my_qr).visibility)

        val app = open(Backend.newUser("MAD", vehicle = null), R.id.btn_my_qr, R.id.destination_my_qr)
        val vehicleQr = app.row(0).findViewById<View>(R.id.btn_qr_vehicle)
        assertEquals(0.3f, vehicleQr.alpha)
        assertFalse(vehicleQr.isClickable)
        vehicleQr.performClick()
        idle()
        assertTrue(ShadowDialog.getShownDialogs().none { it is QRDialog })
    }

    @Test
    fun theSearchKeepsCentresOrLanesWhoseNameMatches() {
        val app = open(Backend.newUser("BCN"), R.id.btn_centers, R.id.destination_my_centers)
        assertEquals(2, app.rows())

        app.view<EditText>(R.id.edit_search_center).setText("segur")
        waitUntil("one lane") { app.rows() == 1 }
        assertEquals("Seguridad Integral", app.row(0).findViewById<TextView>(R.id.label_lane).text)

        app.view<EditText>(R.id.edit_search_center).setText("BARCELONA")
        waitUntil("both lanes") { app.rows() == 2 }
    }

    @Test
    fun checkingAccessShowsTheResultInCheckMode() {
        val app = open(Backend.newUser("BCN"), R.id.btn_centers, R.id.destination_my_centers)
        app.row(0).findViewById<View>(R.id.btn_check_access_vehicle).performClick()

        app.waitFor(R.id.destination_check_user_access_result)
        assertEquals("Comprobación de acceso", app.view<TextView>(R.id.label_status).text)
        assertEquals("1234ABC", app.view<TextView>(R.id.label_vehicle_plate_value).text)
        val background = app.fragment()!!.requireView().background as ColorDrawable
        assertEquals(app.get().getColor(R.color.background_check_access), background.color)
    }

    @Test
    fun aUserWithoutVehicleCannotCheckWithVehicle() {
        val app = open(Backend.newUser("MAD", vehicle = null), R.id.btn_centers, R.id.destination_my_centers)
        val check = app.row(0).findViewById<View>(R.id.btn_check_access_vehicle)
        assertEquals(0.3f, check.alpha)
        assertFalse(check.isClickable)
    }
}
