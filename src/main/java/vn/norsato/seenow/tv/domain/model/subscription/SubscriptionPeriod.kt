package vn.norsato.seenow.tv.domain.model.subscription

import app.json.strategy.FieldChecks
import app.subscription.SubscriptionPeriodSerializer
import android.os.Parcelable
import app.content.DurationUnit
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** A billing period: [value] units of [unit], for example 3 MONTH. */
@Serializable
@Parcelize
data class SubscriptionPeriod(
    val value: Int,
    val unit: DurationUnit,
) : Parcelable {
    /** Used by SubscriptionPeriodSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(seen: Int, value: Int?, unit: DurationUnit?) : this(
        run {
            if (3 != (seen and 3)) {
                FieldChecks.throwMissingFieldException(seen, 3, SubscriptionPeriodSerializer.descriptor)
            }
            value!!
        },
        unit!!,
    )
}
