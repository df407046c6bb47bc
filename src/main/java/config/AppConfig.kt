package config

import app.content.ScreenScale
import app.network.ErrorRequestInformation
import model.Platform

/**
 * What the data layer reads of the running app: the service settings, the platform, where failed
 * requests are reported ([scope]) and what knows the network state ([networkHolder]).
 */
class AppConfig(
    val localConfig: LocalConfig,
    val platformInfo: PlatformInfo,
    val scope: ErrorReporter? = null,
    val networkHolder: Lazy<NetworkHelper>? = null,
    val featureFlags: FeatureFlags = FeatureFlags(),
)

/**
 * The service settings of the loaded client config.
 */
class LocalConfig(
    val baseUrl: String,
    val graphqlUrl: String,
    val authClientId: String,
    /** Seconds. */
    val networkTimeout: Long,
)

/**
 * The device: its platform, its screen scale, its id, and whether GraphQL calls send the full query
 * text on their first attempt (else only the persisted-query hash).
 */
class PlatformInfo(
    val platform: Platform,
    val screenScale: ScreenScale,
    val deviceId: String,
    val sendFullQuery: Boolean,
)

/**
 * The optional parts of the backend's GraphQL schema that the queries select. Each query document
 * reads them once, when its class loads.
 */
class FeatureFlags(
    /** Products and tiers of subscriptions, with prices by period and banner images. */
    val subscriptionV2Enabled: Boolean = true,
    val p2pEnabled: Boolean = true,
    /** Stream selector URLs by protocol type. */
    val selectorUrlsEnabled: Boolean = true,
    val featuredEnabled: Boolean = true,
    val ageRatingEnabled: Boolean = true,
    /** Category icons, gradients and view counts. */
    val categoryStyleEnabled: Boolean = true,
    /** The series of a VOD in lists. */
    val seriesFragmentEnabled: Boolean = true,
    /** The VOD a short is taken from. */
    val shortRelatedContentEnabled: Boolean = true,
    val campaignEnabled: Boolean = true,
    /** Several named images of a homepage block content. */
    val multipleImagesEnabled: Boolean = true,
)

/**
 * Takes the details of a failed request.
 */
fun interface ErrorReporter {
    fun reportError(info: ErrorRequestInformation)
}

/**
 * Tells whether the device is online.
 */
fun interface NetworkHelper {
    fun isConnected(): Boolean
}
