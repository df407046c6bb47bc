/*
 * Converts PaymentMethodResponse to and from a structure of five optional elements, each handled
 * by its own serializer. The descriptor from init fixes the names and the indices 0 to 4, and the
 * element reads, the writes and childSerializers all follow that index order. Decoding fills
 * nullable locals, marks each index it saw in a bit mask and passes both to the constructor.
 * Encoding writes an element only when the format wants defaults or the value differs from its
 * default.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.content.PaymentFlow
import app.content.PaymentFlowSerializer
import app.content.PaymentProvider
import app.content.PaymentProviderSerializer
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object PaymentMethodResponseSerializer : GeneratedSerializer<PaymentMethodResponse> {
    /**
     * Assigned once in init, with five optional elements whose positions are the indices used
     * below.
     */
    override val descriptor: SerialDescriptor

    init {
        val generatedDescriptor = PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.PaymentMethodResponse", this, 5)
        generatedDescriptor.addElement("provider", true)
        generatedDescriptor.addElement("flow", true)
        generatedDescriptor.addElement("periodDuration", true)
        generatedDescriptor.addElement("perPeriodPrice", true)
        generatedDescriptor.addElement("productID", true)
        descriptor = generatedDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Index order must match the descriptor. Index 2 uses
        // SubscriptionPeriodResponseSerializer, so a period is written as a nested structure with
        // its own value and unit elements.
        return arrayOf(PaymentProviderSerializer, PaymentFlowSerializer, SubscriptionPeriodResponseSerializer, PriceResponseSerializer, String.serializer())
    }

    override fun deserialize(decoder: Decoder): PaymentMethodResponse {
        val descriptor = this.descriptor
        val input = decoder.beginStructure(descriptor)
        var provider: PaymentProvider? = null
        var flow: PaymentFlow? = null
        var periodDuration: SubscriptionPeriodResponse? = null
        var perPeriodPrice: PriceResponse? = null
        var productID: String? = null
        // one bit per element that was present in the input
        var bitMask0 = 0
        var loop = true
        // Elements may arrive in any order, and a repeated key replaces the earlier value.
        while (loop) {
            val index: Int = input.decodeElementIndex(descriptor)
            if (index == -1) {
                loop = false
            } else {
                when (index) {
                    0 -> {
                        // The previously read provider is passed in as the prior value for this
                        // element.
                        provider = input.run { decodeSerializableElement(descriptor, 0, PaymentProviderSerializer, provider) }
                        // Bits 1, 2, 4, 8 and 16 stand for indices 0 to 4. Input with only
                        // provider and productID leaves the mask at 1 or 16 = 17.
                        bitMask0 = bitMask0 or 1
                    }
                    1 -> {
                        flow = input.run { decodeSerializableElement(descriptor, 1, PaymentFlowSerializer, flow) }
                        bitMask0 = bitMask0 or 2
                    }
                    2 -> {
                        periodDuration = input.run { decodeSerializableElement(descriptor, 2, SubscriptionPeriodResponseSerializer, periodDuration) }
                        bitMask0 = bitMask0 or 4
                    }
                    3 -> {
                        perPeriodPrice = input.run { decodeSerializableElement(descriptor, 3, PriceResponseSerializer, perPeriodPrice) }
                        bitMask0 = bitMask0 or 8
                    }
                    4 -> {
                        productID = input.decodeStringElement(descriptor, 4)
                        bitMask0 = bitMask0 or 16
                    }
                    else -> throw UnknownFieldException(index)
                }
            }
        }
        input.endStructure(descriptor)
        // Elements absent from the input reach the constructor as null, alongside the mask of
        // those that were read.
        return PaymentMethodResponse(bitMask0, provider, flow, periodDuration, perPeriodPrice, productID)
    }

    override fun serialize(encoder: Encoder, value: PaymentMethodResponse) {
        val descriptor = this.descriptor
        val output = encoder.beginStructure(descriptor)
        // For the two enum elements, UNKNOWN counts as the default, so a provider of UNKNOWN is
        // left out unless defaults are encoded.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.provider != PaymentProvider.UNKNOWN) {
            output.run { encodeSerializableElement(descriptor, 0, PaymentProviderSerializer, value.provider) }
        }
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.flow != PaymentFlow.UNKNOWN) {
            output.run { encodeSerializableElement(descriptor, 1, PaymentFlowSerializer, value.flow) }
        }
        // The nested elements are compared by equals against a newly built default instance. A
        // period equal to SubscriptionPeriodResponse() is therefore skipped when defaults are not
        // encoded.
        if (output.shouldEncodeElementDefault(descriptor, 2) || value.periodDuration != SubscriptionPeriodResponse()) {
            output.run { encodeSerializableElement(descriptor, 2, SubscriptionPeriodResponseSerializer, value.periodDuration) }
        }
        if (output.shouldEncodeElementDefault(descriptor, 3) || value.perPeriodPrice != PriceResponse()) {
            output.run { encodeSerializableElement(descriptor, 3, PriceResponseSerializer, value.perPeriodPrice) }
        }
        // An empty productID counts as the default and is omitted in the same way.
        if (output.shouldEncodeElementDefault(descriptor, 4) || value.productID != "") {
            output.run { encodeStringElement(descriptor, 4, value.productID) }
        }
        output.endStructure(descriptor)
    }
}
