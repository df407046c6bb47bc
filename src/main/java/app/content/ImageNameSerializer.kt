/*
 * Converts ImageName to and from JSON text, keyed on the enum constant name.
 */
package app.content

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import util.GraphQlTemplate
import app.serialization.Descriptors as MiscUtils

object ImageNameSerializer : KSerializer<ImageName> {
    override val descriptor: SerialDescriptor = MiscUtils.findSerializerByName("ImageName")

    /**
     * This needs a JsonDecoder or the cast throws. Lowercase or mixed-case text matches once
     * uppercased, for example "abc" to a constant named ABC, and unmatched text yields
     * ImageName.UNKNOWN.
     */
    override fun deserialize(decoder: Decoder): ImageName {
        val requestType = GraphQlTemplate.jsonString(decoder as JsonDecoder)

        return ImageName.entries.find { requestType.uppercase() == it.name } ?: ImageName.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: ImageName) {
        encoder.encodeString(value.name)
    }
}
