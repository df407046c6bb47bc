/*
 * Converts PaymentFlow to and from a string, using the constant's code as the written form.
 * Decoding accepts either the name or the code and falls back to UNKNOWN.
 */
package app.content

import app.serialization.Descriptors as MiscUtils
import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PaymentFlowSerializer : KSerializer<PaymentFlow> {
    override val descriptor = MiscUtils.findSerializerByName("PaymentFlow")

    override fun deserialize(decoder: Decoder): PaymentFlow {
        val paymentFlow = decoder.decodeString()
        // Matches either the constant name or its code, ignoring case
        return PaymentFlow.values().firstOrNull {
            paymentFlow.uppercase() == it.name || it.code.lowercase() == paymentFlow.lowercase()
        } ?: PaymentFlow.UNKNOWN
    }

    override fun serialize(encoder: Encoder, value: PaymentFlow) {
        // The code, not the name, is written; it still reads back because decoding compares codes
        // without regard to case.
        encoder.encodeString(value.code)
    }
}
