package app.model

import app.serialization.ListSerializerAdapter
import kotlinx.serialization.Serializable

/**
 * An absent nextCursor stays null. The events list decodes through ListSerializerAdapter.
 */
@Serializable
data class EventPaginationResponse(
    @Serializable(with = ListSerializerAdapter::class)
    val events: List<EventResponse> = emptyList(),
    val nextCursor: String? = null
)
