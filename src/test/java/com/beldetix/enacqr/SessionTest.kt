/*
 * Tests how the app handles session-level outcomes of a backend call. It covers an unauthorized
 * answer, no network, a successful refresh and a refresh that cannot reach the host. Each test
 * launches MainActivity signed in as a fresh user and triggers a call, either through the centres
 * button or through MainViewModel.refreshUser. Sign-out is checked through the login destination,
 * MainApplication.authenticatedUser and the stored user preference.
 */
package com.beldetix.enacqr

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.ViewModelProvider
import com.beldetix.enacqr.activities.NoConnectionActivity
import com.beldetix.enacqr.application.MainApplication
import com.beldetix.enacqr.utils.Constants
import com.beldetix.enacqr.utils.PreferencesUtils
import com.beldetix.enacqr.viewmodels.MainViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SessionTest {

    @Test
    fun aCallAnsweredUnauthorizedSignsOutToTheMainLogin() {
        // copy keeps the real user but replaces its token with one the backend never issued, so
        // the first authenticated call is refused.
        val app = launch(Backend.newUser().copy(loginToken = "caducado"))
        app.click(R.id.btn_centers)

        app.waitFor(R.id.destination_main_login)
        assertNull(MainApplication.instance.authenticatedUser)
        assertEquals("", PreferencesUtils.getString(Constants.SHARED_PREF_USER))
    }

    @Test
    fun aCallWithoutNetworkOpensTheNoConnectionScreen() {
        val app = launch(Backend.newUser())
        val connectivity = app.get().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, the click starts the no-connection activity at once, so no wait
        // is needed.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        app.click(R.id.btn_centers)

        val started = shadowOf(app.get()).nextStartedActivity
        assertEquals(NoConnectionActivity::class.java.name, started.component!!.className)
        // The screen is built from the intent that was actually started, and its content must show
        // exactly one visible text.
        val screen = Robolectric.buildActivity(NoConnectionActivity::class.java, started).setup().get()
        assertEquals("Sin conexión a internet. Compruebe su conexión e inténtelo de nuevo.",
            texts(screen.findViewById(android.R.id.content)).single())
    }

    @Test
    fun refreshReplacesTheUserAndKeepsTheLoginToken() {
        val user = Backend.newUser()
        val app = launch(user)
        // The name is changed on the backend behind the app, with the same token, so only the
        // refresh can bring it in.
        Backend.call(Constants.Endpoint.EditProfile.value, mapOf("nombre" to "Rocío"), user.loginToken)
        val viewModel = ViewModelProvider(app.get())[MainViewModel::class.java]
        viewModel.refreshUser()

        waitUntil("the refreshed user") { viewModel.user.value?.name == "Rocío" }
        assertEquals(user.loginToken, viewModel.user.value!!.loginToken)
    }

    @Test
    fun aFailedRefreshSignsOut() {
        val app = launch(Backend.newUser())
        // Points the app at a host that does not answer, so refreshUser fails and the view model's
        // user is cleared.
        PreferencesUtils.putString(Constants.SHARED_PREF_CURRENT_HOST, "http://127.0.0.1:9/api/v1")
        val viewModel = ViewModelProvider(app.get())[MainViewModel::class.java]
        viewModel.refreshUser()

        waitUntil("the sign-out") { viewModel.user.value == null }
        assertNull(MainApplication.instance.authenticatedUser)
    }
}
