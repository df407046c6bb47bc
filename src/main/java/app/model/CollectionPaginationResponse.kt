/*
 * Holds one page of collections and the cursor for the next page; both are optional and default to
 * an empty list and null. The secondary constructor keeps an argument only when its bit in seen is
 * set.
 */
package app.model

import app.serialization.ListSerializerAdapter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
public data class CollectionPaginationResponse(
    public val items: List<CollectionResponse> = emptyList(),
    public val nextCursor: String? = null
) {
    /** Used by CollectionPaginationResponseSerializer: elements whose bit is clear in [seen] take their defaults. */
    @Suppress("UNCHECKED_CAST")
    constructor(nextCursor: String?, seen: Int, items: List<*>?) : this(
        if (seen and 1 == 0) emptyList() else items as List<CollectionResponse>,
        if (seen and 2 == 0) null else nextCursor,
    )


    public companion object {
    // Slot 0 holds the list serializer for items and slot 1 stands for nextCursor, so the order
    // must follow the constructor.
    public val serializers: Array<KSerializer<*>?> =
        arrayOf(ListSerializerAdapter(CollectionResponseSerializer), null)
    }
}
