/*
 * Wraps a VastAdsConfig, with a decoding constructor that checks the field was read.
 */
package serializers

import app.json.strategy.FieldChecks
import kotlinx.serialization.Serializable as Serializable2

@Serializable2
data class TVAdsConfig(
    val vastAds: VastAdsConfig
) {
    // Used when decoding; the field must have been seen
    constructor(seenMask: Int, vastAds: VastAdsConfig?) : this(
        run {
            // Bit 1 marks vastAds, so a mask of 0 is reported as missing.
            if (1 != (seenMask and 1)) {
                FieldChecks.throwMissingFieldException(seenMask, 1, TVAdsConfigSerializer.descriptor)
            }
            vastAds!!
        }
    )

    companion object
}
