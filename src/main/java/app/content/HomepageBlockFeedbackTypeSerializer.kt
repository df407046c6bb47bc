/*
 * Reads and writes HomepageBlockFeedbackType as a JSON string holding the constant name,
 * defaulting unknown input to UNKNOWN.
 */
package app.content

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import util.GraphQlTemplate
import app.serialization.Descriptors as MiscUtils

object HomepageBlockFeedbackTypeSerializer : KSerializer<HomepageBlockFeedbackType> {
    override val descriptor: SerialDescriptor = MiscUtils.findSerializerByName("HomepageBlockFeedbackType")

    /**
     * Casting to JsonDecoder means this serializer only works with JSON. The string is uppercased
     * and compared with each constant name in declaration order, and the first equal one wins.
     * With no match the result is HomepageBlockFeedbackType.UNKNOWN.
     */
    override fun deserialize(decoder: Decoder): HomepageBlockFeedbackType {
        val requestType = GraphQlTemplate.jsonString(decoder as JsonDecoder)

        return HomepageBlockFeedbackType.entries.find { requestType.uppercase() == it.name } ?: HomepageBlockFeedbackType.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: HomepageBlockFeedbackType) {
        encoder.encodeString(value.name)
    }
}
