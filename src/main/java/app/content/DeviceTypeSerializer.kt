/*
 * Serializes DeviceType to its name and back. Decoding upper-cases the text read through
 * MiscUtils.decodeString and takes the first entry whose name equals it, or DeviceType.UNKNOWN if
 * none does.
 */
package app.content

import app.serialization.Descriptors as MiscUtils
import app.serialization.Descriptors
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder

object DeviceTypeSerializer: KSerializer<DeviceType> {
    override val descriptor: SerialDescriptor = Descriptors.findSerializerByName("DeviceType")

    override fun serialize(encoder: Encoder, value: DeviceType) {
        encoder.encodeString(value.name)
    }

    override fun deserialize(decoder: Decoder): DeviceType {
        val deviceType = MiscUtils.decodeString(decoder as JsonDecoder)
        // For an all-caps name, the output of serialize reads back to the same entry, since
        // upper-casing leaves it unchanged.
        return DeviceType.entries.firstOrNull {
            deviceType.uppercase() == it.name
        } ?: DeviceType.UNKNOWN
    }
}
