package app.ui.helpers

import app.content.ContentType2
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent

fun createPlayingContent(
    contentId: String,
    title: String,
    contentType: ContentType2,
    thumbnailUrl: String?,
    startTimestamp: Long?,
    endTimestamp: Long?,
): PlayingContent {
    val emptyInfo = emptyList<Nothing>()
    // Only what the player screen shows before the content loads: no video yet, no categories.
    return PlayingContent(
        id = contentId,
        title = title,
        contentType = contentType,
        thumbnailUrl = thumbnailUrl,
        video = null,
        isP2pEnabled = false,
        categories = emptyInfo,
        startTimestamp = startTimestamp,
        endTimestamp = endTimestamp,
    )
}
