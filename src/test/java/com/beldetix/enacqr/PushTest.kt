/*
 * Tests NotificationPushService directly; Robolectric builds it without any activity. One test
 * gives it a new push token and checks that the token reaches the signed-in user, the preferences
 * and, through a later refresh, the backend. The other test builds a RemoteMessage from a Bundle
 * of notification keys. It then checks the posted notification's channel, title and text, and
 * which activity a tap opens.
 */
package com.beldetix.enacqr

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.beldetix.enacqr.application.MainApplication
import com.beldetix.enacqr.services.NotificationPushService
import com.beldetix.enacqr.ui.MainActivity
import com.beldetix.enacqr.utils.Constants
import com.beldetix.enacqr.utils.PreferencesUtils
import com.beldetix.enacqr.viewmodels.MainViewModel
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val service = Robolectric.buildService(NotificationPushService::class.java).create().get()

    @Test
    fun aNewTokenIsKeptAndSentWithTheNextRequest() {
        val user = Backend.newUser()
        // The host and login come before onNewToken, because the token is asserted on
        // MainApplication's authenticated user.
        PreferencesUtils.putString(Constants.SHARED_PREF_CURRENT_HOST, Backend.url)
        MainApplication.instance.login(user)
        service.onNewToken("token-push-1")

        assertEquals("token-push-1", MainApplication.instance.authenticatedUser!!.notificationToken)
        assertEquals("token-push-1", PreferencesUtils.getNotificationToken())
        // A separate MainViewModel is logged in with the user object returned at sign-up. The
        // awaited token therefore has to come back from the backend.
        val viewModel = MainViewModel().apply { login(user) }
        viewModel.refreshUser()
        // The stand-in answers with the token the request's x-app-notification-token header carried.
        waitUntil("the refreshed user") { viewModel.user.value?.notificationToken == "token-push-1" }
    }

    @Test
    fun aMessageIsShownAsANotificationThatOpensTheApp() {
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "Aviso de acceso")
            putString("gcm.n.body", "Su horario termina en 30 minutos")
        }))

        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() also fails if the message posted more than one notification.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("enac_qr_default", notification.channelId)
        assertEquals("Aviso de acceso", notification.extras.getString(NotificationCompat.EXTRA_TITLE))
        assertEquals("Su horario termina en 30 minutos", notification.extras.getString(NotificationCompat.EXTRA_TEXT))
        // The pending intent is read through its shadow to get the component it would start.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
    }
}
