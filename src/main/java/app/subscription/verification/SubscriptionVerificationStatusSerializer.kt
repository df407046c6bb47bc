/*
 * Converts SubscriptionVerificationStatus to and from a JSON string. Decoding upper-cases the raw
 * text and compares it with constant names, while encoding writes the constant's name unchanged.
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

public object SubscriptionVerificationStatusSerializer : KSerializer<SubscriptionVerificationStatus> {
    public override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("SubscriptionVerificationStatus", PrimitiveKind.STRING)

    /**
     * Matching ignores case and uses Locale.ROOT, so the device locale cannot alter the result:
     * "Unknown" becomes "UNKNOWN" and matches that constant.
     */
    public override fun deserialize(decoder: Decoder): SubscriptionVerificationStatus {
        // Works only with the Json format. Any other decoder fails this cast, and an object or
        // array value fails at jsonPrimitive.
        val rawValue: String = (decoder as JsonDecoder).decodeJsonElement().jsonPrimitive.content
        // Values not matching any constant fall back to UNKNOWN.
        return SubscriptionVerificationStatus.entries.firstOrNull { value: SubscriptionVerificationStatus ->
            value.name == rawValue.uppercase(Locale.ROOT)
        } ?: SubscriptionVerificationStatus.UNKNOWN
    }

    /**
     * A value decoded from "unknown" is written back as "UNKNOWN".
     */
    public override fun serialize(encoder: Encoder, value: SubscriptionVerificationStatus) {
        encoder.encodeString(value = value.name)
    }
}
