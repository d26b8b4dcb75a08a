/*
 * Drives the new-access flow against the test backend started by Backend. Each test signs up a
 * fresh user and launches MainActivity with it. It then grants location and camera at a fixed
 * coordinate, taps a main-menu button, waits for the scanner and gives the camera shadow a QR
 * image through showToCamera. Depending on the user's centre and the QR, the app then reaches the
 * result, lane-selection, confirmation or schedule screens. The tests check the labels shown and
 * MainViewModel.lastAccessParams, which holds the QR text and location that were posted.
 */
package com.beldetix.enacqr

import android.Manifest
import android.content.pm.PackageManager
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.beldetix.enacqr.dto.UserDto
import com.beldetix.enacqr.models.LatLon
import com.beldetix.enacqr.ui.MainActivity
import com.beldetix.enacqr.utils.Constants
import com.beldetix.enacqr.utils.PreferencesUtils
import com.beldetix.enacqr.viewmodels.MainViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class NewAccessTest {

    /**
     * Runs after every test, because the QR image path is a JVM system property and would
     * otherwise still be there for the next test's scanner.
     */
    @After
    fun tearDown() = hideFromCamera()

    /** From the main menu to the scanner, with location and camera granted at a place in Madrid. */
    private fun openScanner(user: UserDto, button: Int) = launch(user).also {
        // Clears any image first, so the scanner opens with nothing to read until the caller shows
        // a QR.
        hideFromCamera()
        // Permissions and position are set before the tap that starts the flow. The first test
        // expects exactly these coordinates back in lastAccessParams.
        grantLocationAt(40.4168, -3.7038)
        it.click(button)
        it.waitFor(R.id.destination_new_access_scanner)
    }

    /**
     * The QR is shown only once the scanner destination is reached, so the read happens on that
     * screen.
     */
    private fun scan(user: UserDto, button: Int, qr: String) = openScanner(user, button).also { showToCamera(qr) }

    private fun text(app: ActivityController<MainActivity>, id: Int) = app.view<TextView>(id).text.toString()

    private fun visible(app: ActivityController<MainActivity>, id: Int) = app.view<View>(id).visibility == View.VISIBLE

    @Test
    fun workerAccessPostsTheQrWithTheLocationAndShowsTheResult() {
        val user = Backend.newUser("MAD")
        val app = scan(user, R.id.btn_new_access_person, "ENAC-ACCESO-MAD")

        app.waitFor(R.id.destination_new_access_result)
        val viewModel = ViewModelProvider(app.get())[MainViewModel::class.java]
        assertEquals(LatLon(40.4168, -3.7038), viewModel.lastAccessParams!!.location)
        assertEquals("ENAC-ACCESO-MAD", viewModel.lastAccessParams!!.json)
        assertEquals("Entrada autorizada", text(app, R.id.label_status))
        assertEquals("Centro ENAC Madrid\nLimpiezas Centro", text(app, R.id.label_center_value))
        assertEquals("Ana Pérez", text(app, R.id.label_name_value))
        assertEquals(user.nif, text(app, R.id.label_nif_value))
        assertFalse(visible(app, R.id.card_vehicle_plate))
        // The fixed header and one row per document.
        assertEquals(3, app.view<LinearLayout>(R.id.card_documents_container).childCount)
        assertTrue(visible(app, R.id.btn_access_vehicle))
    }

    @Test
    fun vehicleAccessShowsTheVehicleAndAUserWithoutOneIsWarned() {
        // A user signed up with vehicle = null is stopped by an alert on the main screen, and no
        // scanner opens.
        val noVehicle = launch(Backend.newUser("MAD", vehicle = null))
        noVehicle.click(R.id.btn_new_access_vehicle)
        assertEquals("No tiene ningún vehículo registrado. Añádalo en su perfil.", alertMessage())
        assertEquals(R.id.destination_main, noVehicle.destination())

        // The plate and description shown are the ones newUser sent at sign-up. The name card is
        // hidden for a vehicle access.
        val app = scan(Backend.newUser("MAD"), R.id.btn_new_access_vehicle, "ENAC-ACCESO-MAD")
        app.waitFor(R.id.destination_new_access_result)
        assertEquals("Entrada autorizada", text(app, R.id.label_status))
        assertEquals("1234ABC", text(app, R.id.label_vehicle_plate_value))
        assertEquals("Furgoneta blanca", text(app, R.id.label_vehicle_value))
        assertFalse(visible(app, R.id.card_name))
    }

    @Test
    fun theVehicleButtonOfAResultPostsTheSameAccessWithTheVehicle() {
        val app = scan(Backend.newUser("MAD"), R.id.btn_new_access_person, "ENAC-ACCESO-MAD")
        app.waitFor(R.id.destination_new_access_result)
        // The button label carries the user's plate. Tapping it only asks for confirmation, and
        // the access is posted again only after the positive answer.
        assertEquals("Entrada con vehículo 1234ABC", text(app, R.id.btn_access_vehicle))
        app.click(R.id.btn_access_vehicle)
        assertEquals("¿Desea registrar la Entrada con su vehículo?", alertMessage())
        answerAlert()

        // The second result replaces the first without a new destination, so the test waits for
        // the plate card to appear instead of waiting for a navigation.
        waitUntil("the vehicle result") { visible(app, R.id.card_vehicle_plate) }
        assertEquals("1234ABC", text(app, R.id.label_vehicle_plate_value))
        assertFalse(visible(app, R.id.card_name))
    }

    @Test
    fun aUserWithSeveralLanesChoosesOneAndItIsPostedAgain() {
        // A BCN user is routed to lane selection instead of a result, and two lanes are offered.
        val app = scan(Backend.newUser("BCN"), R.id.btn_new_access_person, "ENAC-ACCESO-BCN")
        app.waitFor(R.id.destination_new_access_select_lane)
        val lanes = app.view<RadioGroup>(R.id.radio_group)
        assertEquals(2, lanes.childCount)

        // Continue with no lane checked leaves the screen where it is.
        app.click(R.id.btn_continue)
        assertEquals(R.id.destination_new_access_select_lane, app.destination())

        // Choosing the second lane posts the access again, and the result names that lane's centre
        // and company.
        lanes.getChildAt(1).performClick()
        app.click(R.id.btn_continue)
        app.waitFor(R.id.destination_new_access_result)
        assertEquals("Centro ENAC Barcelona\nSeguridad Integral", text(app, R.id.label_center_value))
    }

    @Test
    fun aCentresAlertIsConfirmedThenTheGetOutScheduleIsSetBeforeTheResult() {
        // For VLC the centre's warning comes before any result.
        val app = scan(Backend.newUser("VLC"), R.id.btn_new_access_person, "ENAC-ACCESO-VLC")
        app.waitFor(R.id.destination_new_access_confirm)
        assertEquals("Zona de obras: use casco y chaleco en todo el recinto.", text(app, R.id.label_message))
        // The accept button stays hidden until the checkbox is ticked.
        assertFalse(visible(app, R.id.btn_accept))
        app.click(R.id.check_confirm)
        assertTrue(visible(app, R.id.btn_accept))
        app.click(R.id.btn_accept)

        app.waitFor(R.id.destination_new_access_set_schedule)
        // A start at 00:00 and an end at 23:59 on the same day span 23 h 59 min, over 12 hours, so
        // saving asks for confirmation. Answering yes leads on to the result.
        app.pickDateTime(R.id.label_start_date, day(0), 0)
        app.pickDateTime(R.id.label_end_date, day(0), 23, 59)
        app.view<EditText>(R.id.edit_description).setText("Revisión de obra")
        app.click(R.id.btn_save)
        assertEquals("El horario supera las 12 horas. ¿Desea guardarlo?", alertMessage())
        answerAlert()

        app.waitFor(R.id.destination_new_access_result)
        assertEquals("Entrada autorizada", text(app, R.id.label_status))
    }

    @Test
    fun deniedAndUnknownAccessesShowTheirStatus() {
        // A MAD user scanning BCN's QR is denied with no description. A QR the backend does not
        // recognise gets both a status and an explanation.
        val denied = scan(Backend.newUser("MAD"), R.id.btn_new_access_person, "ENAC-ACCESO-BCN")
        denied.waitFor(R.id.destination_new_access_result)
        assertEquals("Entrada denegada", text(denied, R.id.label_status))
        assertFalse(visible(denied, R.id.label_status_description))

        val unknown = scan(Backend.newUser("MAD"), R.id.btn_new_access_person, "QR-DE-OTRA-EMPRESA")
        unknown.waitFor(R.id.destination_new_access_result)
        assertEquals("Entrada no reconocida", text(unknown, R.id.label_status))
        assertEquals("No consta como trabajador autorizado en este centro.", text(unknown, R.id.label_status_description))
    }

    @Test
    fun withoutLocationPermissionTheAccessGoesOnWithoutCoordinates() {
        val app = launch(Backend.newUser("MAD"))
        // Only the camera is granted, so the tap requests location. Robolectric does not answer
        // that request, so the test answers it by hand with every permission denied.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        app.click(R.id.btn_new_access_person)
        val request = shadowOf(app.get()).lastRequestedPermission
        app.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        idle()

        app.waitFor(R.id.destination_new_access_scanner)
        showToCamera("ENAC-ACCESO-MAD")
        app.waitFor(R.id.destination_new_access_result)
        val viewModel = ViewModelProvider(app.get())[MainViewModel::class.java]
        // Without location the access is still posted, with LatLon(0.0, 0.0) as its coordinates.
        assertEquals(LatLon(0.0, 0.0), viewModel.lastAccessParams!!.location)
    }

    @Test
    fun theScannerReadsAgainAfterAnErrorAlert() {
        val app = openScanner(Backend.newUser("MAD"), R.id.btn_new_access_person)
        // The server can't be reached for the first read.
        PreferencesUtils.putString(Constants.SHARED_PREF_CURRENT_HOST, "http://127.0.0.1:9/api/v1")
        showToCamera("ENAC-ACCESO-MAD")
        // The failed call raises an alert. The host is restored before the alert is answered, so
        // the read that follows the dismissal reaches the backend.
        waitForAlert()
        PreferencesUtils.putString(Constants.SHARED_PREF_CURRENT_HOST, Backend.url)
        answerAlert()

        // The QR image is still set, so the second read needs no new showToCamera.
        app.waitFor(R.id.destination_new_access_result)
        assertEquals("Entrada autorizada", text(app, R.id.label_status))
    }
}
