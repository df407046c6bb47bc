package app.ads

import app.cache2.CacheHolder
import app.content2.RemoteConfigManager
import app.drm.AnalyticsUrlBuilder
import app.remote.RemoteConfigReader

/**
 * AdsRepositoryHolder giữ hai thành phần: một CacheHolder và một AnalyticsUrlBuilder (adsRepository).
 *
 * @property config Đối tượng CacheHolder.
 * @property adsRepository Đối tượng AnalyticsUrlBuilder.
 */
class AdsRepositoryHolder(
    val config: CacheHolder,
    val adsRepository: AnalyticsUrlBuilder,
    val kind: Int = 0
) {
    /** The remote config the component keeps in [config] (its reader), where the ad tags are set. */
    val remoteConfig: RemoteConfigManager
        get() = (config.cache as RemoteConfigReader).dataSource
}
