package app.model

import app.content.ContentType2
import kotlinx.serialization.Serializable

/** One block of search results: the items of one content type. */
@Serializable(with = SearchBlockResponseSerializer::class)
data class SearchBlockResponse(
    val contentType: ContentType2 = ContentType2.UNKNOWN,
    val itemPagination: SearchItemPaginationResponse = SearchItemPaginationResponse(),
)

/** A search block under the name the result serializer uses. */
typealias SearchBlock = SearchBlockResponse
