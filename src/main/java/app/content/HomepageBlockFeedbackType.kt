package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum HomepageBlockFeedbackType: HomepageBlockFeedbackTypeSerializer maps any string it does not know to UNKNOWN.
 * The tracking SDK sends a homepage block event as the feedback type of the same name (CLICK).
 */
@Serializable(with = HomepageBlockFeedbackTypeSerializer::class)
enum class HomepageBlockFeedbackType {
    UNKNOWN,
    CLICK,
}
