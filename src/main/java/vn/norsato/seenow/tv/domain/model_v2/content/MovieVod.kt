/*
 * Holds a movie's metadata, ratings, credits, media, counts, viewer flags and access requirements
 * as read-only properties, with value equality and an Android Parcel encoding. equals and hashCode
 * visit every constructor property in declaration order. The two Float ratings go through
 * compareTo and Float.hashCode, so those methods agree with each other. writeToParcel lays the
 * properties out in a fixed sequence, prefixing each nullable value with an int 0/1 flag and each
 * list of nested objects with its size. The companion CREATOR must read back that exact sequence.
 */
package vn.norsato.seenow.tv.domain.model_v2.content

import android.os.Parcel
import android.os.Parcelable
import app.content.AgeRating
import app.content.serializers.MultiTypeParcelCreator
import vn.norsato.seenow.tv.domain.model.subscription.Product
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.domain.model_v2.Video
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile

/**
 * Six properties may be null: studioProfile, credit, trailer, video, productedAt and publishedAt.
 * These are exactly the ones writeToParcel guards with a presence flag.
 */
class MovieVod(
    val id: String,
    val title: String,
    val description: String,
    val ageRating: AgeRating,
    val warningCriteria: List<String>,
    val imdbRating: Float,
    val seeNowRating: Float,
    val categories: List<String>,
    val studioProfile: StudioProfile?,
    val credit: ArrayList<Credit>?,
    val trailer: Video?,
    val video: Video?,
    val thumbnailUrl: String,
    val viewCount: Int,
    val isLiked: Boolean,
    val likeCount: Int,
    val shareUrl: String,
    val isSaved: Boolean,
    val commentCount: Int,
    val commentEnabled: Boolean,
    val productedAt: Long?,
    val publishedAt: Long?,
    val hashTags: List<String>,
    val rated: Boolean,
    val seeNowRatingCount: Int,
    val requiredSubscriptions: ArrayList<SubscriptionPlan>,
    val requiredProducts: ArrayList<Product>,
    val isLoginRequired: Boolean,
): Parcelable {

    /**
     * Compares every property. Nested values and list elements use their own equals, so the
     * outcome also depends on Credit, Video, StudioProfile, SubscriptionPlan and Product.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MovieVod) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (description != other.description) return false
        if (ageRating != other.ageRating) return false
        if (warningCriteria != other.warningCriteria) return false
        // compareTo makes NaN equal to NaN and 0.0f unequal to -0.0f, which matches Float.hashCode
        // below. With != two NaN ratings would always count as different.
        if (imdbRating.compareTo(other.imdbRating) != 0) return false
        if (seeNowRating.compareTo(other.seeNowRating) != 0) return false
        if (categories != other.categories) return false
        if (studioProfile != other.studioProfile) return false
        // A null credit list and an empty one are unequal.
        if (credit != other.credit) return false
        if (trailer != other.trailer) return false
        if (video != other.video) return false
        if (thumbnailUrl != other.thumbnailUrl) return false
        if (viewCount != other.viewCount) return false
        if (isLiked != other.isLiked) return false
        if (likeCount != other.likeCount) return false
        if (shareUrl != other.shareUrl) return false
        if (isSaved != other.isSaved) return false
        if (commentCount != other.commentCount) return false
        if (commentEnabled != other.commentEnabled) return false
        // In this nullable Long comparison, null matches only null.
        if (productedAt != other.productedAt) return false
        if (publishedAt != other.publishedAt) return false
        if (hashTags != other.hashTags) return false
        if (rated != other.rated) return false
        if (seeNowRatingCount != other.seeNowRatingCount) return false
        if (requiredSubscriptions != other.requiredSubscriptions) return false
        if (requiredProducts != other.requiredProducts) return false
        if (isLoginRequired != other.isLoginRequired) return false

        return true
    }

    /**
     * Uses the same 31-based fold in equals' order. For example, if id hashed to 2 and title to 3,
     * result after two steps is 31 * 2 + 3 = 65. Int overflow wraps.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + ageRating.hashCode()
        result = 31 * result + warningCriteria.hashCode()
        // Float.hashCode uses the float's bit pattern, so 0.0f and -0.0f hash differently, in line
        // with the compareTo checks in equals.
        result = 31 * result + imdbRating.hashCode()
        result = 31 * result + seeNowRating.hashCode()
        result = 31 * result + categories.hashCode()
        result = 31 * result + (studioProfile?.hashCode() ?: 0)
        result = 31 * result + (credit?.hashCode() ?: 0)
        result = 31 * result + (trailer?.hashCode() ?: 0)
        result = 31 * result + (video?.hashCode() ?: 0)
        result = 31 * result + thumbnailUrl.hashCode()
        result = 31 * result + viewCount
        result = 31 * result + isLiked.hashCode()
        result = 31 * result + likeCount
        result = 31 * result + shareUrl.hashCode()
        result = 31 * result + isSaved.hashCode()
        result = 31 * result + commentCount
        result = 31 * result + commentEnabled.hashCode()
        result = 31 * result + (productedAt?.hashCode() ?: 0)
        result = 31 * result + (publishedAt?.hashCode() ?: 0)
        result = 31 * result + hashTags.hashCode()
        result = 31 * result + rated.hashCode()
        result = 31 * result + seeNowRatingCount
        result = 31 * result + requiredSubscriptions.hashCode()
        result = 31 * result + requiredProducts.hashCode()
        result = 31 * result + isLoginRequired.hashCode()
        return result
    }

    /**
     * A null credit prints as null, while an empty one prints as [].
     */
    override fun toString(): String {
        return "MovieVod(id=$id, title=$title, description=$description, ageRating=$ageRating, warningCriteria=$warningCriteria, imdbRating=$imdbRating, seeNowRating=$seeNowRating, categories=$categories, studioProfile=$studioProfile, credit=$credit, trailer=$trailer, video=$video, thumbnailUrl=$thumbnailUrl, viewCount=$viewCount, isLiked=$isLiked, likeCount=$likeCount, shareUrl=$shareUrl, isSaved=$isSaved, commentCount=$commentCount, commentEnabled=$commentEnabled, productedAt=$productedAt, publishedAt=$publishedAt, hashTags=$hashTags, rated=$rated, seeNowRatingCount=$seeNowRatingCount, requiredSubscriptions=$requiredSubscriptions, requiredProducts=$requiredProducts, isLoginRequired=$isLoginRequired)"
    }

    override fun describeContents(): Int {
        return 0;
    }

    /**
     * Order here is the wire format, and it differs from GenericVod's: isLiked precedes likeCount,
     * and the timestamps are flagged. The two encodings are therefore not interchangeable, and any
     * change must be mirrored by the reading side.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(ageRating.name);
        dest.writeStringList(warningCriteria);
        dest.writeFloat(imdbRating);
        dest.writeFloat(seeNowRating);
        dest.writeStringList(categories);
        studioProfile.let {
            if (it == null) {
                dest.writeInt(0);
            } else {
                dest.writeInt(1);
                it.writeToParcel(dest, flags);
            }
        }
        // There are three cases. Null gives int 0; an empty list gives 1 then 0; two credits give
        // 1, 2, then each credit's fields back to back with no per-element flag.
        credit.let {
            if (it == null) {
                dest.writeInt(0);
            } else {
                dest.writeInt(1);
                dest.writeInt(it.size);
                for (i in it) {
                    i.writeToParcel(dest, flags);
                }
            }
        }
        trailer.let {
            if (it == null) {
                dest.writeInt(0);
            } else {
                dest.writeInt(1);
                it.writeToParcel(dest, flags);
            }
        }
        video.let {
            if (it == null) {
                dest.writeInt(0);
            } else {
                dest.writeInt(1);
                it.writeToParcel(dest, flags);
            }
        }
        dest.writeString(thumbnailUrl);
        dest.writeInt(viewCount);
        dest.writeInt(if (isLiked) 1 else 0);
        dest.writeInt(likeCount);
        dest.writeString(shareUrl);
        dest.writeInt(if (isSaved) 1 else 0);
        dest.writeInt(commentCount);
        dest.writeInt(if (commentEnabled) 1 else 0);
        // A null productedAt is a lone int 0 with no long after it, so the next value read is
        // publishedAt's flag.
        productedAt.let {
            if (it == null) {
                dest.writeInt(0);
            } else {
                dest.writeInt(1);
                dest.writeLong(it);
            }
        }
        publishedAt.let {
            if (it == null) {
                dest.writeInt(0);
            } else {
                dest.writeInt(1);
                dest.writeLong(it);
            }
        }
        dest.writeStringList(hashTags);
        // Booleans are written as int 1 or 0.
        dest.writeInt(if (rated) 1 else 0);
        dest.writeInt(seeNowRatingCount);
        // The requirement lists are never null, so they carry only a size and no presence flag.
        dest.writeInt(requiredSubscriptions.size);
        for (i in requiredSubscriptions) {
            i.writeToParcel(dest, flags);
        }
        dest.writeInt(requiredProducts.size);
        for (i in requiredProducts) {
            i.writeToParcel(dest, flags);
        }
        // isLoginRequired is the last value, and nothing is written after it.
        dest.writeInt(if (isLoginRequired) 1 else 0);
    }

    companion object {
        // shared creator, the argument selects which type it builds
        @JvmField
        val CREATOR = MultiTypeParcelCreator<MovieVod>(0);
    }
}
