/*
 * Abstract base Application that publishes itself through a static instance and ties location
 * tracking to app foreground and background changes. onCreate clears notification observers,
 * connects location when isLocationRequired is set, and registers backgroundListener with
 * ZSForeground. After that, each move to the foreground reconnects location and calls
 * checkLoginTokenActive, and each move to the background disconnects location. Subclasses supply
 * the debug tag, preferences file name, location flag and the server-facing requests. Other code
 * must assign zsCurrentActivity; getWindowSize reads it.
 */
package com.beldetix.zs.application

import android.app.Application
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.util.DisplayMetrics
import com.beldetix.zs.activities.ZSParentActivity
import com.beldetix.zs.utils.ZSForeground
import com.beldetix.zs.utils.ZSLocationUtils
import com.beldetix.zs.utils.notifications.ZSNotificationCenter

/**
 * Base application; the instance is stored during construction so context works before
 * onCreate.
 */
abstract class ZSApplication : Application() {

    companion object {
        /**
         * Reading this before any ZSApplication has been constructed throws
         * UninitializedPropertyAccessException.
         */
        lateinit var instance: ZSApplication

        /**
         * The application itself; set during construction, so it is there before onCreate.
         */
        val context: Context
            get() = instance
    }

    abstract val tagDebug: String

    abstract val preferencesFileName: String

    abstract val isLocationRequired: Boolean

    /**
     * Assigned from outside this class; while it is null, getWindowSize returns null.
     */
    var zsCurrentActivity: ZSParentActivity? = null

    val versionName: String = "1.0.0"
    val versionCode: Int = 1000000

    init {
        instance = this
    }

    // -- DEVICE INFO
    val deviceId: String
        get() = Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )

    /**
     * If the activity is set but its window manager or display is null, the metrics are never
     * filled in, yet the default-valued DisplayMetrics is still returned.
     */
    fun getWindowSize(): DisplayMetrics? {
        val displayMetrics = DisplayMetrics()

        return if (zsCurrentActivity != null) {
            zsCurrentActivity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            displayMetrics
        } else {
            null
        }
    }

    open var notificationToken: String = ""

    /**
     * Plain concatenation with no hashing: ANDROID_ID, then a fixed string, then Build.SERIAL.
     */
    fun getUniqueDeviceId(): String {
        return (Settings.Secure.getString(
            applicationContext.contentResolver,
            Settings.Secure.ANDROID_ID
        )
                + "com.beldetix.enacqr" + Build.SERIAL)
    }

    abstract fun logoutUserServerRequest()

    abstract fun sendNotificationToken()

    /* -- BACKGROUND LISTENER -- */
    internal val backgroundListener: ZSForeground.Listener = object : ZSForeground.Listener {
        // Runs on every return to the foreground, so the subclass's login-token check repeats each
        // time the app comes back.
        override fun onBecameForeground() {
            if (isLocationRequired) {
                ZSLocationUtils.instance.connect()
            }
            checkLoginTokenActive()
        }

        override fun onBecameBackground() {
            if (isLocationRequired) {
                ZSLocationUtils.instance.disconnect()
            }
        }
    }


    override fun onCreate() {
        super.onCreate()

        // Clear all notification observers
        ZSNotificationCenter.instance.clearObservers()

        //Start the the locationManager
        if (isLocationRequired) {
            ZSLocationUtils.instance.connect()
        }

        // Register a listener be notified of foreground/background events.
        val foreground = ZSForeground.get(this)
        // If ZSForeground.get gives null, the listener is never registered and none of the
        // foreground or background reactions above run.
        if (foreground != null) {
            foreground.addListener(backgroundListener)
        }
    }

    override fun onTerminate() {
        super.onTerminate()
    }

    /**
     * Called from backgroundListener each time the app becomes foreground.
     */
    abstract fun checkLoginTokenActive()
}
