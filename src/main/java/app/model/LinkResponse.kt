package app.model

import app.content.LinkType
import kotlinx.serialization.Serializable

/**
 * A missing type decodes as LinkType.UNKNOWN, and a missing url decodes as an empty string.
 */
@Serializable
data class LinkResponse(
    val type: LinkType = LinkType.UNKNOWN,
    val url: String = ""
) {
    /** Used by LinkResponseSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(seen: Int, type: LinkType?, url: String?) : this(
        if (seen and 1 == 0) LinkType.UNKNOWN else type!!,
        if (seen and 2 == 0) "" else url!!,
    )

    companion object {}
}
