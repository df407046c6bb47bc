package app.model

import app.json.strategy.FieldChecks

import kotlinx.serialization.Serializable

/**
 * returnURL has no default, so decoding fails when it is absent.
 */
@Serializable
data class SubscriptionCreationShopeePayRecurrentRequest(
    val returnURL: String
) {
    /** Used by SubscriptionCreationShopeePayRecurrentRequestSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(seen: Int, returnURL: String?) : this(
        run {
            if (1 != (seen and 1)) {
                FieldChecks.throwMissingFieldException(seen, 1, SubscriptionCreationShopeePayRecurrentRequestSerializer.descriptor)
            }
            returnURL!!
        },
    )

    companion object {}
}
