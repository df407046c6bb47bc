package app.model

import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.builtins.nullable
import app.serialization.ChildSerializers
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
) {
    /** Used by HomePageBlockContentPaginationResponseSerializer: elements whose bit is clear in [seen] take their defaults. */
    @Suppress("UNCHECKED_CAST")
    constructor(nextCursor: String?, seen: Int, contents: List<*>?) : this(
        if (seen and 1 == 0) emptyList() else contents as List<HomePageBlockContentResponse>,
        if (seen and 2 == 0) null else nextCursor,
    )

    companion object {
        /** The element serializers by element index, as the generated serializer reads them. */
        val childSerializers = ChildSerializers.of(
            ListSerializerAdapter(HomePageBlockContentResponse.serializer()),
            String.serializer().nullable,
        )
    }
}
