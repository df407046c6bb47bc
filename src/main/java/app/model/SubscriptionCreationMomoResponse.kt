/*
 * Holds the payment URL and the QR code URL, both empty when absent.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable(with = SubscriptionCreationMomoResponseSerializer::class)
data class SubscriptionCreationMomoResponse(
    val payURL: String = "",
    val qrCodeURL: String = "",
)
