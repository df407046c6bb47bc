package vn.norsato.seenow.tv.domain.model.subscription

import app.json.strategy.FieldChecks
import app.subscription.PaymentMethodSerializer
import android.os.Parcelable
import app.content.PaymentFlow
import app.content.PaymentProvider
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** A way to pay for a plan: who takes the payment, how, for which period and price. */
@Serializable
@Parcelize
data class PaymentMethod(
    val provider: PaymentProvider,
    val flow: PaymentFlow,
    val periodDuration: SubscriptionPeriod,
    val perPeriodPrice: Price,
    val productID: String,
) : Parcelable {
    /** Used by PaymentMethodSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(seen: Int, provider: PaymentProvider?, flow: PaymentFlow?, periodDuration: SubscriptionPeriod?, perPeriodPrice: Price?, productID: String?) : this(
        run {
            if (31 != (seen and 31)) {
                FieldChecks.throwMissingFieldException(seen, 31, PaymentMethodSerializer.descriptor)
            }
            provider!!
        },
        flow!!,
        periodDuration!!,
        perPeriodPrice!!,
        productID!!,
    )
}
