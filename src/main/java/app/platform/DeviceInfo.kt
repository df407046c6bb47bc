package app.platform

import android.content.Context
import android.net.ConnectivityManager
import android.provider.Settings

/**
 * What the app asks of the device it runs on; [kind] tells the callers' uses apart.
 */
class DeviceInfo(val context: Context, val kind: Int) {
    /** True while the active network is connected. */
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(): Boolean {
        val connectivityManager = context.getSystemService(ConnectivityManager::class.java) ?: return false
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    /** The device's name as the system settings hold it (Settings.Global device_name): kind 1, the profile page's device row. */
    fun load(): String? = Settings.Global.getString(context.contentResolver, "device_name")
}
