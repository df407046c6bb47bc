/*
 * Requests a device code on the IO dispatcher and copies its user code, expiry, device code and
 * polling interval into a DeviceCodeItem. Any thrown error comes back as a failed Result.
 */
package app.drm

import app.device.auth.DeviceCodeItem
import app.graphql.AuthRemoteDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AuthRepository.FetchTokenResult(): Result<DeviceCodeItem> =
    withContext(Dispatchers.IO) {
        runCatching {
            val service = authService
            val response = service.requestDeviceCode()

            DeviceCodeItem(
                userCode = response.userCode,
                expiresIn = response.expiresIn,
                deviceCode = response.deviceCode,
                interval = response.interval
            )
        }
    }
