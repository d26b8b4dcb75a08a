/*
 * Makes Observable's protected setChanged public so callers outside the class can trigger
 * delivery.
 */
package com.beldetix.zs.utils.notifications

import java.util.Observable

class ZSNotificationObservable : Observable() {
    /**
     * Without this call first, notifyObservers delivers nothing.
     */
    public override fun setChanged() {
        super.setChanged()
    }
}
