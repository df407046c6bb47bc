/*
 * Encodes and decodes `Price` as two elements: a float amount at index 0 and a `Currency` at index
 * 1, the currency handled by `CurrencySerializer`. `deserialize` loops over element indexes until
 * the decoder signals the end. It records which elements appeared in a two-bit mask and passes
 * that mask first to the `Price` constructor. `serialize` writes both elements in index order from
 * `value.value` and `value.currency`.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.subscription

import app.content.Currency
import app.content.CurrencySerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import vn.norsato.seenow.tv.domain.model.subscription.Price

@OptIn(InternalSerializationApi::class)
object PriceSerializer : GeneratedSerializer<Price> {
    override val descriptor: SerialDescriptor

    init {
        val generatedDescriptor = PluginGeneratedSerialDescriptor(
            "vn.norsato.seenow.tv.domain.model.subscription.Price", this, 2
        )
        generatedDescriptor.addElement("value", false)
        generatedDescriptor.addElement("currency", false)
        descriptor = generatedDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        // Order matches the descriptor: float serializer for index 0, `CurrencySerializer` for
        // index 1.
        return arrayOf(Float.serializer(), CurrencySerializer)
    }

    override fun deserialize(decoder: Decoder): Price {
        val composite = decoder.beginStructure(descriptor)
        // A primitive float cannot stay null, so a missing amount reaches the constructor as 0.0
        // with bit 1 clear.
        var amount = 0.0F
        var currency: Currency? = null
        var decoding = true
        // Bit mask of the elements that were present in the input.
        var seen = 0
        while (decoding) {
            // Unknown indexes throw, and -1 ends the loop.
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> decoding = false
                0 -> {
                    amount = composite.decodeFloatElement(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    currency = composite.decodeSerializableElement(descriptor, 1, CurrencySerializer, currency)
                    // Input holding only a currency ends with `seen` = 2 and `amount` still 0.0.
                    seen = seen or 2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(descriptor)
        // The mask lets the constructor tell a real 0.0 from an absent amount, since both arrive
        // as the same float.
        return Price(seen, amount, currency)
    }

    override fun serialize(encoder: Encoder, value: Price) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeFloatElement(descriptor, 0, value.value)
        composite.encodeSerializableElement(descriptor, 1, CurrencySerializer, value.currency)
        composite.endStructure(descriptor)
    }
}
