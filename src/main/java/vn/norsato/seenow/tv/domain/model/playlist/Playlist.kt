package vn.norsato.seenow.tv.domain.model.playlist

import android.os.Parcelable
import app.content.ContentType2
import app.content.PlaylistType
import kotlinx.parcelize.Parcelize

/** A collection or series shown as a playlist: its header and what its items are. */
@Parcelize
data class Playlist(
    val id: String,
    val title: String,
    val imageUrl: String,
    val totalItems: Int,
    val shareUrl: String,
    val isLiked: Boolean,
    val isSaved: Boolean,
    val collectionType: PlaylistType,
    val publicationTimestamp: Long?,
    val studioProfile: PlaylistOwner?,
    val lastUpdatedTimestamp: Long?,
    val description: String?,
    val exclusiveHashtags: List<String>?,
    val contentType: ContentType2,
) : Parcelable
