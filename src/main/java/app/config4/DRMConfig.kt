/*
 * Serializable set of DRM license, certificate and fingerprint server URLs, each empty when
 * missing.
 */
package app.config4

import kotlinx.serialization.Serializable

@Serializable
data class DRMConfig(
    val widevineServerUrl: String = "",
    val fairplayServerUrl: String = "",
    val fairplayCertUrl: String = "",
    val fingerprintServerUrl: String = ""
){
    companion object
}
