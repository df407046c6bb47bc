package app.ads

import app.cache2.CacheHolder
import app.drm.AnalyticsUrlBuilder

/**
 * AdsRepositoryHolder giữ hai thành phần: một CacheHolder và một AnalyticsUrlBuilder (adsRepository).
 *
 * @property config Đối tượng CacheHolder.
 * @property adsRepository Đối tượng AnalyticsUrlBuilder.
 */
class AdsRepositoryHolder(
    val config: CacheHolder,
    val adsRepository: AnalyticsUrlBuilder
)
