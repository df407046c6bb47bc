/*
 * Holds the ad tag addresses a player uses for live, on-demand and TV streams, each empty by
 * default, and is written and read through VastAdsConfigSerializer.
 */
package serializers

import kotlinx.serialization.Serializable

@Serializable(with = VastAdsConfigSerializer::class)
data class VastAdsConfig(
    val liveStreamPlayer: String = "",
    val vodStreamPlayer: String = "",
    val tvStreamPlayer: String = ""
) {
    companion object {
        /**
         * In this fixed preset the live and TV entries share one address and the on-demand entry
         * uses another.
         */
        val live =
            VastAdsConfig(
                "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/21775744923/external/single_ad_samples&cust_params=sample_ct%3Dlinear&ciu_szs=300x250%2C728x90&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&correlator=",
                "https://tv.springserve.com/rt/SUPPLY_TAG_ID",
                "https://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=/21775744923/external/single_ad_samples&cust_params=sample_ct%3Dlinear&ciu_szs=300x250%2C728x90&gdfp_req=1&env=vp&output=vast&unviewed_position_start=1&correlator="
            )
    }
}
