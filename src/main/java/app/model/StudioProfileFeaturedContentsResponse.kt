package app.model

import app.serialization.ElementListSerializer
import kotlinx.serialization.Serializable

/**
 * A missing vod key decodes as an empty list.
 */
@Serializable
data class StudioProfileFeaturedContentsResponse(
    @Serializable(with = ElementListSerializer::class)
    val vod: List<VodResponse> = emptyList(),
)
