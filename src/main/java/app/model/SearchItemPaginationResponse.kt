package app.model

import app.serialization.ListSerializerAdapter
import kotlinx.serialization.Serializable

/**
 * Items go through ListSerializerAdapter; both fields may be absent.
 */
@Serializable
data class SearchItemPaginationResponse(
    @Serializable(with = ListSerializerAdapter::class)
    val items: List<SearchResultContentResponse> = listOf(),
    val nextCursor: String? = null
) {
    companion object
}
