package app.model

import app.serialization.ChildSerializers
import kotlinx.serialization.builtins.serializer
import app.serialization.ElementListSerializer
import kotlinx.serialization.Serializable

/**
 * Missing id and name decode as empty strings and missing tiers as an empty list.
 */
@Serializable
data class ProductResponse(
    val id: String = "",
    val name: String = "",
    @Serializable(with = ElementListSerializer::class)
    val tiers: List<TierResponse> = emptyList()
) {
    /** Used by ProductResponseSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(seen: Int, id: String?, name: String?, tiers: List<TierResponse>?) : this(
        if (seen and 1 == 0) "" else id!!,
        if (seen and 2 == 0) "" else name!!,
        if (seen and 4 == 0) emptyList() else tiers!!,
    )

    companion object {
        /** The element serializers by element index, as the generated serializer reads them. */
        val `$childSerializers` = ChildSerializers.of(
            String.serializer(),
            String.serializer(),
            ElementListSerializer(TierResponse.serializer()),
        )
    }
}
