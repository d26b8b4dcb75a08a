/*
 * Serializes any object to a JSON string with a fresh Gson instance.
 */
package com.beldetix.zs.utils.extensions

import com.google.gson.Gson

fun Any.Serialize(): String {
   return Gson().toJson(this)
}
