package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum TransactionStatus: TransactionStatusSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = TransactionStatusSerializer::class)
enum class TransactionStatus {
    ACTIVE,
    PENDING,
    EXPIRED,
    UNKNOWN,
}
