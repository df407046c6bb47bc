/*
 * Wraps a single redirect URL string that has no default value.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
data class SubscriptionCreationMomoRequest(
    val redirectURL: String
)
