package testing

import app.content2.RemoteConfigManager

/**
 * The remote config's "isVideoAdsEnabled" on and its "tvAdsConfigs" naming the stand-in's ad server (/vast)
 * for the VOD, live and TV players, as a Firebase fetch would give them (none can be had here).
 */
fun adsAtTheStandIn(config: RemoteConfigManager) {
    val tag = BackendStandIn.BASE_URL + "/vast?player="
    asFirebaseDefaults(config, mapOf(
        "isVideoAdsEnabled" to true,
        "tvAdsConfigs" to """{"vastAds":{"vodStreamPlayer":"${tag}vod","liveStreamPlayer":"${tag}live","tvStreamPlayer":"${tag}tv"}}""",
    ))
}

/** The remote config's "isSubscriptionV2Enabled" on (the subscription home), as a Firebase fetch would give it. */
fun subscriptionV2AtTheStandIn(config: RemoteConfigManager) = asFirebaseDefaults(config, mapOf("isSubscriptionV2Enabled" to true))

/** The values put so far, which each later call puts again with its own (Firebase's defaults are replaced whole). */
private val standInDefaults = LinkedHashMap<String, Any>()

/**
 * [values] (the first a flag turned on) put as Firebase's defaults (the app's start puts its own on Firebase's
 * threads: these are put until they are the last) and read as a fetch's end reads them.
 */
private fun asFirebaseDefaults(config: RemoteConfigManager, values: Map<String, Any>) {
    standInDefaults += values
    repeat(100) {
        val task = config.firebaseRemoteConfig.setDefaultsAsync(standInDefaults)
        while (!task.isComplete) Thread.sleep(10)
        Thread.sleep(100)
        if (config.firebaseRemoteConfig.getBoolean(values.keys.first())) return config.updateConfigFromRemote()
    }
}
