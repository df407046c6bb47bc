package app.model

import kotlinx.serialization.KSerializer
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
) {
    companion object {
        /** The element serializers by element index, as the generated serializer reads them. */
        val serializers: Array<KSerializer<List<EventResponse>>> = arrayOf(ListSerializerAdapter(EventResponse.serializer()))
    }
}
