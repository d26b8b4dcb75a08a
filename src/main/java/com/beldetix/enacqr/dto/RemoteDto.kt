/*
 * Base for remote DTOs that adds locale, notification token and user identity headers on top of
 * the parent's basic request headers.
 */
package com.beldetix.enacqr.dto

import com.beldetix.enacqr.application.MainApplication
import com.beldetix.zs.dto.ZSRemoteDto
import java.util.Locale

open class RemoteDto<T : Any> : ZSRemoteDto<T>() {

    override fun getBasicRequestHeaders(): MutableMap<String, String> =
        super.getBasicRequestHeaders().apply {
            val current =
                MainApplication.instance.authenticatedUser
            put("x-app-locale", Locale.getDefault().toString())
            // A blank notification token is sent as "-".
            put(
                "x-app-notification-token",
                MainApplication.instance.notificationToken.takeIf { it.isNotBlank() } ?: "-")
            // With no signed-in user, x-app-user is "-"; a blank login token also leaves out
            // Authorization.
            if (current != null) {
                put("x-app-user", current.nif)
                if (current.loginToken.isNotBlank()) put(
                    "Authorization",
                    "Bearer ${current.loginToken}"
                )
            } else put("x-app-user", "-")
        }

}
