/*
 * Carries one page of search results and a nullable cursor for the next page, and both default
 * when absent. The companion lists element serializers in property order, and the typealias lets
 * SearchItemResponse name the item type.
 */
package app.model

import app.serialization.ListSerializerAdapter
import app.serialization.ChildSerializers
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.Serializable

@Serializable
data class SearchItemPaginationResponse(
    @Serializable(with = ListSerializerAdapter::class)
    val items: List<SearchResultContentResponse> = listOf(),
    val nextCursor: String? = null
) {
    companion object {
        val childSerializers = ChildSerializers.of(ListSerializerAdapter(SearchResultContentResponse.serializer()), String.serializer().nullable)
    }
}

/** A search result item under the name the serializer uses. */
typealias SearchItemResponse = SearchResultContentResponse
