package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum SubscriptionMemberType: SubscriptionMemberTypeSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = SubscriptionMemberTypeSerializer::class)
enum class MemberType {
    UNKNOWN,
}
