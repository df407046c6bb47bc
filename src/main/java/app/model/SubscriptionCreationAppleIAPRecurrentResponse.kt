package app.model

import kotlinx.serialization.Serializable

/**
 * The only property has a default, so an empty object still decodes.
 */
@Serializable
public data class SubscriptionCreationAppleIAPRecurrentResponse(public val appAccountToken: String =
    "") {
    /** Used by SubscriptionCreationAppleIAPRecurrentResponseSerializer: elements whose bit is clear in [seen] take their defaults. */
    constructor(seen: Int, appAccountToken: String?) : this(
        if (seen and 1 == 0) "" else appAccountToken!!,
    )

    public companion object
}
