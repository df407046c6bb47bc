/*
 * Maps AgeRating to and from a JSON string: decoding matches the text to a constant name, and
 * encoding writes the constant name.
 */
package app.content

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import util.GraphQlTemplate
import app.serialization.Descriptors as MiscUtils

object AgeRatingSerializer : KSerializer<AgeRating> {
    override val descriptor: SerialDescriptor = MiscUtils.findSerializerByName("AgeRating")

    /**
     * Only JSON input works here, because the cast to JsonDecoder fails for other decoders. Input
     * is uppercased before the name match, and anything that matches no constant becomes UNKNOWN.
     */
    override fun deserialize(decoder: Decoder): AgeRating {
        val requestType = GraphQlTemplate.jsonString(decoder as JsonDecoder)

        return AgeRating.entries.find { requestType.uppercase() == it.name } ?: AgeRating.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: AgeRating) {
        encoder.encodeString(value.name)
    }
}
