/*
 * Serializes BlockType for the descriptor named "HomePageBlockType", writing constant names and
 * reading them back from JSON strings.
 */
package app.content

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import util.GraphQlTemplate
import app.serialization.Descriptors as MiscUtils

object HomePageBlockTypeSerializer : KSerializer<BlockType> {
    override val descriptor: SerialDescriptor = MiscUtils.findSerializerByName("HomePageBlockType")

    /**
     * The cast limits this to JSON decoding. Input "abc" becomes "ABC" and is checked against each
     * BlockType name. If none equals it, BlockType.UNKNOWN is returned instead of an exception.
     */
    override fun deserialize(decoder: Decoder): BlockType {
        val requestType = GraphQlTemplate.jsonString(decoder as JsonDecoder)

        return BlockType.entries.find { requestType.uppercase() == it.name } ?: BlockType.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: BlockType) {
        encoder.encodeString(value.name)
    }
}
