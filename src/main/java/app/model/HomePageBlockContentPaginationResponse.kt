package app.model

import app.serialization.ListSerializerAdapter
import kotlinx.serialization.Serializable

/**
 * Defaults let a payload lacking contents or nextCursor still decode.
 */
@Serializable
data class HomePageBlockContentPaginationResponse(
    @Serializable(with = ListSerializerAdapter::class)
    val contents: List<HomePageBlockContentResponse> = emptyList(),
    val nextCursor: String? = null,
)
