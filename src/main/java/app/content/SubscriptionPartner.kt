package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum SubscriptionPartner: SubscriptionPartnerSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = SubscriptionPartnerSerializer::class)
enum class SubscriptionPartner {
    UNKNOWN,
}

/** Another name of SubscriptionPartner that some callers use. */
typealias RenewalType = SubscriptionPartner
