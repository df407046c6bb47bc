package app.model.response

import kotlinx.serialization.Serializable

/** The DRMtoday upfront token the licence request carries; a missing token decodes to "". */
@Serializable
data class DrmTodayToken(
    val token: String = "",
) {
    /** Used by DrmTodayTokenSerializer: a token whose bit is clear in [seen] takes its default. */
    constructor(seen: Int, token: String?) : this(if (seen and 1 == 0) "" else token!!)
}
