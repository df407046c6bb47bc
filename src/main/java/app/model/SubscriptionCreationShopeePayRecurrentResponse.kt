package app.model

import kotlinx.serialization.Serializable

/**
 * qrCodeImage falls back to an empty string when the input omits it.
 */
@Serializable
data class SubscriptionCreationShopeePayRecurrentResponse(
    val qrCodeImage: String = ""
)
