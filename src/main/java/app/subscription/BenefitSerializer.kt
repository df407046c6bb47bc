/*
 * Encodes and decodes `Benefit` as a structure of three string elements: `id`, `label` and
 * `value`. The descriptor is built once in `init`, and its element order fixes the indexes used by
 * both directions and by `childSerializers`. `deserialize` reads elements in whatever order the
 * decoder yields them and records each one in a bit mask. It hands that mask, with the possibly
 * null strings, to the `Benefit` constructor. `serialize` always writes all three elements in
 * index order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.subscription

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import vn.norsato.seenow.tv.domain.model.subscription.Benefit

@OptIn(InternalSerializationApi::class)
object BenefitSerializer : GeneratedSerializer<Benefit> {
    override val descriptor: SerialDescriptor

    init {
        val generatedDescriptor = PluginGeneratedSerialDescriptor(
            "vn.norsato.seenow.tv.domain.model.subscription.Benefit", this, 3
        )
        // `false` marks each element as not optional. The call order assigns indexes 0, 1 and 2.
        generatedDescriptor.addElement("id", false)
        generatedDescriptor.addElement("label", false)
        generatedDescriptor.addElement("value", false)
        descriptor = generatedDescriptor
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        val stringSerializer = String.serializer()
        // Order must match the descriptor indexes: all three elements are strings.
        return arrayOf(stringSerializer, stringSerializer, stringSerializer)
    }

    override fun deserialize(decoder: Decoder): Benefit {
        val composite = decoder.beginStructure(descriptor)
        var id: String? = null
        var decoding = true
        // Bit mask of the elements that were present in the input.
        var seen = 0
        var label: String? = null
        var value: String? = null
        while (decoding) {
            // -1 is the library's end-of-structure signal. Indexes outside 0..2 throw
            // `UnknownFieldException`.
            when (val index = composite.decodeElementIndex(descriptor)) {
                -1 -> decoding = false
                0 -> {
                    id = composite.decodeStringElement(descriptor, 0)
                    // Each element sets its own bit, so input with only `id` and `value` ends with
                    // `seen` = 1 | 4 = 5.
                    seen = seen or 1
                }
                1 -> {
                    label = composite.decodeStringElement(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    value = composite.decodeStringElement(descriptor, 2)
                    seen = seen or 4
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // Closes the structure only after the loop has consumed every element.
        composite.endStructure(descriptor)
        // Elements that never appeared stay null and are passed as is, together with the mask.
        return Benefit(seen, id, label, value)
    }

    override fun serialize(encoder: Encoder, value: Benefit) {
        val composite = encoder.beginStructure(descriptor)
        composite.encodeStringElement(descriptor, 0, value.id)
        composite.encodeStringElement(descriptor, 1, value.label)
        composite.encodeStringElement(descriptor, 2, value.value)
        composite.endStructure(descriptor)
    }
}
