/*
 * Holds one content item's metadata, counts, viewer flags and access requirements as read-only
 * properties, with value equality and an Android Parcel encoding. equals and hashCode visit every
 * constructor property in the same order, so equal instances also hash alike. writeToParcel
 * flattens the properties into a fixed sequence, with an int presence flag before each nullable
 * nested object and a count before each requirement list. A Parcel is read sequentially, so the
 * companion CREATOR has to consume exactly that sequence.
 */
package vn.norsato.seenow.tv.domain.model_v2.content

import android.os.Parcel
import android.os.Parcelable
import app.content.AgeRating
import app.parcel.ParcelCreators
import vn.norsato.seenow.tv.domain.model.subscription.Product
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.domain.model_v2.Video
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile

/**
 * Only studioProfile, video and seriesInfo may be null. Every other property is non-null, and
 * writeToParcel relies on that by writing them without presence flags.
 */
class GenericVod(
    val id: String,
    val title: String,
    val description: String,
    val ageRating: AgeRating,
    val warningCriteria: List<String>,
    val studioProfile: StudioProfile?,
    val categories: List<String>,
    val video: Video?,
    val publishedAt: Long,
    val thumbnailUrl: String,
    val viewCount: Int,
    val likeCount: Int,
    val shareUrl: String,
    val isLiked: Boolean,
    val isSaved: Boolean,
    val commentCount: Int,
    val commentEnabled: Boolean,
    val hashTags: List<String>,
    val requiredSubscriptions: ArrayList<SubscriptionPlan>,
    val requiredProducts: ArrayList<Product>,
    val isLoginRequired: Boolean,
    val seriesInfo: SeriesInfo?,
): Parcelable {

    /**
     * Any differing property makes the result false. Lists match element by element and nested
     * values use their own equals, so the outcome also depends on StudioProfile, Video,
     * SeriesInfo, SubscriptionPlan and Product equality.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The class is final, so this check admits only GenericVod instances, and null fails it as
        // well.
        if (other !is GenericVod) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (ageRating != other.ageRating) return false
        if (warningCriteria != other.warningCriteria) return false
        if (studioProfile != other.studioProfile) return false
        if (categories != other.categories) return false
        if (video != other.video) return false
        if (publishedAt != other.publishedAt) return false
        if (thumbnailUrl != other.thumbnailUrl) return false
        if (viewCount != other.viewCount) return false
        if (likeCount != other.likeCount) return false
        if (shareUrl != other.shareUrl) return false
        if (isLiked != other.isLiked) return false
        if (isSaved != other.isSaved) return false
        if (commentCount != other.commentCount) return false
        if (commentEnabled != other.commentEnabled) return false
        if (hashTags != other.hashTags) return false
        if (requiredSubscriptions != other.requiredSubscriptions) return false
        if (requiredProducts != other.requiredProducts) return false
        if (isLoginRequired != other.isLoginRequired) return false
        if (seriesInfo != other.seriesInfo) return false

        return true
    }

    /**
     * Folds each property as result = 31 * result + hash, in the order equals checks them. For
     * example, if id hashed to 5 and title to 7, result after two steps is 31 * 5 + 7 = 162. Int
     * overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + ageRating.hashCode()
        result = 31 * result + warningCriteria.hashCode()
        // A null nested object contributes 0, so the hash stays defined when studioProfile is
        // absent.
        result = 31 * result + (studioProfile?.hashCode() ?: 0)
        result = 31 * result + categories.hashCode()
        result = 31 * result + (video?.hashCode() ?: 0)
        result = 31 * result + publishedAt.hashCode()
        result = 31 * result + thumbnailUrl.hashCode()
        result = 31 * result + viewCount
        result = 31 * result + likeCount
        result = 31 * result + shareUrl.hashCode()
        result = 31 * result + isLiked.hashCode()
        result = 31 * result + isSaved.hashCode()
        result = 31 * result + commentCount
        result = 31 * result + commentEnabled.hashCode()
        result = 31 * result + hashTags.hashCode()
        result = 31 * result + requiredSubscriptions.hashCode()
        result = 31 * result + requiredProducts.hashCode()
        result = 31 * result + isLoginRequired.hashCode()
        result = 31 * result + (seriesInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GenericVod(id=$id, title=$title, description=$description, ageRating=$ageRating, warningCriteria=$warningCriteria, studioProfile=$studioProfile, categories=$categories, video=$video, publishedAt=$publishedAt, thumbnailUrl=$thumbnailUrl, viewCount=$viewCount, likeCount=$likeCount, shareUrl=$shareUrl, isLiked=$isLiked, isSaved=$isSaved, commentCount=$commentCount, commentEnabled=$commentEnabled, hashTags=$hashTags, requiredSubscriptions=$requiredSubscriptions, requiredProducts=$requiredProducts, isLoginRequired=$isLoginRequired, seriesInfo=$seriesInfo)"
    }

    override fun describeContents(): Int {
        return 0;
    }

    /**
     * Field order here is the wire format. Inserting, removing or reordering a write shifts every
     * later value, so the reading side must change in step.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        // ageRating is stored as the string from its name property, so reading it back means
        // mapping that name to an AgeRating.
        dest.writeString(ageRating.name);
        dest.writeStringList(warningCriteria);
        // A null studioProfile becomes a single int 0, and the next value is the categories list.
        // Otherwise int 1 is followed by the profile's own fields.
        studioProfile.let {
            if (it == null) {
                dest.writeInt(0);
            } else {
                dest.writeInt(1);
                it.writeToParcel(dest, flags);
            }
        }
        dest.writeStringList(categories);
        video.let {
            if (it == null) {
                dest.writeInt(0);
            } else {
                dest.writeInt(1);
                it.writeToParcel(dest, flags);
            }
        }
        dest.writeLong(publishedAt);
        dest.writeString(thumbnailUrl);
        dest.writeInt(viewCount);
        dest.writeInt(likeCount);
        dest.writeString(shareUrl);
        // Booleans are written as int 1 or 0.
        dest.writeInt(if (isLiked) 1 else 0);
        dest.writeInt(if (isSaved) 1 else 0);
        dest.writeInt(commentCount);
        dest.writeInt(if (commentEnabled) 1 else 0);
        dest.writeStringList(hashTags);
        // Each requirement list is a count followed by the elements' own fields back to back, with
        // no per-element flag. Two plans give int 2, then plan one, then plan two.
        dest.writeInt(requiredSubscriptions.size);
        for (i in requiredSubscriptions) {
            i.writeToParcel(dest, flags);
        }
        dest.writeInt(requiredProducts.size);
        for (i in requiredProducts) {
            i.writeToParcel(dest, flags);
        }
        dest.writeInt(if (isLoginRequired) 1 else 0);
        // seriesInfo uses the same 0/1 presence flag and is the last value written.
        seriesInfo.let {
            if (it == null) {
                dest.writeInt(0);
            } else {
                dest.writeInt(1);
                it.writeToParcel(dest, flags);
            }
        }
    }

    companion object {
        // shared creator, the argument selects which type it builds
        @JvmField
        val CREATOR = ParcelCreators<GenericVod>(28);
    }
}
