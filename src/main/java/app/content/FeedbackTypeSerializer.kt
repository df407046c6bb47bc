/*
 * Encodes ClickSource values as their constant name and decodes them from JSON strings, with the
 * descriptor registered under the name "FeedbackType".
 */
package app.content

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import util.GraphQlTemplate
import app.serialization.Descriptors as MiscUtils

object FeedbackTypeSerializer : KSerializer<ClickSource> {
    override val descriptor: SerialDescriptor = MiscUtils.findSerializerByName("FeedbackType")

    /**
     * Only a JsonDecoder is accepted. The text is uppercased and compared with ClickSource
     * constant names, and any unmatched input returns ClickSource.UNKNOWN.
     */
    override fun deserialize(decoder: Decoder): ClickSource {
        val requestType = GraphQlTemplate.jsonString(decoder as JsonDecoder)

        return ClickSource.entries.find { requestType.uppercase() == it.name } ?: ClickSource.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: ClickSource) {
        encoder.encodeString(value.name)
    }
}
