package vn.norsato.seenow.tv.domain.model.subscription

import app.json.strategy.FieldChecks
import app.subscription.PriceWithPeriodSerializer
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** A price for a period; either may be missing. */
@Serializable
@Parcelize
data class PriceWithPeriod(
    val price: Price?,
    val period: SubscriptionPeriod?,
) : Parcelable {
    /** Used by PriceWithPeriodSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(seen: Int, price: Price?, period: SubscriptionPeriod?) : this(
        run {
            if (3 != (seen and 3)) {
                FieldChecks.throwMissingFieldException(seen, 3, PriceWithPeriodSerializer.descriptor)
            }
            price
        },
        period,
    )
}
