/*
 * Maps LinkType to its constant name when encoding and back from a JSON string when decoding.
 */
package app.content

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import util.GraphQlTemplate
import app.serialization.Descriptors as MiscUtils

object LinkTypeSerializer : KSerializer<LinkType> {
    override val descriptor: SerialDescriptor = MiscUtils.findSerializerByName("LinkType")

    /**
     * Only JSON decoding is supported, because of the cast. The uppercased input is compared with
     * each constant name, and unrecognised values resolve to LinkType.UNKNOWN rather than failing
     * deserialization.
     */
    override fun deserialize(decoder: Decoder): LinkType {
        val requestType = GraphQlTemplate.jsonString(decoder as JsonDecoder)

        return LinkType.entries.find { requestType.uppercase() == it.name } ?: LinkType.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: LinkType) {
        encoder.encodeString(value.name)
    }
}
