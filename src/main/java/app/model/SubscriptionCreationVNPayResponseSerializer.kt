/*
 * Reads and writes SubscriptionCreationVNPayResponse, whose only element is the payment URL
 * string, through kotlinx.serialization. The descriptor marks "paymentURL" as optional. Decoding
 * starts from an empty string and replaces it only when the decoder reports index 0. Encoding
 * writes the URL unless it is empty and defaults are not requested.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object SubscriptionCreationVNPayResponseSerializer : GeneratedSerializer<SubscriptionCreationVNPayResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.SubscriptionCreationVNPayResponse", this, 1).also {
            it.addElement("paymentURL", true)
        }

    /**
     * A single String serializer is listed, for element index 0.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(),
    )

    override fun deserialize(decoder: Decoder): SubscriptionCreationVNPayResponse {
        val input = decoder.beginStructure(descriptor)
        var paymentURL = ""
        var running = true
        while (running) {
            when (val index = input.decodeElementIndex(descriptor)) {
                DECODE_DONE -> running = false
                // An absent key leaves paymentURL as the empty string. That is the same value
                // serialize omits, so an empty URL survives a round trip.
                0 -> paymentURL = input.decodeStringElement(descriptor, 0)
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return SubscriptionCreationVNPayResponse(paymentURL = paymentURL)
    }

    override fun serialize(encoder: Encoder, value: SubscriptionCreationVNPayResponse) {
        val output = encoder.beginStructure(descriptor)
        // For example, with default encoding off, paymentURL = "" produces an object with no keys,
        // while any non-empty URL is written.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.paymentURL != "") output.encodeStringElement(descriptor, 0, value.paymentURL)
        output.endStructure(descriptor)
    }
}
