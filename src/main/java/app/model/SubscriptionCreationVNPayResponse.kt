/*
 * Serializable holder of a single paymentURL string that defaults to empty.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionCreationVNPayResponse(
    val paymentURL: String = ""
)
