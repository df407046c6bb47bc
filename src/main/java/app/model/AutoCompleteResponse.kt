package app.model

import app.serialization.ListSerializerAdapter
import kotlinx.serialization.Serializable

/**
 * Items decode through ListSerializerAdapter; an absent key leaves the list empty.
 */
@Serializable
data class AutoCompleteResponse(
    @Serializable(with = ListSerializerAdapter::class)
    val items: List<AutoCompleteItemResponse> = emptyList()
)
