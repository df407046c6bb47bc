package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum ContentLabel: ContentLabelSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = ContentLabelSerializer::class)
enum class AccessTier {
    PREMIUM,
    VIP,
    UNKNOWN,
}

/** The ContentLabel type under the name some callers use. */
typealias ContentLabel = AccessTier
