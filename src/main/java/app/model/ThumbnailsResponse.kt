package app.model

import kotlinx.serialization.Serializable

/**
 * A missing vttURL decodes as an empty string, indistinguishable from an empty one.
 */
@Serializable
data class ThumbnailsResponse(
    val vttURL: String = "",
)
