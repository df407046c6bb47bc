package app.model

import app.serialization.ListSerializerAdapter
import kotlinx.serialization.Serializable

/**
 * Both fields have defaults, so either may be missing from the payload.
 */
@Serializable
data class UserWatchingDevicesResponse(
    @Serializable(with = ListSerializerAdapter::class)
    val devices: List<DeviceResponse> = emptyList(),
    val user: UserProfileResponse = UserProfileResponse()
) {
    companion object {}
}
