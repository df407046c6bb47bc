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
    companion object {}
}
