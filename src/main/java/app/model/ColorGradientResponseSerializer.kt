/*
 * Converts ColorGradientResponse to and from any kotlinx.serialization format by hand, through the
 * library's internal plugin-style API that the file-level opt-in and suppression make reachable.
 * The descriptor declares two optional string elements. deserialize reads whatever element indices
 * the decoder reports and falls back to empty strings. serialize leaves out a value equal to its
 * empty default unless the format asks for defaults to be written.
 */
@file:OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

object ColorGradientResponseSerializer : GeneratedSerializer<ColorGradientResponse> {
    /**
     * The order of addElement calls fixes indices 0 and 1 used below, and both flags are true, so
     * either key may be missing from input.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.ColorGradientResponse", this, 2).apply {
            addElement("startColor", true)
            addElement("endColor", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(StringSerializer, StringSerializer)

    override fun deserialize(decoder: Decoder): ColorGradientResponse {
        val input = decoder.beginStructure(descriptor)
        var seen = 0
        var startColor: String? = null
        var endColor: String? = null

        input.run {
            while (true) {
                // Any index other than 0 or 1 throws UnknownFieldException.
                when (val index = decodeElementIndex(descriptor)) {
                    CompositeDecoder.DECODE_DONE -> break
                    0 -> {
                        startColor = decodeStringElement(descriptor, 0)
                        seen = seen or 1
                    }
                    1 -> {
                        endColor = decodeStringElement(descriptor, 1)
                        seen = seen or 2
                    }
                    else -> throw UnknownFieldException(index)
                }
            }

            endStructure(descriptor)
        }

        // A missing element keeps its null local and becomes an empty string, so input holding
        // only startColor yields endColor "".
        return ColorGradientResponse(
            startColor = startColor ?: "",
            endColor = endColor ?: ""
        )
    }

    override fun serialize(encoder: Encoder, value: ColorGradientResponse) {
        val output = encoder.beginStructure(descriptor)

        // When the format does not encode defaults, a startColor of "" is omitted, and deserialize
        // restores the same "".
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.startColor != "")
            output.encodeStringElement(descriptor, 0, value.startColor)

        if (output.shouldEncodeElementDefault(descriptor, 1) || value.endColor != "")
            output.encodeStringElement(descriptor, 1, value.endColor)

        output.endStructure(descriptor)
    }
}
