package com.beldetix.enacqr

import android.widget.Button
import com.beldetix.enacqr.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun signedOutStartShowsTheMainLogin() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        assertEquals("Iniciar sesión", activity.findViewById<Button>(R.id.btn_signin).text.toString())
        assertEquals("Registrarse", activity.findViewById<Button>(R.id.btn_signup).text.toString())
    }
}
