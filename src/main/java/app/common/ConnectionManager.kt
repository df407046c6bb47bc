package app.common

import app.content2.DeviceRepository
import app.content2.TelevisionRepository
import app.core2.AppServiceFactory
import app.webrtc.PeerConnectionManager

/**
 * Two helpers the shrinker merged, told apart by [kind]: 0 registers this device with the backend,
 * 1 is the VOD player's playback repository (the TV repository and the analytics logger).
 */
class ConnectionManager private constructor(val kind: Int, val source: Any, val extra: Any) {
    constructor(deviceRepository: DeviceRepository, serviceFactory: AppServiceFactory) : this(0, deviceRepository, serviceFactory)

    internal constructor(televisionRepository: TelevisionRepository, analytics: PeerConnectionManager) : this(1, televisionRepository, analytics)

    /** Kind 0: saves the device's description (name, model, screen, time zone) under the signed-in user. */
    suspend fun C() = (source as DeviceRepository).saveDevice((extra as AppServiceFactory).createDeviceInfo())
}
