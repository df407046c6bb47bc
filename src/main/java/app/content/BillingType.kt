package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum BillingType: BillingTypeSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = BillingTypeSerializer::class)
enum class BillingType {
    RECURRING,
    UNKNOWN,
}
