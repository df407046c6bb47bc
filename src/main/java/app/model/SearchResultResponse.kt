package app.model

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
)
