/*
 * Groups feature flags, TV ad settings and a list of ElveRelConfig into one value.
 */
package serializers

data class FirebaseRemoteConfigResult(
    val isCaptchaDisabled: Boolean,
    val isRedemptionDisabled: Boolean,
    val commentDisabled: Boolean,
    val androidTVPlayerV2Disabled: Boolean,
    val isP2PEnabled: Boolean,
    val isSubscriptionV2Enabled: Boolean,
    val isVideoAdsEnabled: Boolean,
    val tvAdsConfigs: TVAdsConfig,
    val elveRelConfigs: List<ElveRelConfig>
) {
    companion object {
        /**
         * Preset value: captcha is disabled while every other flag is false, ads use a default
         * VastAdsConfig, and the event config list is empty.
         */
        val DEFAULT: FirebaseRemoteConfigResult = FirebaseRemoteConfigResult(
            isCaptchaDisabled = true,
            isRedemptionDisabled = false,
            commentDisabled = false,
            androidTVPlayerV2Disabled = false,
            isP2PEnabled = false,
            isSubscriptionV2Enabled = false,
            isVideoAdsEnabled = false,
            tvAdsConfigs = TVAdsConfig(
                vastAds = VastAdsConfig()
            ),
            elveRelConfigs = listOf()
        )
    }
}
