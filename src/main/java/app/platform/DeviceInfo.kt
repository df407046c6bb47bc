package app.platform

import android.content.Context
import android.net.ConnectivityManager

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
}
