package app.model

import app.content.PaymentFlow
import kotlinx.serialization.Serializable

/**
 * No field has a default, so every key, including the nullable provider blocks, must be present
 * when decoding unless the Json configuration relaxes that.
 */
@Serializable
data class SubscriptionCreationRequest(
    val paymentFlow: PaymentFlow,
    val subscriptionPlanID: String,
    val vnpayRecurrent: SubscriptionCreationVNPayRecurrentRequest?,
    val vnpayTransaction: SubscriptionCreationVNPayTransactionRequest?,
    val momoTransaction: SubscriptionCreationMomoRequest?,
    val momoRecurrent: SubscriptionCreationMomoRequest?,
    val shopeePayTransaction: SubscriptionCreationShopeePayTransactionRequest?,
    val shopeePayRecurrent: SubscriptionCreationShopeePayRecurrentRequest?
) {
    companion object {
    }
}
