package vn.norsato.seenow.tv.domain.model.subscription

import app.json.strategy.FieldChecks
import app.subscription.SubscriptionStyleSerializer
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/** The artwork a plan or tier is shown with. */
@Serializable
@Parcelize
data class SubscriptionStyle(
    val iconURL: String?,
    val backgroundURL: String?,
    val bannerURL: String?,
) : Parcelable {
    /** Used by SubscriptionStyleSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(seen: Int, iconURL: String?, backgroundURL: String?, bannerURL: String?) : this(
        run {
            if (7 != (seen and 7)) {
                FieldChecks.throwMissingFieldException(seen, 7, SubscriptionStyleSerializer.descriptor)
            }
            iconURL
        },
        backgroundURL,
        bannerURL,
    )
}
