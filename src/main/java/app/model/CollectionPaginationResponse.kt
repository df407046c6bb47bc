package app.model

import app.serialization.ListSerializerAdapter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * Both fields have defaults, so an empty object decodes to no items and no cursor.
 */
@Serializable
public data class CollectionPaginationResponse(
    public val items: List<CollectionResponse> = emptyList(),
    public val nextCursor: String? = null
) {

    public companion object {
    /**
     * Slot 0 holds the list adapter for items. nextCursor needs none.
     */
    public val serializers: Array<KSerializer<*>?> =
        arrayOf(ListSerializerAdapter(CollectionResponseSerializer), null)
    }
}
