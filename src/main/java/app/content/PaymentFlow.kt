package app.content

import kotlinx.serialization.Serializable

/**
 * GraphQL enum PaymentFlow: PaymentFlowSerializer maps any string it does not know to UNKNOWN.
 */
@Serializable(with = PaymentFlowSerializer::class)
enum class PaymentFlow(val code: String) {
    MOMO_RECURRENT("MOMO_RECURRENT"),
    MOMO_TRANSACTION("MOMO_TRANSACTION"),
    SHOPEEPAY("SHOPEEPAY"),
    SHOPEEPAY_RECURRENT("SHOPEEPAY_RECURRENT"),
    SHOPEEPAY_TRANSACTION("SHOPEEPAY_TRANSACTION"),
    VNPAY_RECURRENT("VNPAY_RECURRENT"),
    VNPAY_TRANSACTION("VNPAY_TRANSACTION"),
    UNKNOWN("UNKNOWN");
}
