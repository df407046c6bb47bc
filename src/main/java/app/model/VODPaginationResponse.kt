package app.model

import app.serialization.ListSerializerAdapter
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/**
 * items is read through ListSerializerAdapter, and nextCursor stays null when absent.
 */
@Serializable
data class VODPaginationResponse(
    @Serializable(with = ListSerializerAdapter::class)
    val items: List<VodResponse> = emptyList(),
    val nextCursor: String? = null
) {
    /** Used by VodPaginationResponseSerializer: elements whose bit is clear in [seen] take their defaults. */
    @Suppress("UNCHECKED_CAST")
    constructor(nextCursor: String?, seen: Int, items: List<*>?) : this(
        if (seen and 1 == 0) emptyList() else items as List<VodResponse>,
        if (seen and 2 == 0) null else nextCursor,
    )

    companion object {
        /** Slot 0 holds the list adapter for items; nextCursor needs none. */
        val serializers: Array<KSerializer<*>> = arrayOf(ListSerializerAdapter(VodResponse.serializer()), String.serializer().nullable)
    }
}

/** The VOD page response under the name its serializer uses. */
typealias VodPaginationResponse = VODPaginationResponse
