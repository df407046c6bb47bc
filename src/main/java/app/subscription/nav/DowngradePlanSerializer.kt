/*
 * Encodes and decodes DowngradePlan as a three-element structure: index 0 is fromTier, 1 is toTier
 * and 2 is nextPaymentDateOfCurrentTier. The descriptor fixes names and order, and
 * childSerializers must list serializers in that same order. deserialize tracks each seen index in
 * a bit mask, so any absent element fails before construction. The suppression lets the file reach
 * kotlinx.serialization internals such as PluginGeneratedSerialDescriptor and
 * throwMissingFieldException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.subscription.nav

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException
import vn.norsato.seenow.tv.domain.model.subscription.Tier

@OptIn(InternalSerializationApi::class)
internal object DowngradePlanSerializer : GeneratedSerializer<DowngradePlan> {

    /**
     * The first argument becomes the serial name, and the count 3 must equal the number of
     * addElement calls below.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor(
        "vn.norsato.seenow.tv.presentation_compose.screens.subscription.SubscriptionRoute.DowngradePlan",
        this,
        3,
    ).apply {
        // Passing false marks every element as required, including the nullable date: a format
        // must supply the key, though its value may be null.
        addElement("fromTier", false)
        addElement("toTier", false)
        addElement("nextPaymentDateOfCurrentTier", false)
    }

    /**
     * Array positions match element indices, so reordering here without reordering the descriptor
     * would pair fields with the wrong serializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(
            Tier.serializer(),
            Tier.serializer(),
            String.serializer().nullable
        )
    }

    override fun deserialize(decoder: Decoder): DowngradePlan {
        val descriptor = descriptor

        // Variables to store deserialized values
        var bitField0 = 0
        var fromTier: Tier? = null
        var toTier: Tier? = null
        var nextPaymentDateOfCurrentTier: String? = null

        decoder.run {
            val compositeDecoder = beginStructure(descriptor)

            var shouldDecode = true
            while (shouldDecode) {
                // Indices arrive in whatever order the format yields them; the loop ends only on
                // DECODE_DONE, and any index outside 0..2 throws UnknownFieldException.
                when (val index = compositeDecoder.decodeElementIndex(descriptor)) {
                    0 -> {
                        // Setting bit 0 records that fromTier was present; if the index repeats,
                        // the bit stays set and the newer decoded value replaces the old one.
                        bitField0 = bitField0 or (1 shl 0)
                        fromTier = compositeDecoder.decodeSerializableElement(
                            descriptor = descriptor,
                            index = 0,
                            deserializer = Tier.serializer(),
                            previousValue = fromTier
                        )
                    }

                    1 -> {
                        bitField0 = bitField0 or (1 shl 1)
                        toTier = compositeDecoder.decodeSerializableElement(
                            descriptor = descriptor,
                            index = 1,
                            deserializer = Tier.serializer(),
                            previousValue = toTier
                        )
                    }

                    2 -> {
                        bitField0 = bitField0 or (1 shl 2)
                        // The nullable variant accepts an explicit null, which still sets bit 2,
                        // so a null date counts as present.
                        nextPaymentDateOfCurrentTier = compositeDecoder.decodeNullableSerializableElement(
                            descriptor = descriptor,
                            index = 2,
                            deserializer = String.serializer(),
                            previousValue = nextPaymentDateOfCurrentTier
                        )
                    }

                    DECODE_DONE -> shouldDecode = false

                    else -> throw UnknownFieldException(index)
                }
            }

            // endStructure runs only after DECODE_DONE, letting the decoder close the structure it
            // opened.
            compositeDecoder.endStructure(descriptor)
        }

        // All three fields are required
        if ((bitField0 and 7) != 7) {
            // Example: if toTier is absent, bitField0 is 0b101 = 5, and 5 and 7 = 5, not 7, so the
            // exception names the element for the cleared bit 1.
            throwMissingFieldException(bitField0, 7, descriptor)
        }

        // Passing the mask check means both tiers went through non-null Tier serializers, so the
        // !! assertions hold here.
        return DowngradePlan(
            fromTier = fromTier!!,
            toTier = toTier!!,
            nextPaymentDateOfCurrentTier = nextPaymentDateOfCurrentTier,
        )
    }

    override fun serialize(encoder: Encoder, value: DowngradePlan) {
        val descriptor = descriptor

        encoder.run {
            val compositeEncoder = beginStructure(descriptor)
            compositeEncoder.run {
                // Elements are written in index order 0, 1, 2, mirroring the descriptor; the date
                // goes through the nullable encoder, so a null date reaches the format as a null
                // value.
                encodeSerializableElement(
                    descriptor = descriptor,
                    index = 0,
                    serializer = Tier.serializer(),
                    value = value.fromTier
                )
                encodeSerializableElement(
                    descriptor = descriptor,
                    index = 1,
                    serializer = Tier.serializer(),
                    value = value.toTier
                )
                encodeNullableSerializableElement(
                    descriptor = descriptor,
                    index = 2,
                    serializer = String.serializer(),
                    value = value.nextPaymentDateOfCurrentTier
                )
            }
            compositeEncoder.endStructure(descriptor)
        }
    }
}
