package app.model

import app.serialization.ChildSerializers
import app.serialization.ListSerializerAdapter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.serializer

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

/** The devices a K+ check answers with, under the name ValidateKPlusResponseSerializer uses. */
typealias CurrentDevicesResponse = DeviceResponse

/** The element serializers by element index, as ValidateKPlusResponseSerializer reads them (none for isValid). */
val ValidateKPlusResponse.Companion.childSerializers: Array<KSerializer<Any?>>
    get() = ChildSerializers.of(Boolean.serializer(), ListSerializerAdapter(DeviceResponse.serializer()))
