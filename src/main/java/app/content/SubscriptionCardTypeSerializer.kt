/*
 * Encodes SubscriptionCardType as its apiName and decodes it by accepting either the constant name
 * or the apiName, falling back to UNKNOWN.
 */
package app.content

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import util.GraphQlTemplate
import app.serialization.Descriptors as MiscUtils

object SubscriptionCardTypeSerializer : KSerializer<SubscriptionCardType> {
    override val descriptor: SerialDescriptor = MiscUtils.findSerializerByName("SubscriptionCardType")

    /**
     * Only a JsonDecoder is accepted. find stops at the first constant in declaration order that
     * matches either way, so if one constant's name equals another's apiName, the earlier constant
     * wins.
     */
    override fun deserialize(decoder: Decoder): SubscriptionCardType {
        val value = GraphQlTemplate.jsonString(decoder as JsonDecoder)

        // Matches either the constant name or, case-insensitively, the API name
        return SubscriptionCardType.entries.find { it.name == value.uppercase() || it.apiName.lowercase() == value.lowercase() }
            ?: SubscriptionCardType.UNKNOWN
    }

    /**
     * Output uses apiName, not name, so encoding then decoding returns the same constant as long
     * as no earlier constant matches that apiName first.
     */
    override fun serialize(encoder: Encoder, value: SubscriptionCardType) {
        encoder.encodeString(value.apiName)
    }
}
