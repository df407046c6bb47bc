/*
 * Serializes SubscriptionStatus as its constant name and parses it back from JSON text, with
 * UNKNOWN for anything unrecognised.
 */
package app.content

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import util.GraphQlTemplate
import app.serialization.Descriptors as MiscUtils

object SubscriptionStatusSerializer : KSerializer<SubscriptionStatus> {
    override val descriptor: SerialDescriptor = MiscUtils.findSerializerByName("SubscriptionStatus")

    /**
     * The cast limits this serializer to JSON. The uppercased string is compared with each
     * constant name in order, and the first equal constant is returned, or
     * SubscriptionStatus.UNKNOWN when none is equal.
     */
    override fun deserialize(decoder: Decoder): SubscriptionStatus {
        val requestType = GraphQlTemplate.jsonString(decoder as JsonDecoder)

        return SubscriptionStatus.entries.find { requestType.uppercase() == it.name } ?: SubscriptionStatus.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: SubscriptionStatus) {
        encoder.encodeString(value.name)
    }
}
