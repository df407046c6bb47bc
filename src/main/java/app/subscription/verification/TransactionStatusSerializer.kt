/*
 * Maps TransactionStatus to and from a JSON string. Decoding compares the upper-cased text with
 * constant names, and encoding writes the constant name as it is.
 */
package app.subscription.verification

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonPrimitive
import java.util.Locale

object TransactionStatusSerializer : KSerializer<TransactionStatus> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("TransactionStatus", PrimitiveKind.STRING)

    /**
     * Upper-casing with Locale.ROOT keeps the match independent of locale, so "unknown" resolves
     * to UNKNOWN.
     */
    override fun deserialize(decoder: Decoder): TransactionStatus {
        // Throws if the decoder is not a JsonDecoder or if the value is an object or array.
        val rawValue: String = (decoder as JsonDecoder).decodeJsonElement().jsonPrimitive.content
        // Values not matching any constant fall back to UNKNOWN.
        return TransactionStatus.entries.firstOrNull { value: TransactionStatus ->
            value.name == rawValue.uppercase(Locale.ROOT)
        } ?: TransactionStatus.UNKNOWN
    }

    /**
     * Round-tripping normalises case: "Unknown" comes back out as "UNKNOWN".
     */
    override fun serialize(encoder: Encoder, value: TransactionStatus) {
        encoder.encodeString(value = value.name)
    }
}
