/*
 * Carries the return URL, which has no default and is therefore required.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionCreationVNPayTransactionRequest(
    val returnURL: String,
)
