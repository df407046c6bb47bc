/*
 * Encodes and decodes `PaymentMethod` as five elements: provider, flow, period, price and product
 * ID. Four of these are nested structures handled by their own serializers, and the product ID is
 * a plain string. The descriptor built in `init` fixes element indexes 0 to 4. `childSerializers`,
 * `deserialize` and `serialize` must all follow those same indexes. Decoding collects each element
 * into a nullable local and sets one mask bit per element, so a complete input gives 0x1F. It then
 * passes the mask first to the `PaymentMethod` constructor. Encoding writes every element in index
 * order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.subscription

import app.content.PaymentFlow
import app.content.PaymentFlowSerializer
import app.content.PaymentProvider
import app.content.PaymentProviderSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import vn.norsato.seenow.tv.domain.model.subscription.PaymentMethod
import vn.norsato.seenow.tv.domain.model.subscription.Price
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPeriod

@OptIn(InternalSerializationApi::class)
object PaymentMethodSerializer : GeneratedSerializer<PaymentMethod> {
    override val descriptor: SerialDescriptor

    init {
        val generatedDescriptor = PluginGeneratedSerialDescriptor(
            "vn.norsato.seenow.tv.domain.model.subscription.PaymentMethod", this, 5
        )
        // All five elements are registered as not optional, in the order that defines indexes 0
        // through 4.
        generatedDescriptor.addElement("provider", false)
        generatedDescriptor.addElement("flow", false)
        generatedDescriptor.addElement("periodDuration", false)
        generatedDescriptor.addElement("perPeriodPrice", false)
        generatedDescriptor.addElement("productID", false)
        descriptor = generatedDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Position in this array must equal the descriptor index, so reordering elements means
        // changing `init`, both `when` branches and `serialize` together.
        return arrayOf(
            PaymentProviderSerializer,
            PaymentFlowSerializer,
            SubscriptionPeriodSerializer,
            PriceSerializer,
            String.serializer()
        )
    }

    override fun deserialize(decoder: Decoder): PaymentMethod {
        val composite = decoder.beginStructure(descriptor)
        // Bit mask of the elements that were present in the input.
        var seen = 0
        var provider: PaymentProvider? = null
        var flow: PaymentFlow? = null
        var period: SubscriptionPeriod? = null
        var price: Price? = null
        var productID: String? = null
        var decoding = true
        while (decoding) {
            // Any index beyond 4 throws `UnknownFieldException` instead of being skipped.
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> decoding = false
                0 -> {
                    // The value already decoded for this index is passed as the previous value, so
                    // a repeated key is decoded with the earlier result available.
                    provider = composite.decodeSerializableElement(descriptor, 0, PaymentProviderSerializer, provider)
                    seen = seen or 1
                }
                1 -> {
                    flow = composite.decodeSerializableElement(descriptor, 1, PaymentFlowSerializer, flow)
                    seen = seen or 2
                }
                2 -> {
                    period = composite.decodeSerializableElement(descriptor, 2, SubscriptionPeriodSerializer, period)
                    seen = seen or 4
                }
                3 -> {
                    price = composite.decodeSerializableElement(descriptor, 3, PriceSerializer, price)
                    seen = seen or 8
                }
                4 -> {
                    productID = composite.decodeStringElement(descriptor, 4)
                    // Bits 1, 2, 4, 8 and 0x10 map to indexes 0 to 4. For example, input missing
                    // only `price` leaves `seen` at 0x17.
                    seen = seen or 0x10
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // Missing elements reach the constructor as null, alongside the mask that shows which ones
        // were read.
        return PaymentMethod(seen, provider, flow, period, price, productID)
    }

    override fun serialize(encoder: Encoder, value: PaymentMethod) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeSerializableElement(descriptor, 0, PaymentProviderSerializer, value.provider)
        composite.encodeSerializableElement(descriptor, 1, PaymentFlowSerializer, value.flow)
        // Index 2 is the descriptor's `periodDuration` and index 3 is `perPeriodPrice`. The local
        // names used while decoding differ.
        composite.encodeSerializableElement(descriptor, 2, SubscriptionPeriodSerializer, value.periodDuration)
        composite.encodeSerializableElement(descriptor, 3, PriceSerializer, value.perPeriodPrice)
        composite.encodeStringElement(descriptor, 4, value.productID)
        composite.endStructure(descriptor)
    }
}
