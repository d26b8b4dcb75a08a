/*
 * Base activity for the app's screens: on create it lays the window out behind the status bar, and
 * while resumed it observes the notification center for push-received notifications. Subclasses
 * get helpers to force a logout and return to MainActivity, to open the no-connection screen, and
 * to show or hide a left nav-bar back button. Observer registration follows the resume/pause pair,
 * so only a resumed activity is registered.
 */
package com.beldetix.enacqr.activities

import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.Window
import com.beldetix.enacqr.R
import com.beldetix.enacqr.application.MainApplication
import com.beldetix.enacqr.ui.MainActivity
import com.beldetix.enacqr.utils.Constants
import com.beldetix.zs.activities.ZSParentActivity
import com.beldetix.zs.utils.notifications.ZSNotification
import com.beldetix.zs.utils.notifications.ZSNotificationCenter
import java.util.Observable
import java.util.Observer

open class ParentActivity : ZSParentActivity(), Observer {

    //	Set up -------------------------------------------------------------------------------------

    override fun getFragmentContentWrapper(): Int {
        return -1
    }

    //	Overrides ----------------------------------------------------------------------------------

    /**
     * Setup the status bar
     * Anything that inherits from this class lays its content out behind the status bar
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupStatusBar(window)
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()

        // Paired with the removal in onPause; adding here without removing there would leave a
        // paused activity registered with the singleton notification center.
        ZSNotificationCenter.instance.addObserver(Constants.NOTIFICATION_PUSH_RECEIVED, this)
    }

    override fun onPause() {
        super.onPause()

        ZSNotificationCenter.instance.removeObserver(Constants.NOTIFICATION_PUSH_RECEIVED, this)
    }

    /**
     * Receives posted notifications; push notifications are only recognised, not acted on
     */
    override fun update(observable: Observable, data: Any) {
        // Assumes every posted payload is a ZSNotification; any other type makes this cast throw
        // ClassCastException.
        val notification = data as ZSNotification

        Constants.NOTIFICATION_PUSH_RECEIVED == notification.notification
    }

    //	Methods ------------------------------------------------------------------------------------

    /**
     * When user doesn't have authentication token this process is called
     */
    fun userUnauthorized() {
        // Order matters: the stored user and session cookie are cleared before this screen closes
        // and MainActivity is opened.
        MainApplication.instance.logout()
        finish()
        openIntent(MainActivity::class.java)
    }

    protected fun openNoInternetConnection() {
        // The loading indicator is hidden first so it does not stay over this activity while the
        // no-connection screen is shown.
        hideLoading()
        Log.d(Constants.TAG_DEBUG, "Opening no connection from ParentActivity")
        openIntent(NoConnectionActivity::class.java, R.anim.slide_up_in, R.anim.hold_activity, 0, null)
    }

    protected fun showBackButton() {
        // The back button finishes the activity directly rather than going through onBackPressed.
        showBtnNavBarLeft(R.drawable.ic_arrow_left, View.OnClickListener { finish() })
    }

    protected fun hideBackButton() {
        hideBtnNavBarLeft()
    }

//	Auxiliary functions ------------------------------------------------------------------------

    /**
     * Setup status bar
     */
    protected fun setupStatusBar(window: Window) {
        // Assigning replaces any visibility flags set earlier; LAYOUT_STABLE keeps the insets the
        // layout sees unchanged when system bars hide or show.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }
}
