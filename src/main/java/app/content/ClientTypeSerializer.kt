/*
 * Converts ClientType to and from a plain string: encoding writes the constant's name, while
 * decoding upper-cases the input, compares it with each constant's name and falls back to UNKNOWN
 * when none matches.
 */
package app.content

import app.serialization.Descriptors as MiscUtils
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object ClientTypeSerializer : KSerializer<ClientType> {
    override val descriptor = MiscUtils.findSerializerByName("ClientType")

    override fun deserialize(decoder: Decoder): ClientType {
        val clientType = decoder.decodeString()
        return ClientType.values().firstOrNull {
            clientType.uppercase() == it.name
        } ?: ClientType.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: ClientType) {
        encoder.encodeString(value.name)
    }
}
