/*
 * Reads and writes SearchBlockResponse as a two-element structure of contentType and
 * itemPagination. deserialize walks the element indices the decoder reports, decodes each one with
 * its child serializer and sets a bit in a mask. After the structure ends, any field whose bit
 * stayed clear gets its default: ContentType2.UNKNOWN or an empty SearchItemPaginationResponse.
 * serialize writes an element only when it differs from that default or when the encoder asks for
 * defaults, so an all-default response encodes as an empty structure.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import app.content.ContentType2
import app.content.ContentTypeSerializer
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object SearchBlockResponseSerializer : GeneratedSerializer<SearchBlockResponse> {
    /**
     * Index 0 is contentType and index 1 is itemPagination, and deserialize, serialize and
     * childSerializers use the same indices. The true flag marks each element as optional, so a
     * missing key is not an error.
     */
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.SearchBlockResponse", this, 2).also {
            it.addElement("contentType", true)
            it.addElement("itemPagination", true)
        }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(ContentTypeSerializer, SearchItemPaginationResponseSerializer)
    }

    override fun deserialize(decoder: Decoder): SearchBlockResponse {
        val desc = descriptor
        val composite = decoder.beginStructure(desc)
        // Bit 0x01 records that contentType was read and 0x02 that itemPagination was read. For
        // example, input holding only itemPagination leaves the mask at 0x02, so contentType falls
        // back to UNKNOWN.
        var bitMask1 = 0
        var contentType: ContentType2? = null
        var itemPagination: SearchItemPaginationResponse? = null
        var decoding = true
        while (decoding) {
            when (val index = composite.decodeElementIndex(desc)) {
                CompositeDecoder.DECODE_DONE -> decoding = false
                0 -> {
                    contentType = composite.decodeSerializableElement(
                        desc, 0,
                        ContentTypeSerializer,
                        contentType
                    )
                    bitMask1 = bitMask1 or 0x01
                }
                1 -> {
                    itemPagination = composite.decodeSerializableElement(
                        desc, 1,
                        SearchItemPaginationResponseSerializer,
                        itemPagination
                    )
                    bitMask1 = bitMask1 or 0x02
                }
                else -> throw UnknownFieldException(index)
            }
        }
        // This runs only after the decoder reports DECODE_DONE, and before the result is built
        // from the mask.
        composite.endStructure(desc)
        // Fields not seen in the input fall back to their defaults
        return SearchBlockResponse(
            contentType = if ((bitMask1 and 0x01) == 0) ContentType2.UNKNOWN else contentType!!,
            itemPagination = if ((bitMask1 and 0x02) == 0) SearchItemPaginationResponse() else itemPagination!!
        )
    }

    override fun serialize(encoder: Encoder, value: SearchBlockResponse) {
        val desc = descriptor
        val composite: CompositeEncoder = encoder.beginStructure(desc)
        // A field equal to its default is left out unless shouldEncodeElementDefault says the
        // format wants defaults written.
        if (composite.shouldEncodeElementDefault(desc, 0) || value.contentType != ContentType2.UNKNOWN) {
            composite.encodeSerializableElement(
                desc, 0,
                ContentTypeSerializer,
                value.contentType
            )
        }
        // The default is detected by comparing with a freshly built SearchItemPaginationResponse,
        // so this relies on that class's equals.
        if (composite.shouldEncodeElementDefault(desc, 1) ||
            value.itemPagination != SearchItemPaginationResponse()
        ) {
            composite.encodeSerializableElement(
                desc, 1,
                SearchItemPaginationResponseSerializer,
                value.itemPagination
            )
        }
        composite.endStructure(desc)
    }
}
