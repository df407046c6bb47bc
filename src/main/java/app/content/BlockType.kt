package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum HomePageBlockType: HomePageBlockTypeSerializer maps any string it does not know to UNKNOWN.
 * The home page leaves out the blocks of ordinals 14 and 15 (TRENDING_KEYWORDS, TOP_SHORT_POSTER).
 */
@Serializable(with = HomePageBlockTypeSerializer::class)
enum class BlockType {
    SPOTLIGHT,
    CAROUSEL_SPOTLIGHT,
    SPOTLIGHT_SUBMENU,
    BROADCASTING_PROGRAMMES_THUMBNAIL,
    REMINDABLE_POSTER,
    LIVE_EVENTS_THUMBNAIL,
    STUDIO_PROFILES,
    COLOR_GRADIENT_POSTER,
    VOD_THUMBNAIL,
    TOP_10_VODS_POSTER,
    SHORT_POSTER,
    VOD_THUMBNAIL_BIG,
    CHANNEL,
    TABBED,
    TRENDING_KEYWORDS,
    TOP_SHORT_POSTER,
    UPCOMING_EVENTS,
    EVENT_CALENDAR,
    VOD_RECOMMENDED_BY_CATEGORIES,
    CHANNEL_WITH_BROADCASTING_PROGRAMME,
    SEASONAL_EVENT,
    VOD_AUTO,
    THUMBNAIL_BY_STUDIO,
    POSTER_BY_STUDIO,
    THUMBNAIL_MEDIUM,
    HERO_AUTO,
    NONE,
    UNKNOWN,
}
