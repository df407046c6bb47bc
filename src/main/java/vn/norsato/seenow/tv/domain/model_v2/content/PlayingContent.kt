/*
 * Holds everything the player needs to start one item, whether a video, an episode, a livestream
 * event or a channel, and lets it travel between Android components as a Parcelable. The derived
 * properties build on one another: cdnUrls comes from the video's selector URLs, duration is
 * picked by content type, and resumePoint is checked against duration. writeToParcel lays out the
 * fields in one fixed order that the CREATOR must read back in the same order. resolveContentType
 * gives VOD and episode items a broader type when they belong to a series or playlist.
 */
package vn.norsato.seenow.tv.domain.model_v2.content

import android.os.Parcel
import android.os.Parcelable
import app.content.AgeRating
import app.content.ContentType2
import app.content.Partner
import app.content.serializers.MultiTypeParcelCreator
import io.obvibex.player.drm.DrmOption
import io.obvibex.player.model.CDNUrl
import vn.norsato.seenow.tv.domain.model.subscription.Product
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.domain.model_v2.EventExtraVideo
import vn.norsato.seenow.tv.domain.model_v2.Video
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile
import vn.norsato.seenow.tv.domain.model_v2.tv.ChannelCampaignEntity

/**
 * Groups of fields are used only by some content types, as the section comments show, and stay at
 * their defaults for the rest.
 */
data class PlayingContent(
    val id: String,
    val title: String,
    val contentType: ContentType2,
    val description: String? = null,
    val thumbnailUrl: String? = null,
    val video: Video?,
    val isP2pEnabled: Boolean,
    val categories: List<String>,
    val adTagUrl: String? = null,
    val drmOption: DrmOption? = null,
    val viewCount: Int = 0,
    val studioProfile: StudioProfile? = null,
    val liked: Boolean = false,
    val likeCount: Int? = null,
    val ageRating: AgeRating? = null,
    val warningCriteria: List<String>? = null,
    val saved: Boolean? = null,
    val shareUrl: String? = null,
    val publishedAt: Long? = null,

    val isLoginRequired: Boolean = false,
    val requiredSubscriptions: List<SubscriptionPlan> = emptyList(),
    val requiredProducts: List<Product> = emptyList(),

    // series
    val seriesId: String? = null,
    val seriesTitle: String? = null,
    val episodeOffset: Int? = null,

    // livestream
    val startTimestamp: Long? = null,
    val endTimestamp: Long? = null,
    val eventDuration: Long? = null,
    val hashTags: List<String> = emptyList(),
    val eventChannelId: String? = null,

    // channel
    val isLive: Boolean = false,
    val channelNumber: String? = null,
    val channelCanCatchup: Boolean = true,
    val canStartOver: Boolean = true,
    val liveEventCanStartOver: Boolean = true,
    val epgId: String? = null,
    val epgName: String? = null,
    val epgCatchupEnabled: Boolean? = null,
    val channelPartner: Partner? = null,
    val channelCampaign: ChannelCampaignEntity? = null,

    // generic
    val playlistId: String? = null,
    val channelName: String? = null,

    val elveRelVideos: List<EventExtraVideo>? = emptyList()
) : Parcelable {
    // Each selector URL is passed to CDNUrl twice, with false as the last argument. A null video
    // or null selector list gives an empty list.
    val cdnUrls = video?.selectorUrls?.map { CDNUrl(it, it, false) } ?: emptyList()

    // The getter recomputes the value on every read. A missing source yields 0 rather than null.
    val duration: Long
        get() = when (contentType) {
            ContentType2.EVENT_LIVESTREAM -> eventDuration ?: 0L
            // A recorded event's length is end minus start. For example, start 1000 and end 4000
            // gives 3000. A missing end with start 1000 gives -1000, which the takeIf turns into
            // 0.
            ContentType2.EVENT_RECORDED -> ((endTimestamp ?: 0L) - (startTimestamp ?: 0L)).takeIf { it > 0 } ?: 0L
            else -> video?.duration ?: 0
        }

    // This is 0 when playback should start from the beginning. That covers no saved position and a
    // position in the last 2% of the item.
    val resumePoint: Long
        get() {
            // A duration of 100000 gives a limit of 98000. The result is truncated to Int after a
            // float multiply.
            val limitResumePoint = (duration * 0.98f).toInt()
            val point = video?.lastWatchPosition
            // With a limit of 98000, a saved position of 50000 is kept and 99000 drops to 0. A
            // duration of 0 leaves only position 0 usable.
            return if (point != null && point <= limitResumePoint) point else 0
        }

    // Only VOD and EPISODE are ever remapped. If both seriesId and playlistId are set, SERIES wins
    // because it is checked first.
    fun resolveContentType(): ContentType2 = when (contentType) {
        ContentType2.VOD, ContentType2.EPISODE -> {
            if (seriesId != null) ContentType2.SERIES
            else if (playlistId != null) ContentType2.GENERIC_COLLECTION
            else contentType
        }
        else -> contentType
    }

    override fun describeContents(): Int = 0

    // Fields are written strictly in declaration order. Adding, removing or reordering one changes
    // the layout the CREATOR must read.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(title)
        // Enums are stored by name, so renaming a ContentType2 constant breaks reading parcels
        // written before the rename.
        dest.writeString(contentType.name)
        dest.writeString(description)
        dest.writeString(thumbnailUrl)
        // Nullable values get a leading int, 0 for absent and 1 for present, and the value follows
        // only when it is present.
        if (video == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            video.writeToParcel(dest, flags)
        }
        // Booleans are written as ints, 1 for true and 0 for false.
        dest.writeInt(if (isP2pEnabled) 1 else 0)
        dest.writeStringList(categories)
        dest.writeString(adTagUrl)
        // drmOption is the only nested object passed to writeParcelable. The others write their
        // fields inline through their own writeToParcel.
        dest.writeParcelable(drmOption, flags)
        dest.writeInt(viewCount)
        if (studioProfile == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            studioProfile.writeToParcel(dest, flags)
        }
        dest.writeInt(if (liked) 1 else 0)
        if (likeCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(likeCount)
        }
        if (ageRating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(ageRating.name)
        }
        dest.writeStringList(warningCriteria)
        if (saved == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (saved) 1 else 0)
        }
        dest.writeString(shareUrl)
        if (publishedAt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(publishedAt)
        }
        dest.writeInt(if (isLoginRequired) 1 else 0)
        // Each list of objects is prefixed with its size, so the reader knows how many entries
        // follow.
        dest.writeInt(requiredSubscriptions.size)
        for (plan in requiredSubscriptions) {
            plan.writeToParcel(dest, flags)
        }
        dest.writeInt(requiredProducts.size)
        for (product in requiredProducts) {
            product.writeToParcel(dest, flags)
        }
        dest.writeString(seriesId)
        dest.writeString(seriesTitle)
        if (episodeOffset == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(episodeOffset)
        }
        if (startTimestamp == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(startTimestamp)
        }
        if (endTimestamp == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(endTimestamp)
        }
        if (eventDuration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(eventDuration)
        }
        dest.writeStringList(hashTags)
        dest.writeString(eventChannelId)
        dest.writeInt(if (isLive) 1 else 0)
        dest.writeString(channelNumber)
        dest.writeInt(if (channelCanCatchup) 1 else 0)
        dest.writeInt(if (canStartOver) 1 else 0)
        dest.writeInt(if (liveEventCanStartOver) 1 else 0)
        dest.writeString(epgId)
        dest.writeString(epgName)
        if (epgCatchupEnabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (epgCatchupEnabled) 1 else 0)
        }
        if (channelPartner == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(channelPartner.name)
        }
        if (channelCampaign == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            channelCampaign.writeToParcel(dest, flags)
        }
        dest.writeString(playlistId)
        dest.writeString(channelName)
        // This list takes both a presence flag and a size, so a null list and an empty list stay
        // distinct after the round trip.
        if (elveRelVideos == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(elveRelVideos.size)
            for (extraVideo in elveRelVideos) {
                extraVideo.writeToParcel(dest, flags)
            }
        }
    }

    // Reading is delegated to MultiTypeParcelCreator with the argument 2, so the read order lives
    // there and must mirror writeToParcel.
    companion object CREATOR : Parcelable.Creator<PlayingContent> by MultiTypeParcelCreator(2)
}
