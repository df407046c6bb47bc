/*
 * Serializes CampaignType as its constant name and rebuilds it from a JSON string, with a fallback
 * for unknown text.
 */
package app.content

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import util.GraphQlTemplate
import app.serialization.Descriptors as MiscUtils

object CampaignTypeSerializer : KSerializer<CampaignType> {
    override val descriptor: SerialDescriptor = MiscUtils.findSerializerByName("CampaignType")

    /**
     * Requires a JsonDecoder. Input such as "abc" is uppercased to "ABC" and compared against
     * constant names, and the first match is returned. No match yields UNKNOWN.
     */
    override fun deserialize(decoder: Decoder): CampaignType {
        val requestType = GraphQlTemplate.jsonString(decoder as JsonDecoder)

        return CampaignType.entries.find { requestType.uppercase() == it.name } ?: CampaignType.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: CampaignType) {
        encoder.encodeString(value.name)
    }
}
