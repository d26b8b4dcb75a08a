/*
 * Callback for receiving a newly registered notification token.
 */
package com.beldetix.zs.application

interface NotificationTokenListener {
    fun onNotificationTokenRegistered(notificationToken: String)
}
