package app.ads

import app.content.ContentType2
import app.content2.RemoteConfigManager
import app.remote.RemoteConfigReader

/**
 * The remote config's video-ad settings as the ad-tag builder reads them: the switch
 * (isVideoAdsEnabled) and the VAST tags of tvAdsConfigs (vod, live and TV stream players).
 */
class VastAdsSettings(val enable: Boolean, val url: String, val urlLive: String, val sportUrl: String)

/** The ad settings of the config loaded last; ads are off until a config is loaded. */
fun RemoteConfigManager.getVastAdsConfig(): VastAdsSettings {
    val config = configFlow.value
    val vastAds = config?.tvAdsConfigs?.vastAds
    return VastAdsSettings(
        enable = config?.isVideoAdsEnabled == true,
        url = vastAds?.vodStreamPlayer.orEmpty(),
        urlLive = vastAds?.liveStreamPlayer.orEmpty(),
        sportUrl = vastAds?.tvStreamPlayer.orEmpty(),
    )
}

/** The remote config a reader reads. */
val RemoteConfigReader.remoteConfig: RemoteConfigManager
    get() = dataSource

/** Content of the app's own catalogue (videos, series, events), whose ads come from the VOD/live tags. */
val ContentType2.isTypeContentCMS: Boolean
    get() = this != ContentType2.CHANNEL && this != ContentType2.PROGRAMME

/** TV channels and their programmes, whose ads come from the TV stream player's tag. */
val ContentType2.isTypeContentSport: Boolean
    get() = this == ContentType2.CHANNEL || this == ContentType2.PROGRAMME
