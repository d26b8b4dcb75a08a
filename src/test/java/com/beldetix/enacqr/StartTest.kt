/*
 * Robolectric tests of the screen the app opens on. With no saved user, it shows the main login
 * and its two buttons. With a user stored as Gson JSON under sharedPrefUser and read when the
 * application is created, it opens the main menu, whose MainViewModel holds that user.
 */
package com.beldetix.enacqr

import android.widget.Button
import com.beldetix.enacqr.application.MainApplication
import com.beldetix.enacqr.utils.PreferencesUtils
import com.beldetix.enacqr.viewmodels.MainViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun signedOutStartShowsTheMainLogin() {
        val app = launch()

        assertEquals(R.id.destination_main_login, app.destination())
        assertEquals("Iniciar sesión", app.view<Button>(R.id.btn_signin).text.toString())
        assertEquals("Registrarse", app.view<Button>(R.id.btn_signup).text.toString())
    }

    @Test
    fun aUserSavedInPreferencesOpensTheMainMenuWithThatUser() {
        val user = Backend.newUser()
        PreferencesUtils.putString("sharedPrefUser", Gson().toJson(user))
        // The application reads the saved user when it is created, as on a real start.
        MainApplication.instance.onCreate()

        val app = launch()

        assertEquals(R.id.destination_main, app.destination())
        // assertEquals compares with equals, so the user rebuilt from JSON must equal the one
        // saved, field by field, not be the same object.
        assertEquals(user, ViewModelProvider(app.get())[MainViewModel::class.java].user.value)
    }
}
