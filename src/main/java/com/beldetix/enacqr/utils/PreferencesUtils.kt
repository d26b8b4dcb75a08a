/*
 * Stores the signed-in user as Gson JSON and the notification token through the ZSPreferencesUtils
 * string accessors. saveUser and getUser mirror each other, and an empty stored string stands for
 * no user.
 */
package com.beldetix.enacqr.utils

import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.beldetix.enacqr.dto.UserDto
import com.beldetix.enacqr.utils.Constants.PREF_NOTIFICATION_TOKEN
import com.beldetix.enacqr.utils.Constants.SHARED_PREF_USER
import com.beldetix.zs.application.ZSApplication
import com.beldetix.zs.utils.ZSPreferencesUtils

import java.lang.reflect.Type

object PreferencesUtils : ZSPreferencesUtils() {

    fun putNotificationToken(notificationToken: String) =
        putString(PREF_NOTIFICATION_TOKEN, notificationToken)

    fun getNotificationToken() = getString(PREF_NOTIFICATION_TOKEN)

    fun getUser(): UserDto? {
        val user = getString(SHARED_PREF_USER)
        var userDTO: UserDto? = null
        // An empty value is what saveUser(null) writes, so it yields null without parsing.
        if (user.isNotEmpty()) {
            try {
                val gson = Gson()
                // The TypeToken captures the UserDto type for Gson's generic fromJson.
                val type: Type = object : TypeToken<UserDto?>() {}.type
                userDTO = gson.fromJson(user, type)
            } catch (e: Exception) {
                // Malformed JSON is only logged, so the caller gets null just as if no user were
                // saved.
                Log.e(
                    ZSApplication.instance.tagDebug,
                    "Error parsing cached device: $user"
                )
            }
        }
        return userDTO
    }

    /**
     * Passing null clears the user by storing an empty string.
     */
    fun saveUser(user: UserDto?) =
        putString(
            SHARED_PREF_USER,
            if (user != null) Gson().toJson(user) else ""
        )

}
