/*
 * Robolectric tests of sign-up, where the form is sent only by scanning a QR code on the scanner
 * screen. fillForm opens the form from the start screen and fills every field. Its one variable
 * besides the NIF is the repeated password, so the tests differ by NIF, by whether the passwords
 * match and by the code shown. Each test grants a location before filling the form. tearDown runs
 * hideFromCamera after every test, whether it passed or failed.
 */
package com.beldetix.enacqr

import android.widget.CheckBox
import android.widget.EditText
import com.beldetix.enacqr.utils.Constants
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignUpTest {

    @After
    fun tearDown() = hideFromCamera()

    /**
     * password2 defaults to "clave1", the same value as the first password, so the form is valid
     * unless a test passes another value.
     */
    private fun fillForm(nif: String, password2: String = "clave1") = launch().also {
        it.click(R.id.btn_signup)
        it.waitFor(R.id.destination_signup)
        it.view<EditText>(R.id.edit_nif).setText(nif)
        it.view<EditText>(R.id.edit_name).setText("Luis")
        it.view<EditText>(R.id.edit_surname).setText("García")
        it.view<EditText>(R.id.edit_email).setText("luis@example.es")
        it.view<EditText>(R.id.edit_password).setText("clave1")
        it.view<EditText>(R.id.edit_password2).setText(password2)
        it.view<EditText>(R.id.edit_vehicle).setText("9876XYZ")
    }

    @Test
    fun scanningTheCentresSignUpQrRegistersTheUser() {
        grantLocationAt(40.4168, -3.7038)
        val app = fillForm("11111111H")
        // Checking check_yes must leave check_no unchecked, and the user read back below is
        // expected to have es_interno true.
        app.click(R.id.check_yes)
        assertFalse(app.view<CheckBox>(R.id.check_no).isChecked)
        app.click(R.id.btn_scan)
        app.waitFor(R.id.destination_signup_scanner)
        showToCamera("ENAC-REGISTRO-MAD")

        assertEquals("Registro completado. Ya puede iniciar sesión.", waitForAlert())
        answerAlert()
        assertEquals(R.id.destination_main_login, app.destination())
        // The registration is checked on the backend itself: signing in with the NIF and password
        // from fillForm returns the new user as data[0], holding the plate typed into
        // edit_vehicle.
        val reply = Backend.call(Constants.Endpoint.SignIn.value, mapOf("username" to "11111111H", "password" to "clave1"))
        val signedUp = reply.getAsJsonArray("data")[0].asJsonObject
        assertEquals("9876XYZ", signedUp["matricula_vehiculo"].asString)
        assertTrue(signedUp["es_interno"].asBoolean)
    }

    @Test
    fun aMissingFieldOrUnequalPasswordsAlertBeforeAnyScan() {
        grantLocationAt(40.4, -3.7)
        val app = fillForm("22222222J", password2 = "otra")
        // The passwords differ ("clave1" against "otra"), so pressing scan raises the mismatch
        // alert instead of opening the scanner.
        app.click(R.id.btn_scan)
        assertEquals("Las contraseñas no coinciden.", alertMessage())
        answerAlert()

        app.view<EditText>(R.id.edit_password2).setText("clave1")
        // An email of a single space counts as empty, so the required-field alert comes back and
        // the app stays on the form.
        app.view<EditText>(R.id.edit_email).setText(" ")
        app.click(R.id.btn_scan)
        assertEquals("Rellene todos los campos obligatorios.", alertMessage())
        assertEquals(R.id.destination_signup, app.destination())
    }

    @Test
    fun aRefusedSignUpAlertsAndArmsTheScannerAgain() {
        grantLocationAt(40.4, -3.7)
        val app = fillForm("33333333P")
        app.click(R.id.btn_scan)
        app.waitFor(R.id.destination_signup_scanner)
        showToCamera("OTRO-QR")

        val refused = "El código QR no corresponde a ningún centro."
        assertEquals(refused, waitForAlert())
        // The accepted code is shown before the alert is answered, so it is already in view when
        // the scanner is armed again.
        showToCamera("ENAC-REGISTRO-BCN")
        answerAlert()
        // A frame of the refused QR, taken before the change, may reach the scanner once it is armed again.
        var message = waitForAlert()
        if (message == refused) {
            answerAlert()
            message = waitForAlert()
        }
        assertEquals("Registro completado. Ya puede iniciar sesión.", message)
    }
}
