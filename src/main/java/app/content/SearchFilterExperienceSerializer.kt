/*
 * Maps ContentFilter to its serialValue string and back. The decoded text is upper-cased and
 * compared with each entry's serialValue in declaration order, and ContentFilter.UNKNOWN is
 * returned when no entry has that value.
 */
package app.content

import app.serialization.Descriptors as MiscUtils
import app.serialization.Descriptors
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder

object SearchFilterExperienceSerializer: KSerializer<ContentFilter> {
    override val descriptor: SerialDescriptor = Descriptors.findSerializerByName("SearchFilterExperience")

    override fun serialize(encoder: Encoder, value: ContentFilter) {
        encoder.encodeString(value.serialValue)
    }

    override fun deserialize(decoder: Decoder): ContentFilter {
        val experience = MiscUtils.decodeString(decoder as JsonDecoder)
        // values() builds a new array on each call. The first equal serialValue wins, so if two
        // entries share a value, the one declared first is returned.
        return ContentFilter.values().firstOrNull {
            it.serialValue == experience.uppercase()
        } ?: ContentFilter.UNKNOWN
    }
}
