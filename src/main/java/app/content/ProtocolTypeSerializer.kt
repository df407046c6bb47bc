/*
 * Serializes ProtocolType by constant name and parses it back in any letter case. Text that
 * matches no entry name after upper-casing maps to ProtocolType.UNKNOWN rather than causing an
 * error.
 */
package app.content

import app.serialization.Descriptors as MiscUtils
import app.serialization.Descriptors
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder

object ProtocolTypeSerializer: KSerializer<ProtocolType> {
    override val descriptor: SerialDescriptor = Descriptors.findSerializerByName("ProtocolType")

    override fun serialize(encoder: Encoder, value: ProtocolType) {
        encoder.encodeString(value.name)
    }

    override fun deserialize(decoder: Decoder): ProtocolType {
        // The cast ties this serializer to JSON; any other decoder throws ClassCastException at
        // this point.
        val protocolType = MiscUtils.decodeString(decoder as JsonDecoder)
        return ProtocolType.entries.firstOrNull {
            protocolType.uppercase() == it.name
        } ?: ProtocolType.UNKNOWN
    }
}
