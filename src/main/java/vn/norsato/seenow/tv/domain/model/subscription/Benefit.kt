package vn.norsato.seenow.tv.domain.model.subscription

import app.json.strategy.FieldChecks
import app.subscription.BenefitSerializer
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** One benefit line of a tier: a label and its value. */
@Serializable
@Parcelize
data class Benefit(
    val id: String,
    val label: String,
    val value: String,
) : Parcelable {
    /** Used by BenefitSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(seen: Int, id: String?, label: String?, value: String?) : this(
        run {
            if (7 != (seen and 7)) {
                FieldChecks.throwMissingFieldException(seen, 7, BenefitSerializer.descriptor)
            }
            id!!
        },
        label!!,
        value!!,
    )
}
