package app.model

import kotlinx.serialization.KSerializer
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
    /** Used by UserWatchingDevicesResponseSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(seen: Int, devices: List<DeviceResponse>?, user: UserProfileResponse?) : this(
        if (seen and 1 == 0) emptyList() else devices!!,
        if (seen and 2 == 0) UserProfileResponse() else user!!,
    )

    companion object {
        /** The element serializers by element index, as the generated serializer reads them. */
        val serializers: Array<KSerializer<List<DeviceResponse>>> = arrayOf(ListSerializerAdapter(DeviceResponse.serializer()))
    }
}
