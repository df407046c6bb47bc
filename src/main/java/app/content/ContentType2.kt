package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum ContentType: ContentTypeSerializer maps any string it does not know to UNKNOWN.
 * Screens route and label by ordinal: SERIES is 3 (series detail, episode count), GENERIC_COLLECTION 4
 * (collections, item count), EVENT 6, PROGRAMME 7, STUDIO_PROFILE 9.
 */
@Serializable(with = ContentTypeSerializer::class)
enum class ContentType2 {
    GENERIC_VOD,
    EPISODE,
    CHANNEL,
    SERIES,
    GENERIC_COLLECTION,
    SHORT,
    EVENT,
    PROGRAMME,
    POST,
    STUDIO_PROFILE,
    GENERIC_VOD_ALIAS,
    MOVIE_VOD,
    VOD,
    MATCH,
    NEWS,
    SHORTS,
    STUDIO,
    PROGRAM,
    EVENT_LIVESTREAM,
    EVENT_RECORDED,
    MENU_CHILD,
    MENU_CHILD_CHANNEL,
    MENU_CHILD_EPISODE,
    MENU_CHILD_PVR,
    MENU_CHILD_CHANNEL_EPISODE_PVR,
    UNKNOWN,
}

/** The ContentType type under the name some callers use. */
typealias ContentType = ContentType2
