/*
 * Holds shared constants for logging, HTTP result codes, notification names, shared-preference
 * keys and a downloads path, read through an instance of the class.
 */
package com.beldetix.zs.utils

open class ZSConstants {
    /**
     * Open so that subclasses can supply their own log tag.
     */
    open val TAG_DEBUG = "ZS"

    val DEVICE = "android"

    val HTTP_RESPONSE_OK = 200
    val HTTP_RESPONSE_UNAUTHORIZED = 3001
    val HTTP_RESPONSE_ERROR = 403

    val NOTIFICATION_NO_INTERNET_CONNECTION = "notificationNoInternetConnection"
    val NOTIFICATION_USER_UNAUTHORIZED = "notificationUserUnauthorized"

    //SHARED PREFERENCES
    val SHARED_PREF_HOSTS = "sharedPrefHosts"
    val SHARED_PREF_CURRENT_HOST = "sharedPrefCurrentHost"
    val SHARED_PREF_SESSION_COOKIE = "sharedPrefSessionCookie"

    interface ZSEndpoint {
        val value: String
    }

    val PATH_DOWNLOADS = "enac_qr"
}
