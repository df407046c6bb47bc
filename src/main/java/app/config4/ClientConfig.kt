/*
 * Bundles client settings; only clientType is required, screenScale defaults to X1 and baseMSkyURl
 * to null.
 */
package app.config4

import app.content.ScreenScale
import app.content.ClientType

data class ClientConfig(
    val clientType: ClientType,
    val screenScale: ScreenScale = ScreenScale.X1,
    val deviceID: String = "",
    val autoPersistedQueryDisabled: Boolean = false,
    val baseMSkyURl: String? = null
)
