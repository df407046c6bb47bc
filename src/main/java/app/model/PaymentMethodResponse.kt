package app.model

import app.content.PaymentFlow
import app.content.PaymentProvider
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so input may leave out any field.
 */
@Serializable
data class PaymentMethodResponse(
    val provider: PaymentProvider = PaymentProvider.UNKNOWN,
    val flow: PaymentFlow = PaymentFlow.UNKNOWN,
    val periodDuration: SubscriptionPeriodResponse = SubscriptionPeriodResponse(),
    val perPeriodPrice: PriceResponse = PriceResponse(),
    val productID: String = "",
) {
    companion object;
}
