/*
 * Reads and writes SubscriptionPartner as a JSON string holding the constant name, using a
 * descriptor found by name.
 */
package app.content

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import util.GraphQlTemplate
import app.serialization.Descriptors as MiscUtils

object SubscriptionPartnerSerializer : KSerializer<SubscriptionPartner> {
    override val descriptor: SerialDescriptor = MiscUtils.findSerializerByName("SubscriptionPartner")

    /**
     * The decoder must be a JsonDecoder. Input is uppercased before comparison, so "abc" matches a
     * constant named ABC. Values matching no constant resolve to SubscriptionPartner.UNKNOWN.
     */
    override fun deserialize(decoder: Decoder): SubscriptionPartner {
        val requestType = GraphQlTemplate.jsonString(decoder as JsonDecoder)

        return SubscriptionPartner.entries.find { requestType.uppercase() == it.name } ?: SubscriptionPartner.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: SubscriptionPartner) {
        encoder.encodeString(value.name)
    }
}
