/*
 * Encodes and decodes `PriceWithPeriod`, whose two elements, `price` and `period`, may each be
 * null. The descriptor marks both as not optional, but their serializers are wrapped as nullable.
 * A key must therefore be present, yet it may carry an explicit null. `deserialize` records
 * presence in a mask separately from the values, and `serialize` writes both elements, nulls
 * included.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.subscription

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import vn.norsato.seenow.tv.domain.model.subscription.Price
import vn.norsato.seenow.tv.domain.model.subscription.PriceWithPeriod
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPeriod

@OptIn(InternalSerializationApi::class)
object PriceWithPeriodSerializer : GeneratedSerializer<PriceWithPeriod> {
    override val descriptor: SerialDescriptor

    init {
        val generatedDescriptor = PluginGeneratedSerialDescriptor(
            "vn.norsato.seenow.tv.domain.model.subscription.PriceWithPeriod", this, 2
        )
        generatedDescriptor.addElement("price", false)
        generatedDescriptor.addElement("period", false)
        descriptor = generatedDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // `.nullable` wrappers must match the nullable decode and encode calls below, index for
        // index.
        return arrayOf(PriceSerializer.nullable, SubscriptionPeriodSerializer.nullable)
    }

    override fun deserialize(decoder: Decoder): PriceWithPeriod {
        val composite = decoder.beginStructure(descriptor)
        var price: Price? = null
        var decoding = true
        // Bit mask of the elements that were present in the input.
        var seen = 0
        var period: SubscriptionPeriod? = null
        while (decoding) {
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> decoding = false
                0 -> {
                    // The presence bit is set even when the decoded value is null. So an explicit
                    // null gives `seen` = 1 while `price` stays null, and an absent key leaves the
                    // bit clear.
                    price = composite.decodeNullableSerializableElement(descriptor, 0, PriceSerializer, price)
                    seen = seen or 1
                }
                1 -> {
                    // Reuses the previously decoded period for this index as the previous value
                    // when the key repeats.
                    period = composite.decodeNullableSerializableElement(descriptor, 1, SubscriptionPeriodSerializer, period)
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // A mask of 3 with both values null means both keys were present with null values.
        return PriceWithPeriod(seen, price, period)
    }

    override fun serialize(encoder: Encoder, value: PriceWithPeriod) {
        val composite = encoder.beginStructure(descriptor)
        // Null values are written out as explicit nulls, not omitted.
        composite.encodeNullableSerializableElement(descriptor, 0, PriceSerializer, value.price)
        composite.encodeNullableSerializableElement(descriptor, 1, SubscriptionPeriodSerializer, value.period)
        composite.endStructure(descriptor)
    }
}
