/*
 * Fetches a collection by key through the repository's playlist service and maps the response into
 * a Playlist domain model. The mapping replaces missing values with defaults: a missing total
 * becomes 0, missing owner fields become empty strings, and non-positive timestamps become null.
 */
package app.content2

import app.content.CollectionType
import app.content.ContentType2
import app.content.PlaylistType
import app.model.CollectionResponse
import vn.norsato.seenow.tv.domain.model.playlist.Playlist
import vn.norsato.seenow.tv.domain.model.playlist.PlaylistOwner

internal class PlaylistFetchAction(
    private val repository: PlaylistRepository,
    private val playlistKey: String,
) {

    /**
     * Exceptions from getCollection are not caught here and reach the caller.
     */
    suspend operator fun invoke(): Playlist = repository.playlistService.getCollection(playlistKey).toPlaylist()
}

/** A collection as a playlist. */
fun CollectionResponse.toPlaylist(): Playlist {
        val collection = this
        val total = collection.total ?: 0
        val studioProfile = collection.studioProfile
        val owner = PlaylistOwner(
            id = studioProfile.id ?: "",
            title = studioProfile.title ?: "",
            profileImageUrl = studioProfile.profileImageURL ?: "",
            verified = studioProfile.isVerified,
            type = ContentType2.STUDIO_PROFILE,
        )
        // Only positive publication timestamps are kept, so 0 or a negative value becomes null.
        val type = collection.publicationTimestamp.let {
            it.takeIf { ts -> ts > 0 }
        }
        // A missing or non-positive last-updated timestamp becomes null in the same way.
        val lastUpdated = collection.lastUpdatedTimestamp?.takeIf { it > 0 }
        // Only SERIES and GENERIC_COLLECTION carry over; every other collection type maps to
        // UNKNOWN.
        val contentType: ContentType2 = when (collection.collectionType) {
            CollectionType.SERIES -> ContentType2.SERIES
            CollectionType.GENERIC_COLLECTION -> ContentType2.GENERIC_COLLECTION
            else -> ContentType2.UNKNOWN
        }
        // collectionType is always PlaylistType.UNKNOWN, and description and exclusiveHashtags are
        // always null, whatever the response holds.
        return Playlist(
            id = collection.id,
            title = collection.title,
            imageUrl = collection.imageURL,
            totalItems = total,
            shareUrl = collection.shareURL,
            isLiked = collection.liked,
            isSaved = collection.saved,
            collectionType = PlaylistType.UNKNOWN,
            publicationTimestamp = type,
            studioProfile = owner,
            lastUpdatedTimestamp = lastUpdated,
            description = null,
            exclusiveHashtags = null,
            contentType = contentType,
        )
    }
