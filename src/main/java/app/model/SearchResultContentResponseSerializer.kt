/*
 * Reads and writes SearchResultContentResponse as two optional elements, content and contentType,
 * each handled by its own serializer. deserialize accepts them in either order and marks each one
 * it finds in a two-bit mask. It then passes the mask and both values to the constructor.
 * serialize leaves out an element equal to its default unless the encoder asks for defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.content.ContentType
import app.content.ContentTypeSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object SearchResultContentResponseSerializer : GeneratedSerializer<SearchResultContentResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.SearchResultContentResponse", this, 2).apply {
            addElement("content", true)
            addElement("contentType", true)
        }

    /**
     * The order must match the descriptor: index 0 uses SearchContentSerializer and index 1 uses
     * ContentTypeSerializer.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        SearchContentSerializer,
        ContentTypeSerializer,
    )

    override fun deserialize(decoder: Decoder): SearchResultContentResponse {
        val descr = descriptor
        val decode = decoder.beginStructure(descr)
        var local0: SearchContent? = null
        var local1: ContentType? = null
        // Bit 0x1 marks content and bit 0x2 marks contentType; input with only contentType gives
        // 0x2 and leaves local0 null.
        var bitMask0 = 0
        var local2 = true
        while (local2) {
            // -1 ends the loop; any index other than 0 or 1 throws UnknownFieldException.
            when (val index = decode.decodeElementIndex(descr)) {
                -1 -> local2 = false
                0 -> {
                    local0 = decode.decodeSerializableElement(
                        descr,
                        0,
                        SearchContentSerializer,
                        local0,
                    )
                    bitMask0 = bitMask0 or 0x1
                }
                1 -> {
                    local1 = decode.decodeSerializableElement(
                        descr,
                        1,
                        ContentTypeSerializer,
                        local1,
                    )
                    bitMask0 = bitMask0 or 0x2
                }
                else -> throw UnknownFieldException(index)
            }
        }
        decode.endStructure(descr)
        return SearchResultContentResponse(bitMask0, local0, local1)
    }

    override fun serialize(encoder: Encoder, value: SearchResultContentResponse) {
        val descr = descriptor
        val encode = encoder.beginStructure(descr)
        // content is compared with a new SearchContent(), so whether it is skipped depends on
        // SearchContent equality.
        if (encode.shouldEncodeElementDefault(descr, 0) || value.content != SearchContent()) {
            encode.encodeSerializableElement(
                descr,
                0,
                SearchContentSerializer,
                value.content,
            )
        }
        // A contentType of UNKNOWN counts as the default and is left out; any other value is
        // written.
        if (encode.shouldEncodeElementDefault(descr, 1) || value.contentType != ContentType.UNKNOWN) {
            encode.encodeSerializableElement(
                descr,
                1,
                ContentTypeSerializer,
                value.contentType,
            )
        }
        encode.endStructure(descr)
    }
}
