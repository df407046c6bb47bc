/*
 * Wraps the device service so that fetching mapped devices and saving a device both run through
 * runOnIo.
 */
package app.content2

import app.coroutine.runOnIo
import app.device.auth.DeviceInfo
import app.graphql.DeviceRepository as DeviceService

class DeviceRepository(val deviceService: DeviceService) {

    suspend fun getDevices() = runOnIo {
        fetchAndMapDevices(deviceService)
    }

    suspend fun saveDevice(item: DeviceInfo) = runOnIo {
        saveDevice(deviceService, item)
    }
}
