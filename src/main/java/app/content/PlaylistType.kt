package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum PlaylistType: PlaylistTypeSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = PlaylistTypeSerializer::class)
enum class PlaylistType {
    UNKNOWN,
}
