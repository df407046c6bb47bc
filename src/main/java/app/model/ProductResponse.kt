package app.model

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
)
