/*
 * Overlay switch plus its advanced settings; the loader builds a banner only when
 * isFingerprintEnabled is true.
 */
package app.fingerprint

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("io.obvibex.player.internal.fingerprint.FingerPrintSetting")
data class FingerPrintSetting(
    @SerialName("is_fingerprint_enabled")
    val isFingerprintEnabled: Boolean? = null,
    val advance: FingerPrintAdvanceSetting? = null
)
