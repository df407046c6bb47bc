/*
 * Reads and writes MediaType through its apiName rather than its constant name, under the
 * descriptor named "SearchOrderBy".
 */
package app.content

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import util.GraphQlTemplate
import app.serialization.Descriptors as MiscUtils

object SearchOrderBySerializer : KSerializer<MediaType> {
    override val descriptor: SerialDescriptor = MiscUtils.findSerializerByName("SearchOrderBy")

    /**
     * The input is uppercased and compared with each constant's apiName, so the match is against
     * apiName text and not the enum name. The cast requires a JsonDecoder, and no match gives
     * MediaType.UNKNOWN.
     */
    override fun deserialize(decoder: Decoder): MediaType {
        val value = GraphQlTemplate.jsonString(decoder as JsonDecoder)

        return MediaType.values().find { it.apiName == value.uppercase() } ?: MediaType.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: MediaType) {
        encoder.encodeString(value.apiName)
    }
}
