/*
 * Turns a PaymentProvider into a JSON string of its constant name and back. Decoding matches the
 * upper-cased input against entry names exactly and never throws on an unmatched value, returning
 * PaymentProvider.UNKNOWN instead.
 */
package app.content

import app.serialization.Descriptors as MiscUtils
import app.serialization.Descriptors
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder

object PaymentProviderSerializer: KSerializer<PaymentProvider> {
    override val descriptor: SerialDescriptor = Descriptors.findSerializerByName("PaymentProvider")

    override fun serialize(encoder: Encoder, value: PaymentProvider) {
        encoder.encodeString(value.name)
    }

    override fun deserialize(decoder: Decoder): PaymentProvider {
        val paymentProvider = MiscUtils.decodeString(decoder as JsonDecoder)
        // Example: "Card" becomes "CARD", which equals only an entry whose name is exactly "CARD".
        return PaymentProvider.entries.firstOrNull {
            paymentProvider.uppercase() == it.name
        } ?: PaymentProvider.UNKNOWN
    }
}
