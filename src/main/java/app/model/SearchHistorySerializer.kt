/*
 * Reads and writes a SearchHistoryResponse as a structure with a single optional element, the list
 * of search terms. The descriptor, childSerializers and both directions borrow the list serializer
 * in slot 0 of SearchHistoryResponse.childSerializers. Decoding records the element's presence in
 * a one-bit seen mask. Encoding omits an empty list unless the format requests defaults.
 */
package app.model

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer

@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
public object SearchHistorySerializer : GeneratedSerializer<SearchHistoryResponse> {

    override val descriptor: SerialDescriptor = buildClassSerialDescriptor(
        "com.obvibex.io.dorleza.v2.model.SearchHistoryResponse"
    ) {
        element(
            "searchTerms",
            SearchHistoryResponse.childSerializers[0].descriptor,
            isOptional = true
        )
    }

    override fun childSerializers(): Array<KSerializer<*>> {
        return arrayOf(SearchHistoryResponse.childSerializers[0])
    }

    override fun deserialize(decoder: Decoder): SearchHistoryResponse {

        val dec = decoder.beginStructure(descriptor)
        val serializers = SearchHistoryResponse.childSerializers

        var searchTerms: List<String> = emptyList()
        var seen = 0
        var keepDecoding = true

        while (keepDecoding) {

            // An index of -1 ends the loop. If index 0 arrives more than once, the earlier list is
            // passed as the previous value to decodeSerializableElement.
            when (val index = dec.decodeElementIndex(descriptor)) {

                -1 -> keepDecoding = false

                0 -> {
                    @Suppress("UNCHECKED_CAST")
                    searchTerms = dec.decodeSerializableElement(
                        descriptor,
                        0,
                        serializers[0] as KSerializer<List<String>>,
                        searchTerms
                    )
                    seen = seen or 1
                }

                else -> throw SerializationException("Unknown element index $index")
            }
        }

        dec.endStructure(descriptor)

        // When bit 1 is clear, the element never appeared and the empty default is used. Otherwise
        // the decoded list is kept, even if it is empty.
        return SearchHistoryResponse(
            if ((seen and 1) == 0) emptyList() else searchTerms
        )
    }

    override fun serialize(
        encoder: Encoder,
        value: SearchHistoryResponse
    ) {

        // List equality compares contents, so any empty list counts as the default. For example,
        // listOf("a") is always written, while an empty mutable list is written only if
        // shouldEncodeElementDefault returns true.
        val output = encoder.beginStructure(descriptor)

        // An empty list is the default and is written only when the format asks for defaults.
        if (
            output.shouldEncodeElementDefault(descriptor, 0) ||
            value.searchTerms != emptyList<String>()
        ) {

            @Suppress("UNCHECKED_CAST")
            val serializer = SearchHistoryResponse.childSerializers[0] as KSerializer<List<String>>

            output.encodeSerializableElement(
                descriptor,
                0,
                serializer,
                value.searchTerms
            )
        }

        output.endStructure(descriptor)
    }
}
