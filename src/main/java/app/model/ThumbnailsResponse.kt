package app.model

import kotlinx.serialization.Serializable

/**
 * A missing vttURL decodes as an empty string, indistinguishable from an empty one.
 */
@Serializable
data class ThumbnailsResponse(
    val vttURL: String = "",
) {
    /** Used by ThumbnailsResponseSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(seen: Int, vttURL: String?) : this(
        if (seen and 1 == 0) "" else vttURL!!,
    )
}
