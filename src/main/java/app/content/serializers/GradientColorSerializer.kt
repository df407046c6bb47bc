/*
 * Encodes and decodes GradientColor, whose two nullable strings, startColor and endColor, are both
 * marked optional in the descriptor. serialize leaves out a null element unless the encoder asks
 * for defaults to be written. deserialize accepts the elements in any order, tolerates either one
 * being absent and passes a presence bitmask to the constructor.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.content.serializers

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import vn.norsato.seenow.tv.domain.model_v2.content.GradientColor

object GradientColorSerializer : GeneratedSerializer<GradientColor> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("vn.norsato.seenow.tv.domain.model_v2.content.GradientColor",
            GradientColorSerializer, 2).apply {
            // Passing true marks each element as optional, so a decoder may end the structure
            // without it.
            addElement("startColor", true)
            addElement("endColor", true)
        }


    override fun serialize(encoder: Encoder, value: GradientColor) {
        encoder.beginStructure(descriptor).run {
            // An element is written when the encoder wants defaults written or when the value is
            // non-null; with a null startColor and an encoder that skips defaults, index 0 is left
            // out entirely.
            if (shouldEncodeElementDefault(descriptor, 0) || value.startColor != null) {
                encodeNullableSerializableElement(descriptor, 0, String.serializer(), value.startColor)
            }
            if (shouldEncodeElementDefault(descriptor, 1) || value.endColor != null) {
                encodeNullableSerializableElement(descriptor, 1, String.serializer(), value.endColor)
            }
            endStructure(descriptor)
        }
    }

    /**
     * Both entries are nullable string serializers, matching the decodeNullable calls at indices 0
     * and 1.
     */
    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf<KSerializer<*>>(
            String.serializer().nullable,
            String.serializer().nullable,
        )
    }

    /**
     * Reading only endColor leaves bits at 0b10 (2) and startColor null, while reading both gives
     * 0b11 (3).
     */
    override fun deserialize(decoder: Decoder): GradientColor  = decoder.beginStructure(descriptor).let { input ->
        var bits = 0
        var startColor: String? = null
        var endColor: String? = null

        var isAllDecoded = true
        while (isAllDecoded) {
            // Any index other than -1, 0 or 1 throws UnknownFieldException.
            when (val index = input.decodeElementIndex(descriptor)) {
                -1 -> {
                    isAllDecoded = false
                }
                0 -> {
                    startColor = input.decodeNullableSerializableElement(descriptor, 0, String.serializer(), startColor)
                    bits = (bits or 0b1)
                }
                1 -> {
                    endColor = input.decodeNullableSerializableElement(descriptor, 1, String.serializer(), endColor)
                    bits = (bits or 0b10)
                }
                else -> throw UnknownFieldException(index)
            }
        }

        input.endStructure(descriptor)

        GradientColor(
            mask0 = bits,
            startColor = startColor,
            endColor = endColor,
        )
    }
}
