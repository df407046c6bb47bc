/*
 * Converts the service's list of currently watching devices into DeviceInfo objects, copying each
 * field across.
 */
package app.content2

import app.graphql.DeviceRepository as DeviceService
import app.device.auth.DeviceInfo
import app.content.DeviceType

internal suspend fun fetchAndMapDevices(deviceRepository: DeviceService) =
    deviceRepository.fetchCurrentWatchingDevices().devices.map {
        // Screen size fields become width and height, and a missing type falls back to
        // DeviceType.TV.
        DeviceInfo(
            id = it.id,
            name = it.name,
            timezone = it.timezone,
            language = it.language,
            os = it.os,
            osVersion = it.osVersion,
            type = it.type ?: DeviceType.TV,
            width = it.screenWidth,
            height = it.screenHeight,
            model = it.model,
            manufacturer = it.manufacturer,
        )
    }
