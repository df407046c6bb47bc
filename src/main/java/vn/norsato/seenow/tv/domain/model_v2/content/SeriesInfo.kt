package vn.norsato.seenow.tv.domain.model_v2.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Renaming a property changes both its serialized key and its generated parcel code.
 */
@Parcelize
@Serializable
data class SeriesInfo(
	val id: String,
	val episodeOffset: Int
) : Parcelable
