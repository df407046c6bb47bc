package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum SubscriptionStatus: SubscriptionStatusSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = SubscriptionStatusSerializer::class)
enum class SubscriptionStatus {
    ACTIVE,
    UNKNOWN,
}
