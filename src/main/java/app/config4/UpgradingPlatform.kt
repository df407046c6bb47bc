package app.config4

import kotlinx.serialization.Serializable

/**
 * Both properties have defaults, so an empty object decodes to an empty version string and a null
 * upgradeUrl.
 */
@Serializable(with = UpgradingPlatformSerializer::class)
data class UpgradingPlatform(
    val minSupportedVersion: String = "",
    val upgradeUrl: String? = null,
) {
    /**
     * Builds the platform entry from decoded values; every property whose bit in [seen] is clear takes its default.
     */
    constructor(seen: Int, minSupportedVersion: String?, upgradeUrl: String?) : this(
        if ((seen and 0x1) == 0) "" else minSupportedVersion!!,
        if ((seen and 0x2) == 0) null else upgradeUrl,
    )
}
