/*
 * Carries a notification's name and optional payload to each notified observer.
 */
package com.beldetix.zs.utils.notifications

class ZSNotification(var notification: String, var params: Any?)
