/*
 * Builds relative endpoint strings of the form item.php?action=...&key=value and joins them to the
 * base address. The companion also URL-encodes single values and appends the last known
 * coordinates as path segments.
 */
package com.beldetix.zs.utils

import android.util.Log
import com.beldetix.enacqr.utils.Constants
import com.beldetix.zs.application.ZSApplication
import com.beldetix.zs.dto.ZSRemoteDto
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.util.HashMap

/**
 * Builds endpoint paths and full URLs against the base address: the host saved under
 * SHARED_PREF_CURRENT_HOST when there is one, the fixed address otherwise.
 */
class ZSUrlUtils private constructor() {
    val urlBase: String
        get() {
            return ZSPreferencesUtils.instance.getString(Constants.SHARED_PREF_CURRENT_HOST)
                .ifEmpty { "https://api.service.example/api/v1" }
        }

    @JvmOverloads
    fun generateEndPoint(item: String, action: String, params: Map<String, Any?>? = HashMap()): String {

        // Example: generateEndPoint("user", "login", mapOf("id" to 5)) gives
        // "user.php?action=login&id=5". Values are not encoded here, and a null value is written
        // as "null".
        var answer = item + ".php?action=" + action



        if (params != null && params.count() > 0) {
            val keys = params.keys
            for (key in keys) {
                val value = params.get(key)

                // These two keys describe the request itself, so they are kept out of the query
                // string.
                if(key != ZSRemoteDto.FORM_URL && key != ZSRemoteDto.FORM_METHOD) {
                    answer += "&" + key + "=" + value
                }
            }
        }
        return answer
    }

     fun getCompleteUrl(endpoint: String): String {
        // Plain concatenation with no separator, so any slash between base and endpoint must come
        // from one of the two strings.
        return urlBase + endpoint
    }


    companion object {
        val instance: ZSUrlUtils by lazy { ZSUrlUtils() }

        fun encode(param: String): String {
            try {
                // Form-style encoding, for example a space becomes "+"; if encoding fails the
                // parameter is returned unchanged.
                return URLEncoder.encode(param, "utf-8")
            } catch (e: UnsupportedEncodingException) {
                Log.d(ZSApplication.instance.tagDebug, "Error al hacer encoding del parametro: " + e.message)
            }
            return param
        }

        fun appendCoordinates(endpoint: String, defaultZero: Boolean?): String {
            var endpoint = endpoint
            val location = ZSLocationUtils.instance.lastLocation

            if (location != null) {
                // Longitude comes before latitude, e.g. "/-3.7/40.4". With no location and
                // defaultZero not true, the endpoint is returned unchanged.
                endpoint += "/" + location.longitude + "/" + location.latitude
            } else if (defaultZero == true) {
                endpoint += "/0/0"
            }

            return endpoint
        }

    }
}
