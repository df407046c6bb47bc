package app.model

import kotlinx.serialization.Serializable

/**
 * All three URLs are optional, so an empty object decodes with every URL null.
 */
@Serializable
public data class TierStyleResponse(
    public val iconURL: String? = null,
    public val backgroundURL: String? = null,
    public val bannerURL: String? = null
) {
    /** Used by TierStyleResponseSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(seen: Int, iconURL: String?, backgroundURL: String?, bannerURL: String?) : this(
        if (seen and 1 == 0) null else iconURL,
        if (seen and 2 == 0) null else backgroundURL,
        if (seen and 4 == 0) null else bannerURL,
    )

    public companion object
}
