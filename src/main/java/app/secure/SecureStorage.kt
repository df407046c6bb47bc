package app.secure

import android.content.Context
import android.content.SharedPreferences
import app.preferences.AppPreferences

/**
 * The app's private key-value store for the session: tokens and user ids.
 */
class SecureStorage(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences("secure_storage", Context.MODE_PRIVATE)

    init {
        AppPreferences.sharedPreferences = preferences
    }

    fun getString(key: String): String = preferences.getString(key, null) ?: ""

    fun putString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }
}
