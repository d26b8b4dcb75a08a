package com.beldetix.zs.utils.notifications

import java.util.Observer

/**
 * Wrapper around following classes
 *
 * * [java.util.Observable]
 * * [Observer]
 *
 * Observers are registered per notification name.
 *
 * @property instance Shared singleton instance of ZSNotificationCenter.
 * @property observables ZSNotificationObservable map keyed by notification name.
 */
class ZSNotificationCenter private constructor() {
    companion object {
        /**
         * Created on first access.
         */
        val instance: ZSNotificationCenter by lazy { ZSNotificationCenter() }
    }

    internal var observables: MutableMap<String, ZSNotificationObservable> = mutableMapOf()

    fun addObserver(notification: String, observer: Observer) {
        var observable = observables[notification]
        // A name gets an observable only on its first addObserver.
        if (observable == null) {
            observable = ZSNotificationObservable()
            observables[notification] = observable
        }
        observable.addObserver(observer)
    }

    fun removeObserver(notification: String, observer: Observer) {
        observables[notification]?.deleteObserver(observer)
    }

    fun postNotification(notification: String, any: Any? = null) {
        val observable = observables[notification]
        // Posting a name that was never observed does nothing.
        if (observable != null) {
            // notifyObservers skips every observer unless the changed flag is set.
            observable.setChanged()
            observable.notifyObservers(ZSNotification(notification, any))
        }
    }

    /**
     * Observers are removed, but the name entries stay in the map.
     */
    fun clearObservers() {
        observables.keys.forEach { key ->
            observables[key]?.deleteObservers()
        }
    }
}
