/*
 * Converts ChannelType to and from a JSON string. Output is the unchanged name; input is
 * upper-cased and compared with each entry's name, with ChannelType.UNKNOWN as the default.
 */
package app.content

import app.serialization.Descriptors as MiscUtils
import app.serialization.Descriptors
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder

object DataErrorCodeSerializer: KSerializer<ChannelType> {
    override val descriptor: SerialDescriptor = Descriptors.findSerializerByName("DataErrorCode")

    override fun serialize(encoder: Encoder, value: ChannelType) {
        encoder.encodeString(value.name)
    }

    override fun deserialize(decoder: Decoder): ChannelType {
        val dataErrorCode = MiscUtils.decodeString(decoder as JsonDecoder)
        // An entry whose name holds lowercase letters can never match here, because the input is
        // always upper-cased before the comparison.
        return ChannelType.entries.firstOrNull {
            dataErrorCode.uppercase() == it.name
        } ?: ChannelType.UNKNOWN
    }
}
