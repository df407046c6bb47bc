/*
 * Reads and writes PriceWithPeriodResponse as two optional nested elements, price at index 0 and
 * period at index 1, handing each to its own serializer. Elements missing from the input decode to
 * freshly constructed default objects. Encoding omits an element equal to such a default unless
 * the format requests defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
object PriceWithPeriodResponseSerializer : GeneratedSerializer<PriceWithPeriodResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.PriceWithPeriodResponse", this, 2).apply {
            addElement("price", true)
            addElement("period", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(PriceResponseSerializer, SubscriptionPeriodResponseSerializer)
    }

    override fun deserialize(decoder: Decoder): PriceWithPeriodResponse {
        val desc: SerialDescriptor = descriptor
        val composite = decoder.beginStructure(desc)
        var price: PriceResponse? = null
        var period: SubscriptionPeriodResponse? = null
        var decoding = true
        while (decoding) {
            // The order of the cases does not matter, because each index is matched by value. The
            // input may list period before price, and -1 ends the loop.
            when (val index: Int = composite.decodeElementIndex(desc)) {
                -1 -> decoding = false
                1 -> {
                    period = composite.decodeSerializableElement(desc, 1, SubscriptionPeriodResponseSerializer, period)
                }
                0 -> {
                    price = composite.decodeSerializableElement(desc, 0, PriceResponseSerializer, price)
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // After this point, a null price or period means the element never appeared; it becomes
        // PriceResponse() or SubscriptionPeriodResponse() when the object is built.
        composite.endStructure(desc)
        // Elements missing from the input keep their default values
        return PriceWithPeriodResponse(price ?: PriceResponse(), period ?: SubscriptionPeriodResponse())
    }

    override fun serialize(encoder: Encoder, value: PriceWithPeriodResponse) {
        val desc: SerialDescriptor = descriptor
        val composite = encoder.beginStructure(desc)
        // The value is compared with a newly built PriceResponse() using !=. A price equal to that
        // default is dropped from the output and rebuilt on decode.
        if (composite.shouldEncodeElementDefault(desc, 0) || value.price != PriceResponse()) composite.encodeSerializableElement(desc, 0, PriceResponseSerializer, value.price)
        if (composite.shouldEncodeElementDefault(desc, 1) || value.period != SubscriptionPeriodResponse()) composite.encodeSerializableElement(desc, 1, SubscriptionPeriodResponseSerializer, value.period)
        composite.endStructure(desc)
    }
}
