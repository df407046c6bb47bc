/*
 * Converts SearchItemPaginationResponse to and from a structured format: a list of search items
 * and a nullable cursor for the next page, both optional. Decoding reads whatever elements arrive,
 * in any order, until DECODE_DONE, and substitutes an empty list or null for absent ones. Encoding
 * skips an element equal to its default unless the encoder requests defaults.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.StringSerializer

// nextCursor is nullable in the schema.
object SearchItemPaginationResponseSerializer : GeneratedSerializer<SearchItemPaginationResponse> {
    /**
     * Element names and order here must match childSerializers and the indices used below; both
     * elements are flagged optional.
     */
    override val descriptor: SerialDescriptor = PluginGeneratedSerialDescriptor("com.obvibex.io.dorleza.v2.model.SearchItemPaginationResponse", this, 2).apply {
        addElement("items", true)
        addElement("nextCursor", true)
    }

    /**
     * The cursor's serializer is wrapped nullable so its descriptor admits null.
     */
    override fun childSerializers(): Array<KSerializer<*>> = arrayOf(
        SearchItemPaginationResponse.childSerializers[0],
        StringSerializer.nullable,
    )

    override fun deserialize(decoder: Decoder): SearchItemPaginationResponse {
        val desc = descriptor
        val input = decoder.beginStructure(desc)
        val childSerializers = SearchItemPaginationResponse.childSerializers
        var items: List<app.model.SearchItemResponse>? = null
        var nextCursor: String? = null
        var reading = true
        while (reading) {
            when (val index = input.decodeElementIndex(desc)) {
                CompositeDecoder.DECODE_DONE -> reading = false
                // The value read so far is handed over as the previous one, and the result is cast
                // back from the untyped shared serializer.
                0 -> items = input.decodeSerializableElement(desc, 0, childSerializers[0], items) as List<app.model.SearchItemResponse>?
                1 -> nextCursor = input.decodeNullableSerializableElement(desc, 1, StringSerializer, nextCursor)
                else -> throw UnknownFieldException(index)
            }
        }
        input.endStructure(desc)
        // Example: {"items":[]} yields an empty list and nextCursor = null.
        return SearchItemPaginationResponse(
            items = items ?: emptyList(),
            nextCursor = nextCursor,
        )
    }

    @Suppress("UNCHECKED_CAST")
    override fun serialize(encoder: Encoder, value: SearchItemPaginationResponse) {
        val desc = descriptor
        val output = encoder.beginStructure(desc)
        // An empty list of any implementation equals emptyList(), so it is not written.
        if (output.shouldEncodeElementDefault(desc, 0) || value.items != emptyList<app.model.SearchItemResponse>()) {
            output.encodeSerializableElement(desc, 0, SearchItemPaginationResponse.childSerializers[0] as KSerializer<List<app.model.SearchItemResponse>>, value.items)
        }
        // When nextCursor is null the key is omitted, which decodes to the same null.
        if (output.shouldEncodeElementDefault(desc, 1) || value.nextCursor != null) {
            output.encodeNullableSerializableElement(desc, 1, StringSerializer, value.nextCursor)
        }
        output.endStructure(desc)
    }
}
