/*
 * Holds the logged-in user and the push notification token for the whole app and stores both
 * through PreferencesUtils. At start-up onCreate reads the cached user JSON and passes it, or
 * null, to login, so a logged-in notification is posted even when no user was cached. Every
 * assignment to authenticatedUser writes it back to preferences. Logout blanks the stored user and
 * session cookie, clears the user and posts a logged-out notification.
 */
package com.beldetix.enacqr.application

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.beldetix.enacqr.activities.ParentActivity
import com.beldetix.enacqr.dto.UserDto
import com.beldetix.enacqr.utils.Constants
import com.beldetix.enacqr.utils.PreferencesUtils
import com.beldetix.zs.application.ZSApplication
import com.beldetix.zs.utils.notifications.ZSNotificationCenter

/**
 * Application Singleton class
 * Associates global objects and shared methods with the application context
 */
class MainApplication : ZSApplication() {

    //	Vars ---------------------------------------------------------------------------------------

    var authenticatedUser: UserDto? = null
        /**
         * Only login and logout can assign this, and each assignment is saved at once through
         * saveAuthenticatedUser.
         */
        private set(value) {
            field = value
            saveAuthenticatedUser()
        }

    val isAuthenticated: Boolean
        get() = authenticatedUser != null

    override val tagDebug: String
        get() {
            return Constants.TAG_DEBUG
        }

    override var notificationToken: String
        get() {
            // An empty base token is turned into null so the fallback chain below treats it as
            // missing.
            val nToken : String?= if (super.notificationToken.isEmpty()) {
                null
            } else super.notificationToken

            // Sources are tried in order: base class, then the user's token, then the stored
            // preference, each counting as missing when empty. For example, base "" and user token
            // "abc" give "abc"; if all three are empty the result is "".
            val token = nToken
                ?: (if (authenticatedUser != null) authenticatedUser!!.notificationToken.ifEmpty { null } else null)
                ?: PreferencesUtils.getNotificationToken().let {
                    if (it.isEmpty()) null else it
                }

            return token ?: ""
        }
        set(value) {
            // The user object is changed in place, not through the authenticatedUser setter, so
            // saveAuthenticatedUser is not called here.
            authenticatedUser?.notificationToken = value
            PreferencesUtils.putNotificationToken(value)

            super.notificationToken = value
        }

    // Current activity cast to ParentActivity
    var currentActivity: ParentActivity?
        get() = (super.zsCurrentActivity as? ParentActivity)
        set(value) { super.zsCurrentActivity = value }

    //	Set up -------------------------------------------------------------------------------------

    override fun onCreate() {
        super.onCreate()

        loadAuthenticatedUser()
    }

    //	Methods ------------------------------------------------------------------------------------

    fun login(user: UserDto?) {
        authenticatedUser = user

        ZSNotificationCenter.instance.postNotification(Constants.NOTIFICATION_USER_LOGGED_IN, null)
    }

    fun logout() {
        PreferencesUtils.putString(Constants.SHARED_PREF_USER, "")
        PreferencesUtils.putString(Constants.SHARED_PREF_SESSION_COOKIE, "")

        authenticatedUser = null
        logoutUserServerRequest()

        ZSNotificationCenter.instance.postNotification(Constants.NOTIFICATION_USER_LOGGED_OUT, null)
    }

    override fun sendNotificationToken() {
    }

    private fun saveAuthenticatedUser() {
        PreferencesUtils.saveUser(authenticatedUser)
    }

    private fun loadAuthenticatedUser() {
        val cachedUserString = PreferencesUtils.getString(Constants.SHARED_PREF_USER)

        var user: UserDto? = null

        // An empty string means no cached user. Malformed JSON is only logged and leaves user
        // null, so login(null) still runs.
        if (cachedUserString.isNotEmpty()) {
            try {
                val gson = Gson()
                user = gson.fromJson<UserDto>(cachedUserString, object : TypeToken<UserDto>() {}.type)
            } catch (e: Exception) {
                Log.e(ZSApplication.instance.tagDebug, "Error parsing cached device: $cachedUserString")
            }
        }

        // Going through login saves the loaded user back to preferences and posts the logged-in
        // notification.
        login(user)
    }

    override fun checkLoginTokenActive() {
    }

    override val isLocationRequired: Boolean
        get() = false
    override val preferencesFileName: String
        get() {
            return "ENAC_QR"
        }

    override fun logoutUserServerRequest() {
    }

    //	Auxiliary functions ------------------------------------------------------------------------

    companion object {

        /**
         * The cast throws if the running application is not a MainApplication.
         */
        val instance: MainApplication
            get() = ZSApplication.instance as MainApplication
    }

}
