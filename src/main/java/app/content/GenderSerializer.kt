/*
 * Turns Gender into its constant name on output and parses it back from a JSON string on input.
 */
package app.content

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import util.GraphQlTemplate
import app.serialization.Descriptors as MiscUtils

object GenderSerializer : KSerializer<Gender> {
    override val descriptor: SerialDescriptor = MiscUtils.findSerializerByName("Gender")

    /**
     * The decoder must be a JsonDecoder, or the cast throws. The input is uppercased before
     * comparison, so lowercase text still matches, and unknown values give Gender.UNKNOWN.
     */
    override fun deserialize(decoder: Decoder): Gender {
        val requestType = GraphQlTemplate.jsonString(decoder as JsonDecoder)

        return Gender.entries.find { requestType.uppercase() == it.name } ?: Gender.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: Gender) {
        encoder.encodeString(value.name)
    }
}
