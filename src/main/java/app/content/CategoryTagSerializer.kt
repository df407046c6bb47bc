/*
 * Handles CategoryTag as a JSON string: the name is written out, and on reading it is matched
 * case-insensitively with UNKNOWN as the default.
 */
package app.content

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import util.GraphQlTemplate
import app.serialization.Descriptors as MiscUtils

object CategoryTagSerializer : KSerializer<CategoryTag> {
    override val descriptor: SerialDescriptor = MiscUtils.findSerializerByName("CategoryTag")

    /**
     * The cast fails for any non-JSON decoder. Because find returns null when nothing matches, the
     * elvis operator supplies UNKNOWN, so unrecognised tags never raise an error here.
     */
    override fun deserialize(decoder: Decoder): CategoryTag {
        val requestType = GraphQlTemplate.jsonString(decoder as JsonDecoder)

        return CategoryTag.entries.find { requestType.uppercase() == it.name } ?: CategoryTag.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: CategoryTag) {
        encoder.encodeString(value.name)
    }
}
