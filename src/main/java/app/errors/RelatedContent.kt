/*
 * Immutable value for one related item; callers may omit the fields that have defaults, and
 * isEventEnded derives an ended state.
 */
package app.errors

import app.content.AgeRating
import app.content.ContentType2
import vn.norsato.seenow.tv.domain.model_v2.Video
import vn.norsato.seenow.tv.domain.model_v2.content.SeriesInfo
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile

data class RelatedContent(
    val id: String,
    val contentType: ContentType2,
    val title: String,
    val offset: Int? = null,
    val ageRating: AgeRating? = null,
    val thumbnailUrl: String?,
    val studioProfile: StudioProfile?,
    val viewCount: Int?,
    val duration: Long?,
    val video: Video? = null,
    val publicationTimestamp: Long?,
    val startTimestamp: Long? = null,
    val endTimestamp: Long? = null,
    val liked: Boolean,
    val saved: Boolean,
    val labels: List<*>,
    val seriesInfo: SeriesInfo? = null,
    val isElveRelEvent : Boolean
) {
    /**
     * Evaluated against the clock on each read: an EVENT with endTimestamp 1000 reads true once
     * the time is past 1000, while a null or 0 end time, or any other type, gives false.
     */
    val isEventEnded : Boolean
        get() = contentType == ContentType2.EVENT
                && endTimestamp != null
                && endTimestamp!! > 0
                && endTimestamp!! < System.currentTimeMillis()
}
