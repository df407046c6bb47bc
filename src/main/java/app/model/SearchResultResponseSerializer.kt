/*
 * Reads and writes SearchResultResponse, a list of search blocks plus optional pagination for
 * video items, through kotlinx.serialization. The descriptor declares "blocks" at index 0 and
 * "vodItemPagination" at index 1, both optional. deserialize keeps the defaults for any index the
 * decoder never reports. serialize drops an element that equals its default unless the format
 * requests defaults. The file-wide suppression gives access to the library's internal serializer
 * and descriptor classes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder.Companion.DECODE_DONE
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor

@OptIn(InternalSerializationApi::class)
object SearchResultResponseSerializer : GeneratedSerializer<SearchResultResponse> {
    override val descriptor: SerialDescriptor =
        PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.SearchResultResponse", this, 2).also {
            it.addElement("blocks", true)
            // Because this element is optional, input without pagination decodes to a null
            // vodItemPagination.
            it.addElement("vodItemPagination", true)
        }

    /**
     * Index 1 is wrapped as nullable, matching the nullable decode and encode below.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        SearchResultResponse.serializers[0],
        SearchItemPaginationResponseSerializer.nullable,
    )

    override fun deserialize(decoder: Decoder): SearchResultResponse {
        val input = decoder.beginStructure(descriptor)
        val serializers = SearchResultResponse.serializers
        var blocks: List<SearchBlock> = emptyList()
        var vodItemPagination: SearchItemPaginationResponse? = null
        var running = true
        while (running) {
            when (val index = input.decodeElementIndex(descriptor)) {
                DECODE_DONE -> running = false
                0 -> blocks = input.decodeSerializableElement(descriptor, 0, serializers[0], blocks)
                // The pagination is read with SearchItemPaginationResponseSerializer directly. The
                // nullable element call accepts an explicit null in input.
                1 -> vodItemPagination = input.decodeNullableSerializableElement(descriptor, 1, SearchItemPaginationResponseSerializer, vodItemPagination)
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(descriptor)
        return SearchResultResponse(blocks = blocks, vodItemPagination = vodItemPagination)
    }

    override fun serialize(encoder: Encoder, value: SearchResultResponse) {
        val output = encoder.beginStructure(descriptor)
        // An empty block list writes no "blocks" key when defaults are not encoded. Decoding that
        // output restores emptyList.
        if (output.shouldEncodeElementDefault(descriptor, 0) || value.blocks != emptyList<SearchBlock>()) output.encodeSerializableElement(descriptor, 0, SearchResultResponse.serializers[0], value.blocks)
        // A non-null pagination is always written. A null one is written only when the format
        // encodes defaults, and then as an explicit null.
        if (output.shouldEncodeElementDefault(descriptor, 1) || value.vodItemPagination != null) output.encodeNullableSerializableElement(descriptor, 1, SearchItemPaginationResponseSerializer, value.vodItemPagination)
        output.endStructure(descriptor)
    }
}
