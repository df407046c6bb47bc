package app.common

import app.content2.DeviceRepository
import app.core2.AppServiceFactory

/** Registers this device with the backend. */
class ConnectionManager(val deviceRepository: DeviceRepository, val serviceFactory: AppServiceFactory) {
    /** Saves the device's description (name, model, screen, time zone) under the signed-in user. */
    suspend fun C() = deviceRepository.saveDevice(serviceFactory.createDeviceInfo())
}
