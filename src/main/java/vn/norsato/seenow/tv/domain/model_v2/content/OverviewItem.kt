/*
 * Models one content entry (identity, artwork, timing, counters and user flags) and moves it
 * through two formats: kotlinx.serialization and Android Parcels. On the serialization path a
 * decoder records one bit per element it read. The bitmask constructor checks those bits against
 * REQUIRED_0 and fills in defaults for missing optional elements, while typeSerializers supplies
 * the element serializers for the list properties. On the Parcel path, writeToParcel writes each
 * property in declaration order and CREATOR rebuilds the object. isEnded, isUpcoming and isLive
 * work out an event's state from startTimestamp, duration and the device clock.
 */
package vn.norsato.seenow.tv.domain.model_v2.content

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable
import app.content.AccessTier
import app.content.AgeRating
import app.content.ContentType2
import app.content.EventType
import app.content.serializers.MultiTypeParcelCreator
import app.content.serializers.OverviewItemSerializer
import app.json.strategy.FieldChecks
import app.serialization.ChildSerializers
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import vn.norsato.seenow.tv.domain.model_v2.NamedImage
import vn.norsato.seenow.tv.domain.model_v2.Video
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile

/**
 * The order of the properties below fixes each element's index. That index is the bit number in
 * the bitmask constructor (index 32 and up go to bitMask1), the key in typeSerializers and the
 * position in writeToParcel. Inserting, removing or reordering a property means updating
 * REQUIRED_0, every shifted bit test, the typeSerializers indices and the Parcel read order
 * together.
 */
@Serializable
data class OverviewItem(
    val id: String,
    val title: String,
    val thumbnailUrl: String?,
    val labels: List<AccessTier>,
    val contentType: ContentType2,
    val titleArtUrl: String?,
    val studioProfile: StudioProfile?,
    val channel: Channel?,
    val viewCount: Int?,
    val liveViewCount: Int?,
    val overlayColorGradient: GradientColor?,
    val startTimestamp: Long?,
    val stopTimestamp: Long?,
    val duration: Long?,
    val publicationTimestamp: Long?,
    val productionTimestamp: Long?,
    val isReminded: Boolean?,
    val shareURL: String?,
    val playlistPosition: Int?,
    val commentCount: Int = 0,
    val trailerPlayUrl: String? = null,
    val teaserPlayUrl: String?,
    val teaserVerticalPlayUrl: String?,
    val categories: List<String>,
    val description: String?,
    val video: Video? = null,
    val warningCriteria: List<String>,
    val programmeId: String? = null,
    val programmeTitle: String? = null,
    val programmeImageURL: String? = null,
    val isLiked: Boolean = false,
    val isSaved: Boolean = false,
    val liveImageURL: String? = null,
    val searchTerm: String? = null,
    val catchUpDuration: Long? = null,
    val eventType: EventType? = null,
    val ageRating: AgeRating = AgeRating.UNKNOWN,
    val isRead: Boolean? = false,
    val isCountdownSupported: Boolean = false,
    val channelLogoURL: String? = null,
    val peakViewCount: Int? = null,
    val isLoginRequired: Boolean? = false,
    val itemCount: Int? = null,
    val catchUpEnabled: Boolean? = null,
    val number: Int? = null,
    val imageURLs: List<NamedImage> = listOf(),
    val seriesInfo: SeriesInfo? = null,
    val isElveRelEvent: Boolean = false,
) : Parcelable {
    /**
     * Used by OverviewItemSerializer: [bitMask0] and [bitMask1] tell which elements were read (bit i
     * of the first for element i below 32, bit i - 32 of the second above); a missing required
     * element throws, a missing optional one takes its default.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(
        bitMask0: Int, bitMask1: Int, id: String?, title: String?, thumbnailUrl: String?, labels: List<*>?,
        contentType: ContentType2?, titleArtUrl: String?, studioProfile: StudioProfile?, channel: Channel?,
        viewCount: Int?, liveViewCount: Int?, overlayColorGradient: GradientColor?, startTimestamp: Long?,
        stopTimestamp: Long?, duration: Long?, publicationTimestamp: Long?, productionTimestamp: Long?,
        isReminded: Boolean?, shareUrl: String?, playlistPosition: Int?, commentCount: Int, trailerPlayUrl: String?,
        teaserPlayUrl: String?, teaserVerticalPlayUrl: String?, categories: List<String>?, description: String?,
        video: Video?, warningCriteria: List<String>?, programmeId: String?, programmeTitle: String?,
        programmeImageUrl: String?, isLiked: Boolean, isSaved: Boolean, liveImageUrl: String?, searchTerm: String?,
        catchUpDuration: Long?, eventType: EventType?, ageRating: AgeRating?, isRead: Boolean?,
        isCountdownSupported: Boolean, channelLogoUrl: String?, peakViewCount: Int?, isLoginRequired: Boolean?,
        itemCount: Int?, catchUpEnabled: Boolean?, number: Int?, imageUrls: List<*>?, seriesInfo: SeriesInfo?,
        isElveRelEvent: Boolean,
    ) : this(
        run {
            // Every required bit is checked in one mask test. For example, if title (element 1)
            // was not read, bit 1 is clear, so bitMask0 and REQUIRED_0 differs from REQUIRED_0 and
            // the report fires.
            if (REQUIRED_0 != (bitMask0 and REQUIRED_0)) {
                // This runs inside the first argument, and Kotlin evaluates arguments left to
                // right. So the missing-field report comes before any of the !! casts on later
                // required arguments, such as title!! or categories!!.
                FieldChecks.throwMissingFieldException(bitMask0, REQUIRED_0, OverviewItemSerializer.descriptor)
            }
            // The values picked below when a bit is clear repeat the primary constructor's
            // defaults (0, null, false, AgeRating.UNKNOWN, an empty list). A default changed in
            // one place must be changed in the other, or decoded and directly built objects will
            // differ.
            id!!
        },
        title!!,
        thumbnailUrl,
        labels as List<AccessTier>,
        contentType!!,
        titleArtUrl,
        studioProfile,
        channel,
        viewCount,
        liveViewCount,
        overlayColorGradient,
        startTimestamp,
        stopTimestamp,
        duration,
        publicationTimestamp,
        productionTimestamp,
        isReminded,
        shareUrl,
        playlistPosition,
        if (bitMask0 and (1 shl 19) == 0) 0 else commentCount,
        if (bitMask0 and (1 shl 20) == 0) null else trailerPlayUrl,
        teaserPlayUrl,
        teaserVerticalPlayUrl,
        categories!!,
        description,
        if (bitMask0 and (1 shl 25) == 0) null else video,
        warningCriteria!!,
        if (bitMask0 and (1 shl 27) == 0) null else programmeId,
        if (bitMask0 and (1 shl 28) == 0) null else programmeTitle,
        if (bitMask0 and (1 shl 29) == 0) null else programmeImageUrl,
        if (bitMask0 and (1 shl 30) == 0) false else isLiked,
        if (bitMask0 and (1 shl 31) == 0) false else isSaved,
        if (bitMask1 and (1 shl 0) == 0) null else liveImageUrl,
        if (bitMask1 and (1 shl 1) == 0) null else searchTerm,
        if (bitMask1 and (1 shl 2) == 0) null else catchUpDuration,
        if (bitMask1 and (1 shl 3) == 0) null else eventType,
        if (bitMask1 and (1 shl 4) == 0) AgeRating.UNKNOWN else ageRating!!,
        if (bitMask1 and (1 shl 5) == 0) false else isRead,
        if (bitMask1 and (1 shl 6) == 0) false else isCountdownSupported,
        if (bitMask1 and (1 shl 7) == 0) null else channelLogoUrl,
        if (bitMask1 and (1 shl 8) == 0) null else peakViewCount,
        if (bitMask1 and (1 shl 9) == 0) false else isLoginRequired,
        if (bitMask1 and (1 shl 10) == 0) null else itemCount,
        if (bitMask1 and (1 shl 11) == 0) null else catchUpEnabled,
        if (bitMask1 and (1 shl 12) == 0) null else number,
        if (bitMask1 and (1 shl 13) == 0) listOf() else imageUrls as List<NamedImage>,
        if (bitMask1 and (1 shl 14) == 0) null else seriesInfo,
        if (bitMask1 and (1 shl 15) == 0) false else isElveRelEvent,
    )

    // Both values must be present and positive, or the result is null. For example, start 1000 and
    // duration 500 give 1500, while duration 0 or a null start gives null. stopTimestamp is not
    // consulted.
    fun getEndTimestamp() = if (startTimestamp != null && startTimestamp > 0L && duration != null && duration > 0L) {
        startTimestamp + duration
    } else {
        null
    }

    // This is false for non-events and whenever getEndTimestamp is null. An event with start 1000
    // and duration 500 counts as ended only once the clock passes 1500.
    fun isEnded() =
        contentType == ContentType2.EVENT &&
            getEndTimestamp()?.let {
                it > 0 && it < System.currentTimeMillis()
            } == true

    // A null startTimestamp or a non-event makes this false. Each of these helpers reads the clock
    // separately, so two calls made at a boundary can disagree.
    fun isUpcoming() = contentType == ContentType2.EVENT && startTimestamp?.let { it > System.currentTimeMillis() } == true

    // Unlike getEndTimestamp, there is no positivity check here. Any non-null start and duration
    // define a window, and the clock is read once for that window test.
    fun isLive() =
        if (contentType == ContentType2.EVENT && startTimestamp != null && duration != null) {
            val endTimestamp = startTimestamp + duration
            val currentTimestamp = System.currentTimeMillis()
            // The window is half-open, so start <= now < start + duration. With start 1000 and
            // duration 500, now = 1000 and now = 1499 are live, but now = 1500 is not. A duration
            // of 0 is never live.
            !(startTimestamp > currentTimestamp || currentTimestamp >= endTimestamp)
        } else if (contentType == ContentType2.EVENT) {
            // Without a duration, an event counts as live from its start onward, with no end.
            startTimestamp?.let { it <= System.currentTimeMillis() } == true
        } else {
            false
        }

    // 0 declares that the parcel carries no special objects such as file descriptors.
    override fun describeContents() = 0

    // Whatever reads the parcel must consume values in exactly this sequence and with these types,
    // because Parcel data has no field names. Any change here needs a matching change on the
    // reading side.
    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(id)
        dest.writeString(title)
        dest.writeString(thumbnailUrl)
        // The list is written as a count followed by each enum constant's name. Reading it back by
        // name means renaming an AccessTier constant breaks parcels written with the old name.
        dest.writeInt(labels.size)
        for (label in labels) {
            dest.writeString(label.name)
        }
        dest.writeString(contentType.name)
        dest.writeString(titleArtUrl)
        // Nullable objects and primitives use a presence int, 0 for null and 1 followed by the
        // value, so the reader knows whether a value follows.
        if (studioProfile == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            studioProfile.writeToParcel(dest, flags)
        }
        if (channel == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            channel.writeToParcel(dest, flags)
        }
        if (viewCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(viewCount)
        }
        if (liveViewCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(liveViewCount)
        }
        if (overlayColorGradient == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            overlayColorGradient.writeToParcel(dest, flags)
        }
        if (startTimestamp == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(startTimestamp)
        }
        if (stopTimestamp == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(stopTimestamp)
        }
        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(duration)
        }
        if (publicationTimestamp == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(publicationTimestamp)
        }
        if (productionTimestamp == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(productionTimestamp)
        }
        if (isReminded == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isReminded) 1 else 0)
        }
        // Nullable strings get no presence flag, because writeString records null itself.
        dest.writeString(shareURL)
        if (playlistPosition == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(playlistPosition)
        }
        // commentCount, like the other non-null primitives, is written bare with no flag.
        dest.writeInt(commentCount)
        dest.writeString(trailerPlayUrl)
        dest.writeString(teaserPlayUrl)
        dest.writeString(teaserVerticalPlayUrl)
        // writeStringList writes the list's size and then its strings, so the reader has to use
        // the matching string-list read.
        dest.writeStringList(categories)
        dest.writeString(description)
        if (video == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            video.writeToParcel(dest, flags)
        }
        dest.writeStringList(warningCriteria)
        dest.writeString(programmeId)
        dest.writeString(programmeTitle)
        dest.writeString(programmeImageURL)
        // Booleans are stored as an int, 1 for true and 0 for false.
        dest.writeInt(if (isLiked) 1 else 0)
        dest.writeInt(if (isSaved) 1 else 0)
        dest.writeString(liveImageURL)
        dest.writeString(searchTerm)
        if (catchUpDuration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(catchUpDuration)
        }
        // eventType is nullable, so it gets a presence flag before its name. ageRating below is
        // non-null and writes only its name.
        if (eventType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(eventType.name)
        }
        dest.writeString(ageRating.name)
        if (isRead == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isRead) 1 else 0)
        }
        dest.writeInt(if (isCountdownSupported) 1 else 0)
        dest.writeString(channelLogoURL)
        if (peakViewCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(peakViewCount)
        }
        if (isLoginRequired == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isLoginRequired) 1 else 0)
        }
        if (itemCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(itemCount)
        }
        if (catchUpEnabled == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (catchUpEnabled) 1 else 0)
        }
        if (number == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(number)
        }
        // The image count comes first, and then each image writes itself inline with no
        // per-element presence flag.
        dest.writeInt(imageURLs.size)
        for (image in imageURLs) {
            image.writeToParcel(dest, flags)
        }
        if (seriesInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            seriesInfo.writeToParcel(dest, flags)
        }
        // This is the last value written, matching the last declared property.
        dest.writeInt(if (isElveRelEvent) 1 else 0)
    }

    // In hex, 0x5E7FFFF is 0xFFFF plus 0x70000 (bits 0 to 18), 0xE00000 (bits 21 to 23) and
    // 0x5000000 (bits 24 and 26). No required element lies at 32 or above, so bitMask1 needs no
    // check. The 48 passed to lazyAt equals the element count, 0 to 47. Its indices 3, 23, 26 and
    // 45 are labels, categories, warningCriteria and imageURLs.
    companion object {
        /** Elements 0 to 18, 21 to 24 and 26: the ones without a default. */
        private const val REQUIRED_0 = 0x5E7FFFF

        /** The list elements' serializers by element index, as OverviewItemSerializer reads them. */
        val typeSerializers = ChildSerializers.lazyAt(
            48,
            3 to { ListSerializer(AccessTier.serializer()) },
            23 to { ListSerializer(String.serializer()) },
            26 to { ListSerializer(String.serializer()) },
            45 to { ListSerializer(NamedImage.serializer()) },
        )

        @JvmField
        val CREATOR: Parcelable.Creator<OverviewItem> = MultiTypeParcelCreator(1)
    }
}
