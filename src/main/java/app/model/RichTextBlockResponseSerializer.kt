/*
 * Reads and writes RichTextBlockResponse as a structure with a single optional html string element
 * at index 0. Decoding keeps html empty unless the decoder reports that element, and it rejects
 * any other index. Encoding drops an empty html unless the format is set to encode defaults, so
 * such a value round-trips through the default.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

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
internal object RichTextBlockResponseSerializer : GeneratedSerializer<RichTextBlockResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.RichTextBlockResponse", this, 1).apply {
            // Because the element is optional, a structure with no html key decodes to an empty
            // string.
            addElement("html", isOptional = true)
        }

    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        String.serializer(), // html
    )

    override fun deserialize(decoder: Decoder): RichTextBlockResponse {
        val local = descriptor // Cache refs.
        val composite = decoder.beginStructure(local)
        var index: Int

        // Elements missing from the input keep their default values.
        var html: String = ""

        mainLoop@ while (true) {
            index = composite.decodeElementIndex(local)
            // -1 is the end-of-structure signal, and indices other than 0 throw
            // UnknownFieldException.
            when (index) {
                0 -> {
                    html = composite.decodeStringElement(local, 0)
                }

                -1 -> {
                    break@mainLoop
                }

                else -> throw UnknownFieldException(index)
            }
        }
        composite.endStructure(local)
        return RichTextBlockResponse(
            html,
        )
    }

    override fun serialize(encoder: Encoder, value: RichTextBlockResponse) {
        val local = descriptor
        val output = encoder.beginStructure(local)
        // For example, html = "<p>Hi</p>" is always written, while html = "" is written only when
        // defaults are encoded.
        if (output.shouldEncodeElementDefault(local, 0) || value.html != """""") {
            output.encodeStringElement(local, 0, value.html)
        }
        output.endStructure(local)
    }
}
