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
    public companion object
}
