/*
 * Tracks whether any activity of the app is on screen by listening to activity pause and resume
 * callbacks, and notifies registered listeners when that state flips. A single instance is created
 * through init or the parameterised get overloads, which register it with the Application; the
 * plain get works only afterwards. Going to background is debounced: a pause schedules a delayed
 * check, and a resume within that delay cancels it.
 */
package com.beldetix.zs.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

internal class ZSForeground : Application.ActivityLifecycleCallbacks {
    private var paused = true
    /**
     * Built with the no-argument constructor, it posts to the looper of the thread that creates
     * the instance.
     */
    private val handler = Handler()
    /**
     * Copy-on-write lets a listener add or remove listeners while callbacks iterate over the list.
     */
    private val listeners: MutableList<Listener> = CopyOnWriteArrayList()
    var isForeground = false
        private set
    /**
     * The pending background check, kept so that a later pause or resume can cancel it.
     */
    private var check: Runnable? = null

    companion object {
        private var instance: ZSForeground? = null
        val TAG = ZSForeground::class.java.name
        const val CHECK_DELAY = 500L
        fun init(app: Application): ZSForeground {
            // Registration happens only on first creation, so repeated calls never add duplicate
            // lifecycle callbacks.
            if (ZSForeground.instance == null) {
                ZSForeground.instance = ZSForeground()
                app.registerActivityLifecycleCallbacks(instance)
            }
            return ZSForeground.instance!!
        }

        fun get(app: Application): ZSForeground {
            if (ZSForeground.instance == null) {
                ZSForeground.init(app)
            }
            return ZSForeground.instance!!
        }

        fun get(ctx: Context): ZSForeground {
            if (ZSForeground.instance == null) {
                val appContext = ctx.applicationContext

                // Without an Application object the instance cannot register itself, so this path
                // throws instead.
                if (appContext is Application) {
                    ZSForeground.init(appContext)
                } else {
                    throw IllegalStateException("ZSForeground is not initialised and cannot obtain the Application object")
                }
            }
            return ZSForeground.instance!!
        }

        fun get(): ZSForeground {

            if (ZSForeground.instance == null) {
                throw IllegalStateException("ZSForeground is not initialised - invoke at least once with parameterised init/get")
            }
            return ZSForeground.instance!!
        }
    }

    interface Listener {
        fun onBecameForeground()
        fun onBecameBackground()
    }

    fun addListener(listener: Listener) {
        this.listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        this.listeners.remove(listener)
    }

    /**
     * Example: activity A pauses at 0 ms and B resumes at 100 ms; the resume cancels the 500 ms
     * check, so listeners never see a background event during the switch.
     */
    override fun onActivityPaused(activity: Activity) {
        paused = true

        if (check != null)
            handler.removeCallbacks(check!!)

        val background = object : Runnable {
            override fun run() {
                // Reports background only if the app was foreground and no resume has cleared
                // paused since the check was posted.
                if (isForeground && paused) {
                    isForeground = false
                    Log.i(TAG, "went background")
                    for (l in listeners) {
                        try {
                            l.onBecameBackground()
                        } catch (exc: Exception) {
                            Log.e(TAG, "Listener threw exception!", exc)
                        }

                    }
                } else {
                    Log.i(TAG, "still foreground")
                }
            }
        }

        this.check = background
        handler.postDelayed(background, CHECK_DELAY)
    }

    override fun onActivityResumed(activity: Activity) {
        paused = false
        // Listeners hear onBecameForeground only on the transition, including the first resume,
        // since isForeground starts false.
        val wasBackground = !isForeground
        isForeground = true

        if (check != null)
            handler.removeCallbacks(check!!)

        if (wasBackground) {
            Log.i(TAG, "went foreground")
            for (l in listeners) {
                try {
                    l.onBecameForeground()
                } catch (exc: Exception) {
                    Log.e(TAG, "Listener threw exception!", exc)
                }

            }
        } else {
            Log.i(TAG, "still foreground")
        }
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    val isBackground: Boolean
        get() = !isForeground
}
