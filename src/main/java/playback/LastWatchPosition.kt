/*
 * Immutable record of how far, in milliseconds, a piece of content was played.
 */
package playback

import app.content.ContentType2

data class LastWatchPosition(
    val contentId: String,
    val contentType: ContentType2,
    val positionMs: Long,
)
