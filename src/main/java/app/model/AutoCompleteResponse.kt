package app.model

import kotlinx.serialization.KSerializer
import app.serialization.ListSerializerAdapter
import kotlinx.serialization.Serializable

/**
 * Items decode through ListSerializerAdapter; an absent key leaves the list empty.
 */
@Serializable
data class AutoCompleteResponse(
    @Serializable(with = ListSerializerAdapter::class)
    val items: List<AutoCompleteItemResponse> = emptyList()
) {
    companion object {
        /** The element serializers by element index, as the generated serializer reads them. */
        val itemSerializers: Array<KSerializer<List<AutoCompleteItemResponse>>> = arrayOf(ListSerializerAdapter(AutoCompleteItemResponse.serializer()))
    }
}
