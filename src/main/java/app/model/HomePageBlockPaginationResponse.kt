/*
 * Holds a page of home page blocks and an optional nextCursor, both defaulted; it is bound to
 * HomePageBlockPaginationResponseSerializer, which reads the list serializer from typeSerializers
 * at index 0.
 */
package app.model

import app.serialization.ListSerializerAdapter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = HomePageBlockPaginationResponseSerializer::class)
data class HomePageBlockPaginationResponse(
    val blocks: List<HomePageBlockResponse> = emptyList(),
    val nextCursor: String? = null,
) {
    companion object {
        // Element serializers by index; null where a built-in one is used.
        internal val typeSerializers: Array<KSerializer<*>?> =
            arrayOf(ListSerializerAdapter(HomePageBlockResponse.serializer()), null)
    }
}
