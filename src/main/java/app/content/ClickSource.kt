package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum FeedbackType: FeedbackTypeSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = FeedbackTypeSerializer::class)
enum class ClickSource {
    CLICK,
    UNKNOWN,
}
