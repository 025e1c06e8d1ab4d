/*
 * Names the app's preferences files and keys, opens a preferences file in private mode, and adds
 * typed get and set extensions on SharedPreferences.
 */
package org.dorbezo.ismcpro.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

object PreferenceHelper {
    const val customPreferencesFileName = "maksSetupPreferences"
    const val userPreferencesName = "maksSetupPreferenceUser"

    const val countryCode = "maksSetup.location.key"
    const val countryId = "maksSetup.location.id"
    const val userLogin = "maksSetup.user"
    const val userWeb = "maksSetup.webUser"
    const val sessionKey = "maksSetup.sessionIsOverdue"
    const val location = "maksSetup.location"
    const val prodState = "maksSetup.isProd"

    fun customPrefs(context: Context, name: String): SharedPreferences {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    /**
     * The reified type picks the getter. When the key is absent and no usable default is given,
     * String gives null, Int -1, Boolean false, Float -1f and Long -1L. For example, get<Int>("k")
     * on an empty file returns -1. Other types throw.
     */
    inline fun <reified T : Any> SharedPreferences.get(key: String, defaultValue: T? = null): T? {
        return when (T::class) {
            String::class -> getString(key, defaultValue as? String) as T?
            Int::class -> getInt(key, (defaultValue as? Int) ?: -1) as T?
            Boolean::class -> getBoolean(key, (defaultValue as? Boolean) ?: false) as T?
            Float::class -> getFloat(key, (defaultValue as? Float) ?: -1f) as T?
            Long::class -> getLong(key, (defaultValue as? Long) ?: -1L) as T?
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }

    /**
     * The branch is chosen by the runtime type of value. A null value matches the String? branch,
     * and putString with null removes the key. core-ktx edit applies changes asynchronously by
     * default. Other types throw.
     */
    fun SharedPreferences.set(key: String, value: Any?) {
        when (value) {
            is String? -> edit { putString(key, value) }
            is Int -> edit { putInt(key, value) }
            is Boolean -> edit { putBoolean(key, value) }
            is Float -> edit { putFloat(key, value) }
            is Long -> edit { putLong(key, value) }
            else -> throw UnsupportedOperationException("Not yet implemented")
        }
    }
}
