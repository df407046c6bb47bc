package app.config4

import kotlinx.serialization.Serializable

/**
 * Switches the backend's config turns off; both default to on (false), so a payload missing them
 * still decodes.
 */
@Serializable(with = FeatureFlagsRemoteSerializer::class)
data class FeatureFlagsRemote(
    val isCaptchaDisabled: Boolean = false,
    val isRedemptionDisabled: Boolean = false,
) {
    /**
     * Builds the flags from decoded values; every flag whose bit in [seen] is clear takes its default.
     */
    constructor(seen: Int, isCaptchaDisabled: Boolean, isRedemptionDisabled: Boolean) : this(
        if ((seen and 0x1) == 0) false else isCaptchaDisabled,
        if ((seen and 0x2) == 0) false else isRedemptionDisabled,
    )
}
