/*
 * Groups upgrade settings for android, androidTV and ios into one serializable value; each
 * platform defaults to a default-constructed UpgradingPlatform.
 */
package app.config4

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.obvibex.io.dorleza.configs.UpgradingV2")
data class UpgradingV2(
    val android: UpgradingPlatform = UpgradingPlatform(),
    val androidTV: UpgradingPlatform = UpgradingPlatform(),
    val ios: UpgradingPlatform = UpgradingPlatform()
){
    companion object
}
