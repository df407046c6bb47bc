/*
 * Holds one payment method, with a default for each of its five properties. The secondary
 * constructor turns a bit mask of decoded fields into constructor arguments, one bit per property
 * in declaration order; for example seen = 5 (values 1 and 4) keeps provider and periodDuration
 * and takes defaults for flow, perPeriodPrice and productID.
 */
package app.model

import app.content.PaymentFlow
import app.content.PaymentProvider
import kotlinx.serialization.Serializable

@Serializable
data class PaymentMethodResponse(
    val provider: PaymentProvider = PaymentProvider.UNKNOWN,
    val flow: PaymentFlow = PaymentFlow.UNKNOWN,
    val periodDuration: SubscriptionPeriodResponse = SubscriptionPeriodResponse(),
    val perPeriodPrice: PriceResponse = PriceResponse(),
    val productID: String = "",
) {
    /** Used by PaymentMethodResponseSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(seen: Int, provider: PaymentProvider?, flow: PaymentFlow?, periodDuration: SubscriptionPeriodResponse?, perPeriodPrice: PriceResponse?, productID: String?) : this(
        if (seen and 1 == 0) PaymentProvider.UNKNOWN else provider!!,
        if (seen and 2 == 0) PaymentFlow.UNKNOWN else flow!!,
        if (seen and 4 == 0) SubscriptionPeriodResponse() else periodDuration!!,
        if (seen and 8 == 0) PriceResponse() else perPeriodPrice!!,
        if (seen and 16 == 0) "" else productID!!,
    )

    companion object;
}
