package ads

import app.core.MultiLambda
import com.google.ads.interactivemedia.v3.api.AdEvent

/**
 * Writes ad state into the controller and forwards events to callbacks; unlisted event types are
 * ignored.
 */
class AdEventDispatcher(
    private val state: AdsController,
    private val onAdStart: AdStartCallbackAdapter,
    private val onContentResume: () -> Unit,
    private val onAdLoaded: AdStartCallbackAdapter,
    private val onAdBreakEnd: AdCallbackAdapter,
    private val onAdBreakStart: AdCallbackAdapter,
    private val onAdClicked: AdCallbackAdapter,
    private val onAdCompleted: MultiLambda,
) : AdEvent.AdEventListener {
    /**
     * Branches use ordinals of the IMA event enum, so they depend on its declaration order;
     * reordering that enum changes which branch runs.
     */
    override fun onAdEvent(event: AdEvent) {
        // Dispatches on the ordinal of the IMA event type.
        when (event.type.ordinal) {
            // Marks an ad as playing. IMA gives duration in seconds, converted here to
            // milliseconds: 15.5 becomes 15500.
            15 -> {
                state.adPlaying.value = true
                val adId = event.ad.adId
                val index = event.ad.adPodInfo.adPosition
                val url = event.ad.title
                val duration = (event.ad.duration * 1000).toLong()
                onAdStart(adId, index, url, duration)
            }
            // Clears playing and skippable together, so no skip state carries over into content.
            6 -> {
                state.adPlaying.value = false
                state.skippable.value = false
                state.contentResumed.value = true
                onContentResume()
            }
            // The third argument is the wall-clock time when this event is handled.
            14 -> {
                val adId = event.ad.adId
                val url = event.ad.title
                val duration = System.currentTimeMillis()
                val assetPath = event.ad.adPodInfo.adPosition
                onAdLoaded(adId, url, duration, assetPath)
            }
            24 -> {
                val adId = event.ad.adId
                val count = event.ad.adPodInfo.totalAds
                onAdBreakEnd(adId, count)
            }
            23 -> {
                val adId = event.ad.adId
                val count = event.ad.adPodInfo.totalAds
                onAdBreakStart(adId, count)
            }
            3 -> {
                val adId = event.ad.adId
                val url = event.ad.title
                onAdClicked(adId, url)
            }
            13 -> {
                // Skippability comes from the ad itself; another event type resets it to false.
                val isSkippable = event.ad.isSkippable
                state.skippable.value = isSkippable
            }
            20 -> {
                state.skippable.value = false
            }
            2 -> {
                val adId = event.ad.adId
                val url = event.ad.title
                val count = event.ad.adPodInfo.adPosition
                onAdCompleted(adId, url, count)
            }
            else -> {}
        }
    }

}
