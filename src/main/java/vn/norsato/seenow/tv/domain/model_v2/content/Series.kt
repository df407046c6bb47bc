/*
 * Holds one series' metadata and flattens it into an Android Parcel in a fixed field order.
 * Booleans are written as 1 or 0, and most nullable objects and numbers are preceded by a 1/0
 * presence flag. Lists of parcelable items are written as a count followed by each item. Reading
 * goes through CREATOR, which must consume the fields in exactly this order.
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

data class Series(
	val id: String,
	val title: String,
	val description: String,
	val ageRating: AgeRating,
	val warningCriteria: List<String>,
	val imdbRating: Float,
	val seeNowRating: Float,
	val categories: List<String>,
	val studioProfile: StudioProfile?,
	val viewCount: Int?,
	val likeCount: Int?,
	val isLiked: Boolean,
	val isSaved: Boolean,
	val currentEpisode: Episode?,
	val credits: List<Credit>?,
	val thumbnailUrl: String?,
	val trailer: Video?,
	val episodeCount: Int,
	val shareUrl: String?,
	val commentCount: Int,
	val commentEnabled: Boolean,
	val publishedAt: Long?,
	val hashTags: List<String>,
	val rated: Boolean,
	val seeNowRatingCount: Int,

	val requiredSubscriptions: List<SubscriptionPlan>,
	val requiredProducts: List<Product>,
	val isLoginRequired: Boolean
) : Parcelable {

	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		dest.writeString(title)
		dest.writeString(description)
		// The age rating is stored by its constant name, so the reader has to look it up by name.
		dest.writeString(this.ageRating.name)
		dest.writeStringList(warningCriteria)
		dest.writeFloat(imdbRating)
		dest.writeFloat(seeNowRating)
		dest.writeStringList(categories)
		// The lambda's last call returns Unit, which is non-null, so the 0 after `?:` is written
		// only when the profile is null.
		studioProfile?.let {
			dest.writeInt(1)
			studioProfile.writeToParcel(dest, flags)
		} ?: dest.writeInt(0)
		viewCount?.let {
			dest.writeInt(1)
			dest.writeInt(it)
		} ?: dest.writeInt(0)
		likeCount?.let {
			dest.writeInt(1)
			dest.writeInt(it)
		} ?: dest.writeInt(0)
		dest.writeInt(if (isLiked) 1 else 0)
		dest.writeInt(if (isSaved) 1 else 0)
		// A present episode writes 1 followed by its own fields.
		currentEpisode?.let {
			dest.writeInt(1)
			currentEpisode.writeToParcel(dest, flags)
		} ?: dest.writeInt(0)


		// Writes a flag, then the size, then each credit. For example, two credits give 1, 2,
		// credit, credit; null gives a lone 0; an empty list gives 1, 0.
		credits?.let {
			dest.writeInt(1)
			dest.writeInt(it.size)
			it.forEach { c ->
				c.writeToParcel(dest, flags)
			}
		} ?: dest.writeInt(0)
		// writeString accepts null itself, so thumbnailUrl and shareUrl need no flag.
		dest.writeString(thumbnailUrl)

		trailer?.let {
			dest.writeInt(1)
			trailer.writeToParcel(dest, flags)
		} ?: dest.writeInt(0)

		dest.writeInt(episodeCount)
		dest.writeString(shareUrl)
		dest.writeInt(commentCount)
		dest.writeInt(if (commentEnabled) 1 else 0)
		// The flag is an int and the timestamp that follows is a long.
		publishedAt?.let {
			dest.writeInt(1)
			dest.writeLong(it)
		} ?: dest.writeInt(0)

		dest.writeStringList(hashTags)
		dest.writeInt(if (rated) 1 else 0)
		dest.writeInt(seeNowRatingCount)

		// These lists are non-null, so they carry no flag, and an empty list writes just 0.
		dest.writeInt(requiredSubscriptions.size)
		requiredSubscriptions.forEach { subscriptionPlan ->
			subscriptionPlan.writeToParcel(dest, flags)
		}

		dest.writeInt(requiredProducts.size)
		requiredProducts.forEach { product ->
			product.writeToParcel(dest, flags)
		}

		// This is the last value, so the reader must stop here for the parcel to stay aligned.
		dest.writeInt(if (isLoginRequired) 1 else 0)
	}

	companion object {
		@JvmField
		val CREATOR = MultiTypeParcelCreator<Series>(3)
	}
}
