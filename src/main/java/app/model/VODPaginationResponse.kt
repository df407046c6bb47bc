package app.model

import app.serialization.ListSerializerAdapter
import kotlinx.serialization.Serializable

/**
 * items is read through ListSerializerAdapter, and nextCursor stays null when absent.
 */
@Serializable
data class VODPaginationResponse(
    @Serializable(with = ListSerializerAdapter::class)
    val items: List<VodResponse> = emptyList(),
    val nextCursor: String? = null
)
