/*
 * Saves a Long per phone number in private shared preferences, keyed by a fixed prefix joined to
 * the phone.
 */
package app.content2

import android.content.Context
import androidx.core.content.edit

class OtpPrefs(context: Context) {
    val prefs =
        context.getSharedPreferences("android_smart_tv_default_shared_pref_cache", Context.MODE_PRIVATE)

    fun saveOtpSentTime(times: Long, phone: String) {
        prefs.edit { putLong("time_sent_otp" + phone, times) }
    }
}
