package app.model

import app.serialization.ListSerializerAdapter
import kotlinx.serialization.Serializable

/**
 * An absent currentDevices becomes an empty list rather than null.
 */
@Serializable
data class ValidateKPlusResponse(
    val isValid: Boolean = false,
    @Serializable(with = ListSerializerAdapter::class)
    val currentDevices: List<DeviceResponse>? = listOf()
) {
    companion object
}
