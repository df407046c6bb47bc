/*
 * Holds a single string field that is empty when the input omits it.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionCreationGooglePlayBillingRecurrentResponse(
    val obfuscatedAccountID: String = "",
)
