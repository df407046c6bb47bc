package testing

import app.content2.RemoteConfigManager

/**
 * The remote config's "isVideoAdsEnabled" on and its "tvAdsConfigs" naming the stand-in's ad server (/vast)
 * for the VOD, live and TV players, as a Firebase fetch would give them (none can be had here): put as
 * Firebase's defaults (the app's start puts its own on Firebase's threads: these are put until they are the
 * last) and read as a fetch's end reads them.
 */
fun adsAtTheStandIn(config: RemoteConfigManager) {
    val tag = BackendStandIn.BASE_URL + "/vast?player="
    val ads = mapOf(
        "isVideoAdsEnabled" to true,
        "tvAdsConfigs" to """{"vastAds":{"vodStreamPlayer":"${tag}vod","liveStreamPlayer":"${tag}live","tvStreamPlayer":"${tag}tv"}}""",
    )
    repeat(100) {
        val task = config.firebaseRemoteConfig.setDefaultsAsync(ads)
        while (!task.isComplete) Thread.sleep(10)
        Thread.sleep(100)
        if (config.firebaseRemoteConfig.getBoolean("isVideoAdsEnabled")) return config.updateConfigFromRemote()
    }
}
