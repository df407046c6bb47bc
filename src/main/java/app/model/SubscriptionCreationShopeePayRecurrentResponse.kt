package app.model

import kotlinx.serialization.Serializable

/**
 * qrCodeImage falls back to an empty string when the input omits it.
 */
@Serializable
data class SubscriptionCreationShopeePayRecurrentResponse(
    val qrCodeImage: String = ""
) {
    /** Used by SubscriptionCreationShopeePayRecurrentResponseSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(seen: Int, qrCodeImage: String?) : this(
        if (seen and 1 == 0) "" else qrCodeImage!!,
    )
}
