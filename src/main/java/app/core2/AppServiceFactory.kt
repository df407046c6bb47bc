package app.core2

import app.content.DeviceType
import app.device.auth.DeviceInfo
import android.content.Context
import android.os.Build
import android.provider.Settings
import java.util.Locale
import java.util.TimeZone

/**
 * The app's own part of the factory: the context it was built with and the device's description.
 * The library factories R8 merged into it (emoji, fonts, Room, media codecs) are in
 * AppServiceFactory.merged.kt, out of the build.
 */
class AppServiceFactory {
    public val type: Int
    public val context: Context

    // This constructor stores the context unchanged, whatever the type.
    public constructor(context: Context, type: Int, flag: Boolean) {
        this.type = type
        this.context = context
    }

    public constructor(context: Context, type: Int) {
        this.type = type
        // Only type 5 keeps the caller's context. Type 4 and every other type use the application
        // context.
        this.context = when (type) {
            4 -> context.applicationContext
            5 -> context
            else -> context.applicationContext
        }
    }

    /**
     * Creates a [DeviceInfo] describing this device.
     *
     * @return instance of [DeviceInfo]
     */
    fun createDeviceInfo(): DeviceInfo {
        val brand = Build.BRAND
        val model = Build.MODEL
        // Trim drops the edge space when either brand or model is blank.
        val deviceFriendlyName = "$brand $model".trim()

        val displayMetrics = context.resources.displayMetrics
        val deviceUniqueId = Settings.Secure.getString(context.contentResolver, "android_id")
        val deviceTimeZone = TimeZone.getDefault().id
        val deviceLanguageCode = Locale.getDefault().language
        val apiVersion = Build.VERSION.RELEASE
        // Type is always TV and the API name is fixed, whatever the hardware.
        val deviceType = DeviceType.TV
        // Dimensions are sent as strings in raw pixels from the current display metrics.
        val pixelWidth = displayMetrics.widthPixels.toString()
        val pixelHeight = displayMetrics.heightPixels.toString()
        val deviceFamily = brand
        return DeviceInfo(
            id = deviceUniqueId,
            name = deviceFriendlyName,
            timezone = deviceTimeZone,
            language = deviceLanguageCode,
            os = "Android TV",
            osVersion = apiVersion,
            type = deviceType,
            width = pixelWidth,
            height = pixelHeight,
            manufacturer = deviceFamily,
            model = model
        )
    }

}
