/*
 * Listens for live Remote Config updates and, when any changed key is one of the watched flags,
 * activates the new values and has the manager rebuild its published result. Updates that arrive
 * before the manager has published a first result are dropped without activation, and listener
 * errors are only logged.
 */
package app.content2

import app.logging.AppLog
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException

internal class ConfigUpdateHandler(
    private val manager: RemoteConfigManager,
) : ConfigUpdateListener {

    override fun onUpdate(configUpdate: ConfigUpdate) {
        val value = manager.configFlow.value
        // Until the manager's first fetchAndActivate completes and fills the flow, the update is
        // ignored entirely, including any watched keys it carried.
        if (value == null) return
        val updatedKeys = configUpdate.updatedKeys
        val allowList = listOf(
            "isCaptchaDisabled",
            "isRedemptionDisabled",
            "commentDisabled",
            "androidTVPlayerV2Disabled",
            "isP2PEnabled",
            "isSubscriptionV2Enabled",
            "isVideoAdsEnabled",
            "tvAdsConfigs",
            "elveRelConfigs",
        )
        val hit =
            updatedKeys.any { it in allowList }
        if (hit) {
            // The listener runs on completion whether activation succeeded or failed, so
            // updateConfigFromRemote reads whatever values are active at that point.
            manager.firebaseRemoteConfig.activate().addOnCompleteListener {
                manager.updateConfigFromRemote()
            }
        }
    }

    override fun onError(error: FirebaseRemoteConfigException) {
        AppLog.e(error, error.message.toString())
    }
}
