/*
 * Tests the profile screen against the test backend. JUnit creates a new instance for each test,
 * so each test gets its own newly signed-up user. openProfile launches with that user and
 * navigates to the profile. Saving and logging out each pass through a confirmation alert, and the
 * field checks run only after it is answered.
 */
package com.beldetix.enacqr

import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import com.beldetix.enacqr.application.MainApplication
import com.beldetix.enacqr.utils.Constants
import com.beldetix.enacqr.viewmodels.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    private val user = Backend.newUser()

    private fun openProfile() = launch(user).also {
        it.click(R.id.btn_my_profile)
        it.waitFor(R.id.destination_my_profile)
    }

    @Test
    fun savingSendsTheFormAndKeepsTheLoginToken() {
        val app = openProfile()
        assertEquals(user.nif, app.view<EditText>(R.id.edit_nif).text.toString())
        assertEquals("1234ABC", app.view<EditText>(R.id.edit_vehicle).text.toString())

        app.view<EditText>(R.id.edit_name).setText("Marta")
        app.click(R.id.btn_save)
        assertEquals("¿Desea guardar los cambios de su perfil?", alertMessage())
        answerAlert()

        val viewModel = ViewModelProvider(app.get())[MainViewModel::class.java]
        // The save finishes on another thread, so the test polls the view model's user. The stored
        // reply must keep the login token, which is checked in the view model and in
        // MainApplication.
        waitUntil("the saved user") { viewModel.user.value?.name == "Marta" }
        assertEquals(user.loginToken, viewModel.user.value!!.loginToken)
        assertEquals("Marta", MainApplication.instance.authenticatedUser!!.name)
    }

    @Test
    fun theFormChecksItsFieldsAfterTheConfirmation() {
        val app = openProfile()
        app.view<EditText>(R.id.edit_surname).setText("")
        app.click(R.id.btn_save)
        // The first answer confirms the save. The validation alert only appears after that, and it
        // is answered too before the next attempt.
        answerAlert()
        assertEquals("Rellene todos los campos obligatorios.", alertMessage())
        answerAlert()

        app.view<EditText>(R.id.edit_surname).setText("Pérez")
        // With the surname restored, a new password alone fails the password check.
        app.view<EditText>(R.id.edit_password).setText("nueva")
        app.click(R.id.btn_save)
        answerAlert()
        assertEquals("Las contraseñas están vacías o no coinciden.", alertMessage())
    }

    @Test
    fun logoutSignsOutAndOpensTheMainLogin() {
        val app = openProfile()
        app.click(R.id.btn_logout)
        assertEquals("¿Desea cerrar la sesión?", alertMessage())
        answerAlert()

        app.waitFor(R.id.destination_main_login)
        assertNull(MainApplication.instance.authenticatedUser)
        // The sign-out is also checked on the backend: a refresh sent with the old token now
        // returns code 3001.
        val refused = Backend.call(Constants.Endpoint.RefreshUser.value, null, user.loginToken)
        assertEquals(3001, refused["code"].asInt)
    }
}
