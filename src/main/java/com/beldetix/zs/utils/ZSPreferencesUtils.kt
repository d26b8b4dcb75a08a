/*
 * Stores and reads typed values in one private SharedPreferences file, reopening it by name from
 * the application context on every call. Every setter commits synchronously. Enums are saved as
 * their constant name and objects as Gson JSON, both through putString, and read back through
 * getString. Missing keys read as "", 0 or false, so containsKey is the only way to tell an absent
 * key from a stored default.
 */
package com.beldetix.zs.utils

import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.beldetix.zs.application.ZSApplication

open class ZSPreferencesUtils {

    companion object {
        /**
         * Shared instance; because the file name comes from the application object, any other
         * instance reads and writes the same file.
         */
        val instance = ZSPreferencesUtils()
    }

    /**
     * Re-read on each access, so a change to preferencesFileName sends later calls to a different
     * file.
     */
    val prefsFile: String
        get() = ZSApplication.instance.preferencesFileName

    fun getString(key: String): String {
        // The elvis fallback guarantees callers a non-null String.
        return ZSApplication.context.getSharedPreferences(prefsFile, Context.MODE_PRIVATE).getString(key, "") ?: ""
    }

    fun putString(key: String, value: String) {
        ZSApplication.context.getSharedPreferences(prefsFile, Context.MODE_PRIVATE).edit().also {
            it.putString(key, value);
            // commit writes to disk before returning and blocks the calling thread; its success
            // flag is ignored.
            it.commit()
        }
    }

     fun getLong(key: String): Long {
        // A stored 0 and a missing key both give 0.
        return ZSApplication.context.getSharedPreferences(prefsFile, Context.MODE_PRIVATE).getLong(key, 0)
    }

    fun putLong(key: String, value: Long) {
        ZSApplication.context.getSharedPreferences(prefsFile, Context.MODE_PRIVATE).edit().also {
            it.putLong(key, value);
            it.commit()
        }
    }

    fun getInt(key: String): Int {
        return ZSApplication.context.getSharedPreferences(prefsFile, Context.MODE_PRIVATE).getInt(key, 0)
    }

    fun putInt(key: String, value: Int) {
        ZSApplication.context.getSharedPreferences(prefsFile, Context.MODE_PRIVATE).edit().also {
            it.putInt(key, value);
            it.commit()
        }
    }

    fun getBoolean(key: String): Boolean {
        return ZSApplication.context.getSharedPreferences(prefsFile, Context.MODE_PRIVATE).getBoolean(key, false)
    }

    fun putBoolean(key: String, value: Boolean) {
        ZSApplication.context.getSharedPreferences(prefsFile , Context.MODE_PRIVATE).edit().also {
            it.putBoolean(key, value);
            it.commit()
        }
    }

     fun <T : Enum<T>> getEnum(key: String, enumClass: Class<T>): Enum<*>? {
        val enumName = getString(key)
        // An empty or missing value gives null, but a stored name that matches no constant of
        // enumClass makes valueOf throw IllegalArgumentException.
        return if (!TextUtils.isEmpty(enumName)) java.lang.Enum.valueOf(enumClass, enumName) else null
    }

    /**
     *
     * Save Enum value in preferences under the key
     * @param key
     * *
     * @param value
     */
    fun putEnum(key: String, value: Enum<*>) {
        putString(key, value.name)
    }
     /**
      * Inline and reified so the TypeToken keeps full generic types such as List<Foo>; empty
      * strings and JSON that fails to parse both give null, with the raw text logged.
      */
     inline fun<reified T:Any> getObject(key:String): T? {
        val json = getString(key)
        if(json.count() > 0) {
            try {
                val gson = Gson()
                val type = object : TypeToken<T>() {}.type
                return gson.fromJson(json, type)
            }catch (ex:Exception){
                Log.e(ZSApplication.instance.tagDebug, "Error parsing cached device: "+json)
            }
        }
        return null
    }
    fun putObject(key: String, value: Any){
        val gson = Gson()
        val json = gson.toJson(value)
        // The JSON shares the key space of getString, so getString on the same key returns the raw
        // JSON text.
        putString(key, json)
    }

    /**
     * Remove a key from shared preferences
     * @param key
     */
    fun removeKey(key: String) {
        ZSApplication.context.getSharedPreferences(prefsFile, Context.MODE_PRIVATE).edit().also {
            it.remove(key);
            it.commit()
        }
    }

    fun clear(){
        ZSApplication.context.getSharedPreferences(prefsFile, Context.MODE_PRIVATE).edit().also{
            // Removes every key in this file, not only keys written through this class.
            it.clear()
            it.commit()
        }
    }
    fun containsKey(key:String):Boolean{
        return ZSApplication.context.getSharedPreferences(prefsFile, Context.MODE_PRIVATE).contains(key)
    }

}
