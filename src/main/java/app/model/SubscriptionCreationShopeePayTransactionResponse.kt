/*
 * Holds the QR code URL for a created payment transaction, which is empty when absent.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionCreationShopeePayTransactionResponse(
    val qrCodeURL: String = ""
) {
    companion object
}
