package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum UserTier: UserTierSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = UserTierSerializer::class)
enum class UserTier {
    VIP,
    STANDARD,
    UNKNOWN,
}
