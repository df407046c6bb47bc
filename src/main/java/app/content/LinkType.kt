package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum LinkType: LinkTypeSerializer maps any string it does not know to UNKNOWN.
 * The studio link lines pick their icon by ordinal, for the first four entries.
 */
@Serializable(with = LinkTypeSerializer::class)
enum class LinkType {
    FACEBOOK,
    INSTAGRAM,
    TIKTOK,
    YOUTUBE,
    UNKNOWN,
}
