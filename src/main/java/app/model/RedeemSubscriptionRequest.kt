/*
 * Request body holding one required code string with no default.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
data class RedeemSubscriptionRequest(
    val code: String,
)
