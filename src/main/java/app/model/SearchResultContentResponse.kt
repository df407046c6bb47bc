package app.model

import app.content.ContentType2
import kotlinx.serialization.Serializable

@Serializable
data class SearchResultContentResponse(
    val content: SearchContent = SearchContent(),
    val contentType: ContentType2 = ContentType2.UNKNOWN,
) {
    /** Used by SearchResultContentResponseSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(seen: Int, content: SearchContent?, contentType: ContentType2?) : this(
        if (seen and 1 == 0) SearchContent() else content!!,
        if (seen and 2 == 0) ContentType2.UNKNOWN else contentType!!,
    )

    // Programmes take their length from start and stop time; everything else uses the stored or video duration.
    val duration: Long?
        get() {
            // A duration is computed only when both times are present. For example, start 1000 and
            // stop 4600 give 3600, and a stop before the start gives a negative value.
            return if (this.contentType == ContentType2.PROGRAMME && content.startTime != null && content.stopTime != null) {
                content.stopTime!! - content.startTime!!
            } else content.duration ?: content.video?.duration
        }
}
