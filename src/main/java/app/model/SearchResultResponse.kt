package app.model

import kotlinx.serialization.KSerializer
import app.serialization.ListSerializerAdapter
import kotlinx.serialization.Serializable

/**
 * An absent vodItemPagination stays null, and missing blocks leave an empty list.
 */
@Serializable
data class SearchResultResponse(
    @Serializable(with = ListSerializerAdapter::class)
    val blocks: List<SearchBlockResponse> = emptyList(),
    val vodItemPagination: SearchItemPaginationResponse? = null
) {
    companion object {
        /** The element serializers by element index, as the generated serializer reads them. */
        val serializers: Array<KSerializer<List<SearchBlockResponse>>> = arrayOf(ListSerializerAdapter(SearchBlockResponse.serializer()))
    }
}
