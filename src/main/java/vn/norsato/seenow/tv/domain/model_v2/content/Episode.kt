/*
 * Describes one episode of a series (counters, like and save flags, comment settings, hashtags and
 * an optional Video and StudioProfile) as a plain class with hand-written equals, hashCode and
 * toString over all 20 properties. equals and hashCode use the same properties, so episodes that
 * are equal also share a hash code and behave consistently in sets and as map keys. The copy
 * method replaces only video and keeps every other value. writeToParcel writes the properties in
 * declaration order; CREATOR comes from ParcelCreators and must read them back in that same order.
 */
package vn.norsato.seenow.tv.domain.model_v2.content

import android.os.Parcel
import android.os.Parcelable
import app.content.AgeRating
import app.parcel.ParcelCreators
import vn.norsato.seenow.tv.domain.model_v2.Video
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile

public class Episode(
    public val seriesId: String,
    public val id: String,
    public val offset: Int,
    public val title: String,
    public val ageRating: AgeRating?,
    public val description: String,
    public val video: Video?,
    public val studioProfile: StudioProfile?,
    public val shareUrl: String,
    public val viewCount: Int,
    public val likeCount: Int,
    public val isLiked: Boolean,
    public val isSaved: Boolean,
    public val commentCount: Int,
    public val commentEnabled: Boolean,
    public val thumbnailUrl: String,
    public val hasNext: Boolean,
    public val publishedAt: Long,
    public val hashTags: List<String>,
    public val isLoginRequired: Boolean
) : Parcelable {
    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<Episode> = ParcelCreators(27)
    }

    override fun describeContents(): Int = 0

    /** This episode with another [video] (the series page plays its first episode with the watch position reset). */
    fun copy(video: Video? = this.video): Episode = Episode(
        seriesId, id, offset, title, ageRating, description, video, studioProfile, shareUrl, viewCount, likeCount,
        isLiked, isSaved, commentCount, commentEnabled, thumbnailUrl, hasNext, publishedAt, hashTags, isLoginRequired,
    )

    /**
     * Checks identity first, then type, then compares properties in declaration order and returns
     * false at the first mismatch; since the class is final, is Episode matches only Episode
     * itself.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is Episode) {
            return false
        } else {
            val episode = other
            if (this.seriesId != episode.seriesId) {
                return false
            } else if (this.id != episode.id) {
                return false
            } else if (this.offset != episode.offset) {
                return false
            } else if (this.title != episode.title) {
                return false
            } else if (this.ageRating != episode.ageRating) {
                // Nullable properties compare with ==, so two nulls are equal and null never
                // equals a value.
                return false
            } else if (this.description != episode.description) {
                return false
            } else if (this.video != episode.video) {
                // video and studioProfile use their own equals, so equality depends on how those
                // types define it.
                return false
            } else if (this.studioProfile != episode.studioProfile) {
                return false
            } else if (this.shareUrl != episode.shareUrl) {
                return false
            } else if (this.viewCount != episode.viewCount) {
                return false
            } else if (this.likeCount != episode.likeCount) {
                return false
            } else if (this.isLiked != episode.isLiked) {
                return false
            } else if (this.isSaved != episode.isSaved) {
                return false
            } else if (this.commentCount != episode.commentCount) {
                return false
            } else if (this.commentEnabled != episode.commentEnabled) {
                return false
            } else if (this.thumbnailUrl != episode.thumbnailUrl) {
                return false
            } else if (this.hasNext != episode.hasNext) {
                return false
            } else if (this.publishedAt != episode.publishedAt) {
                return false
            } else if (this.hashTags != episode.hashTags) {
                // Lists are equal only with the same strings in the same order, so ["a", "b"]
                // differs from ["b", "a"].
                return false
            } else {
                return this.isLoginRequired == episode.isLoginRequired
            }
        }
    }

    /**
     * Folds each property into the result with result * 31 + hash; Int overflow wraps silently.
     * Example: if seriesId hashes to 1, id to 2 and offset is 5, the result is 1 * 31 + 2 = 33
     * after id and 33 * 31 + 5 = 1028 after offset.
     */
    override fun hashCode(): Int {
        var result = seriesId.hashCode()
        result = result * 31 + id.hashCode()
        result = result * 31 + offset
        result = result * 31 + title.hashCode()
        // A null ageRating, video or studioProfile adds 0 instead of a hash.
        result = result * 31 + (ageRating?.hashCode() ?: 0)
        result = result * 31 + description.hashCode()
        result = result * 31 + (video?.hashCode() ?: 0)
        result = result * 31 + (studioProfile?.hashCode() ?: 0)
        result = result * 31 + shareUrl.hashCode()
        result = result * 31 + viewCount
        result = result * 31 + likeCount
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        result = result * 31 + isLiked.hashCode()
        result = result * 31 + isSaved.hashCode()
        result = result * 31 + commentCount
        result = result * 31 + commentEnabled.hashCode()
        result = result * 31 + thumbnailUrl.hashCode()
        result = result * 31 + hasNext.hashCode()
        // A Long hash folds its two 32-bit halves: (value xor (value ushr 32)).toInt().
        result = result * 31 + publishedAt.hashCode()
        result = result * 31 + hashTags.hashCode()
        result = result * 31 + isLoginRequired.hashCode()
        return result
    }

    /**
     * Every property is included through its own toString, and null values print as "null".
     */
    override fun toString(): String {
        return "Episode(seriesId=" + seriesId + ", id=" + id + ", offset=" + offset + ", title=" + title + ", ageRating=" + ageRating + ", description=" + description + ", video=" + video + ", studioProfile=" + studioProfile + ", shareUrl=" + shareUrl + ", viewCount=" + viewCount + ", likeCount=" + likeCount + ", isLiked=" + isLiked + ", isSaved=" + isSaved + ", commentCount=" + commentCount + ", commentEnabled=" + commentEnabled + ", thumbnailUrl=" + thumbnailUrl + ", hasNext=" + hasNext + ", publishedAt=" + publishedAt + ", hashTags=" + hashTags + ", isLoginRequired=" + isLoginRequired + ")"
    }

    /**
     * The write order here is the parcel format; any reader must follow it value for value.
     */
    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // Nullable values are preceded by a 0/1 presence flag.
        dest.writeString(seriesId)
        dest.writeString(id)
        dest.writeInt(offset)
        dest.writeString(title)
        // ageRating is written as a presence flag, then its enum constant name only when present.
        if (ageRating == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(ageRating.name)
        }
        dest.writeString(description)
        // video and studioProfile each write their own fields after a flag of 1, or just 0 when
        // null.
        if (video == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            video.writeToParcel(dest, flags)
        }
        if (studioProfile == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            studioProfile.writeToParcel(dest, flags)
        }
        dest.writeString(shareUrl)
        dest.writeInt(viewCount)
        dest.writeInt(likeCount)
        // Booleans are stored as ints, 1 for true and 0 for false, with no flag since none is
        // nullable.
        dest.writeInt(if (isLiked) 1 else 0)
        dest.writeInt(if (isSaved) 1 else 0)
        dest.writeInt(commentCount)
        dest.writeInt(if (commentEnabled) 1 else 0)
        dest.writeString(thumbnailUrl)
        dest.writeInt(if (hasNext) 1 else 0)
        // publishedAt takes a full long, so the reader must use readLong here, not readInt.
        dest.writeLong(publishedAt)
        // writeStringList writes the list's size followed by each string, so an empty list is just
        // its size.
        dest.writeStringList(hashTags)
        dest.writeInt(if (isLoginRequired) 1 else 0)
    }
}
