/*
 * Reads feature flags from Firebase Remote Config and publishes them as a StateFlow, and also
 * loads the client config from the server or the bundled raw resource. Construction configures
 * Firebase, registers ConfigUpdateHandler and starts a fetchAndActivate. When that completes,
 * updateConfigFromRemote builds a FirebaseRemoteConfigResult from the active values and pushes it
 * into the flow. Until that first push, currentConfig returns DEFAULT and starts another fetch.
 * ConfigUpdateHandler acts on live updates only after the flow is non-null.
 */
package app.content2

import android.content.Context
import app.config4.RemoteConfig
import app.remoteconfig.RemoteConfigClient
import app.serialization.AppConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import serializers.FirebaseRemoteConfigResult
import serializers.ElveRelConfig
import serializers.TVAdsConfig
import serializers.VastAdsConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import vn.norsato.seenow.tv.R

class RemoteConfigManager(
    val firebaseRemoteConfig: FirebaseRemoteConfig,
    val remoteConfigService: RemoteConfigClient,
    val dispatcher: CoroutineDispatcher,
    private val context: Context,
    private val jsonFormat: Json,
) {
    /**
     * Null means no result has been published yet; only updateConfigFromRemote sets a value.
     */
    private val configState =
        MutableStateFlow<FirebaseRemoteConfigResult?>(null)

    val configFlow: StateFlow<FirebaseRemoteConfigResult?> = configState.asStateFlow()

     /**
      * The internal setter is written by RemoteConfigFetchAction after a fetch that did not throw.
      */
     var cachedConfig: RemoteConfig? = null
        internal set

    /**
     * Decodes elveRelConfigs leniently: unknown JSON keys are ignored, and null or unknown enum
     * values fall back to property defaults. tvAdsConfigs uses the injected jsonFormat instead.
     */
    private val jsonSerializer: Json =
        Json { ignoreUnknownKeys = true; coerceInputValues = true }

    init {
        // A zero minimum interval lets each fetch go to the server instead of reusing recently
        // fetched values.
        val settings = remoteConfigSettings { minimumFetchIntervalInSeconds = 0 }
        firebaseRemoteConfig.setConfigSettingsAsync(settings)
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)

        firebaseRemoteConfig.addOnConfigUpdateListener(ConfigUpdateHandler(this))
        // Completion runs on success or failure, so the flow is always filled, from the defaults
        // or earlier activated values if the fetch failed.
        firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener {
            updateConfigFromRemote()
        }
    }

     /** Reads the client config bundled in the raw resources. */
     fun readDefaultConfig(): RemoteConfig {
        // Throws if the JSON fails to decode; called from getOrElse in RemoteConfigFetchAction,
        // such a failure reaches that caller.
        val jsonString = context.resources.openRawResource(R.raw.client_config)
            .bufferedReader().use { it.readText() }
        return AppConfig.json.decodeFromString(RemoteConfig.serializer(), jsonString)
    }

    /**
     * The client config from the server; the bundled one when the server can't be reached or has
     * none (see RemoteConfigFetchAction).
     */
    suspend fun fetchRemoteConfig(): RemoteConfig = coroutineScope { RemoteConfigFetchAction(this@RemoteConfigManager)(this) }

    fun loadConfig() {
        // Called for currentConfig's side effect: when nothing has been published yet, it starts a
        // fetch.
        val cfg = currentConfig()
        val multiCams = cfg.elveRelConfigs
    }

    /** After content loaded: makes sure the flags have been fetched. */
    fun onContentLoaded() = loadConfig()

    /**
     * Never returns null. Each call made before the first publish starts another fetchAndActivate
     * and returns DEFAULT.
     */
    fun currentConfig(): FirebaseRemoteConfigResult =
        configState.value ?: run {
            if (configState.value == null) {
                firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener {
                    updateConfigFromRemote()
                }
            }
            FirebaseRemoteConfigResult.DEFAULT
        }

    fun updateConfigFromRemote() {
        val isCaptchaDisabled = firebaseRemoteConfig.getBoolean("isCaptchaDisabled")
        val isRedemptionDisabled = firebaseRemoteConfig.getBoolean("isRedemptionDisabled")
        val commentDisabled = firebaseRemoteConfig.getBoolean("commentDisabled")
        // The value of the androidTVPlayerV2Disabled key goes unchanged into the
        // androidTVPlayerV2Disabled field; only the local name differs.
        val androidTVPlayerV2Enabled = firebaseRemoteConfig.getBoolean("androidTVPlayerV2Disabled")
        val isP2PEnabled = firebaseRemoteConfig.getBoolean("isP2PEnabled")
        val isSubscriptionV2Enabled = firebaseRemoteConfig.getBoolean("isSubscriptionV2Enabled")
        val isVideoAdsEnabled = firebaseRemoteConfig.getBoolean("isVideoAdsEnabled")
        val vastAds = TVAdsConfig(VastAdsConfig())
        // A blank or undecodable tvAdsConfigs string yields a TVAdsConfig holding a default
        // VastAdsConfig.
        val tvAdsConfigJson = runCatching {
            val raw = firebaseRemoteConfig.getString("tvAdsConfigs")
            if (raw.isBlank()) vastAds else jsonFormat.decodeFromString(TVAdsConfig.serializer(), raw)
        }.getOrDefault(vastAds)
        // A blank string is decoded as "[]" and any decode error gives an empty list, so a bad
        // value never blocks the other flags.
        val elveRelConfigsList = try {
            val raw = firebaseRemoteConfig.getString("elveRelConfigs").ifBlank { "[]" }
            jsonSerializer.decodeFromString(ListSerializer(ElveRelConfig.serializer()), raw)
        } catch (e: Exception) {
            emptyList()
        }
        val remoteResult = FirebaseRemoteConfigResult(
            isCaptchaDisabled = isCaptchaDisabled,
            isRedemptionDisabled = isRedemptionDisabled,
            commentDisabled = commentDisabled,
            androidTVPlayerV2Disabled = androidTVPlayerV2Enabled,
            isP2PEnabled = isP2PEnabled,
            isSubscriptionV2Enabled = isSubscriptionV2Enabled,
            isVideoAdsEnabled = isVideoAdsEnabled,
            tvAdsConfigs = tvAdsConfigJson,
            elveRelConfigs = elveRelConfigsList
        )
        // P2P stays off whatever the remote flag says.
        val result = remoteResult.copy(isP2PEnabled = false)
        // The whole result is replaced; StateFlow emits nothing when the new result equals the
        // current one.
        configState.update {
            result
        }
    }
}

/** The remote-config flags, as the content repositories read them. */
typealias ConfigRepository = RemoteConfigManager
