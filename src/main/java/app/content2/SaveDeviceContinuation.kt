/*
 * Converts a DeviceInfo into a DeviceInput and upserts it through the device service.
 */
package app.content2

import app.device.auth.DeviceInfo
import app.graphql.DeviceRepository as DeviceService
import app.model.DeviceInput

internal suspend fun saveDevice(deviceRepository: DeviceService, item: DeviceInfo) = run {
    // A null name is sent as an empty string, and width and height go back into the screenWidth
    // and screenHeight fields.
    val deviceinfo = DeviceInput(
        id = item.id,
        name = item.name ?: "",
        timezone = item.timezone,
        language = item.language,
        os = item.os,
        osVersion = item.osVersion,
        screenWidth = item.width,
        screenHeight = item.height,
        model = item.model,
        manufacturer = item.manufacturer,
    )
    deviceRepository.upsertDevice(
        deviceinfo
    )
}
