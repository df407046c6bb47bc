package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum SubscriptionCardType: SubscriptionCardTypeSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = SubscriptionCardTypeSerializer::class)
enum class SubscriptionCardType(val apiName: String) {
    UNKNOWN("UNKNOWN");
}
