package vn.norsato.seenow.tv.domain.model.subscription

import app.json.strategy.FieldChecks
import app.subscription.PriceSerializer
import android.os.Parcelable
import app.content.Currency
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** An amount in a currency. */
@Serializable
@Parcelize
data class Price(
    val value: Float,
    val currency: Currency,
) : Parcelable {
    /** Used by PriceSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(seen: Int, value: Float?, currency: Currency?) : this(
        run {
            if (3 != (seen and 3)) {
                FieldChecks.throwMissingFieldException(seen, 3, PriceSerializer.descriptor)
            }
            value!!
        },
        currency!!,
    )
}
