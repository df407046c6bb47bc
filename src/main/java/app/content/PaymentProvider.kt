package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum PaymentProvider: PaymentProviderSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = PaymentProviderSerializer::class)
enum class PaymentProvider {
    VNPAY,
    VTVPRIME,
    UNKNOWN,
}
