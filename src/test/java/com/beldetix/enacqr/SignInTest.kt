/*
 * Robolectric tests of the sign-in screen, which openSignIn reaches from the start screen before
 * every test. Each test types into the NIF and password fields and presses btn_signin, the same id
 * that opened the screen from the main login. It then checks one of two outcomes. On success, it
 * checks the destination and the user now held by both the application and the preferences. On
 * failure, it checks the alert text and where the focus or the navigation was left.
 */
package com.beldetix.enacqr

import android.widget.EditText
import com.beldetix.enacqr.application.MainApplication
import com.beldetix.enacqr.utils.PreferencesUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private fun openSignIn() = launch().also {
        it.click(R.id.btn_signin)
        it.waitFor(R.id.destination_signin)
    }

    @Test
    fun signInSavesTheUserAndOpensTheMainMenu() {
        val user = Backend.newUser()
        val app = openSignIn()
        app.view<EditText>(R.id.edit_nif).setText(user.nif)
        app.view<EditText>(R.id.edit_password).setText("secreta")
        app.click(R.id.btn_signin)

        app.waitFor(R.id.destination_main)
        assertEquals(user.nif, MainApplication.instance.authenticatedUser!!.nif)
        assertEquals(user.nif, PreferencesUtils.getUser()!!.nif)
    }

    @Test
    fun anEmptyFieldAlertsAndTakesTheFocus() {
        // Only the NIF is filled, so the password is the one empty field, and the test expects the
        // focus to move there with the alert.
        val app = openSignIn()
        app.view<EditText>(R.id.edit_nif).setText("12345678Z")
        app.click(R.id.btn_signin)

        assertEquals("Rellene todos los campos obligatorios.", alertMessage())
        assertTrue(app.view<EditText>(R.id.edit_password).hasFocus())
    }

    @Test
    fun aRefusedLoginShowsTheServersMessage() {
        val app = openSignIn()
        app.view<EditText>(R.id.edit_nif).setText("00000000T")
        app.view<EditText>(R.id.edit_password).setText("mala")
        app.click(R.id.btn_signin)

        assertEquals("NIF o contraseña incorrectos.", waitForAlert())
        assertEquals(R.id.destination_signin, app.destination())
    }
}
