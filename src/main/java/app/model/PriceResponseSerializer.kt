/*
 * Reads and writes PriceResponse as two optional elements, value at index 0 and currency at index
 * 1. deserialize records in a bitmask which keys appear and hands that mask, together with the raw
 * values, to PriceResponse, which picks defaults for clear bits. serialize omits a zero value and
 * an UNKNOWN currency unless the encoder asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.content.Currency
import app.content.CurrencySerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object PriceResponseSerializer : GeneratedSerializer<PriceResponse> {
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Float.serializer(),
            CurrencySerializer
        )
    }

    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
                "com.obvibex.io.dorleza.v2.model.PriceResponse",this
            , 2).apply {
        addElement("value",true)
        addElement("currency",true)
    }

    override fun deserialize(decoder: Decoder): PriceResponse {
        val descriptor = descriptor
        val structureDecoder = decoder.beginStructure(descriptor)
        // value starts at 0.0f, so it is never null; for input holding only currency, bitMask ends
        // at 2 and value's bit stays clear.
        var bitMask = 0
        var value = 0.0f
        var currency: Currency? = null
        loop@ while (true) {

            // Any index besides 0, 1 or DECODE_DONE raises UnknownFieldException.
            when (val index = structureDecoder.decodeElementIndex(descriptor)) {
                0 -> {
                    value = structureDecoder.decodeFloatElement(descriptor, index = index)
                    bitMask = bitMask or (1 shl index)
                }

                1 -> {
                    currency =
                        structureDecoder.decodeSerializableElement(descriptor, index = index, deserializer = CurrencySerializer, previousValue =  currency)
                    bitMask = bitMask or (1 shl index)
                }
                CompositeDecoder.DECODE_DONE -> break@loop
                else -> throw UnknownFieldException(index)
            }
        }
        // Unlike the other serializers here, the mask itself goes into the constructor rather than
        // being resolved inline.
        structureDecoder.endStructure(descriptor)
        // Fields missing from the input take the class defaults.
        return  PriceResponse(
            bitMask, value,
            currency,
        )
    }

    override fun serialize(encoder: Encoder, value: PriceResponse) {
        val descriptor = descriptor
        val structureEncoder = encoder.beginStructure(descriptor)
        // value is written when compareTo(0.0f) is nonzero: 12.5f is written, while 0.0f is
        // written only when defaults are forced.
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 0) || value.value.compareTo(0.0f) != 0)
            structureEncoder.encodeFloatElement(descriptor, index = 0, value = value.value)
        // Currency.UNKNOWN counts as the default and is skipped in the same way.
        if (structureEncoder.shouldEncodeElementDefault(descriptor, 1) || value.currency != Currency.UNKNOWN)
            structureEncoder.encodeSerializableElement(descriptor, index = 1, serializer = CurrencySerializer, value = value.currency)
        structureEncoder.endStructure(descriptor)
    }

}
