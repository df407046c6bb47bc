package mapper

import app.content.ContentType2
import app.content.serializers.LiveEvent
import app.errors.RelatedContent
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem

/** A card of the player's related row from a catalogue card. */
fun OverviewItem.toRelatedItem(): RelatedContent = RelatedContent(
    id = id,
    contentType = contentType,
    title = title,
    thumbnailUrl = thumbnailUrl,
    studioProfile = studioProfile,
    viewCount = viewCount,
    duration = duration,
    video = video,
    publicationTimestamp = publicationTimestamp,
    startTimestamp = startTimestamp,
    endTimestamp = stopTimestamp,
    liked = false,
    saved = false,
    labels = labels,
    isElveRelEvent = false,
)

/** A card of the player's related row from a live event. */
fun LiveEvent.toRelatedItem(): RelatedContent = RelatedContent(
    id = id,
    contentType = ContentType2.EVENT,
    title = title,
    ageRating = ageRating,
    thumbnailUrl = thumbnailUrl,
    studioProfile = studioProfile,
    viewCount = liveViewCount,
    duration = endTime - startTimestamp,
    video = liveVideo,
    publicationTimestamp = null,
    startTimestamp = startTimestamp,
    endTimestamp = endTime,
    liked = isLiked,
    saved = false,
    labels = labels,
    isElveRelEvent = isElveRelEvents,
)
