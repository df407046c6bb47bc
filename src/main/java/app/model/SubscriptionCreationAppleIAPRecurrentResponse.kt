package app.model

import kotlinx.serialization.Serializable

/**
 * The only property has a default, so an empty object still decodes.
 */
@Serializable
public data class SubscriptionCreationAppleIAPRecurrentResponse(public val appAccountToken: String =
    "") {
    public companion object
}
