package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum HomepageBlockFeedbackType: HomepageBlockFeedbackTypeSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = HomepageBlockFeedbackTypeSerializer::class)
enum class HomepageBlockFeedbackType {
    UNKNOWN,
}
