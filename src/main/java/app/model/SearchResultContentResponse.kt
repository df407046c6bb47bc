package app.model

import app.content.ContentType2
import kotlinx.serialization.Serializable

@Serializable
data class SearchResultContentResponse(
    val content: SearchContent = SearchContent(),
    val contentType: ContentType2 = ContentType2.UNKNOWN,
) {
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
