package app.util2

import app.content.DeviceType

/**
 * The image name of homepage banners on a device type: TVs show them full width.
 */
fun getBannerPlacements(deviceType: DeviceType): String =
    if (deviceType == DeviceType.TV) "FULL_WIDTH_THUMBNAIL" else "THUMBNAIL"
