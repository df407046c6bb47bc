/*
 * Turns IMA ad events into writes on the AdsController's Compose flags and calls to the supplied
 * callbacks. The IMA loader calls onAdEvent. Each handled case reads fields of event.ad, asserting
 * that it is non-null, and passes them on.
 */
package ads

import com.google.ads.interactivemedia.v3.api.AdEvent

class AdEventDispatcher(
    private val state: AdsController,
    private val onAdStart: AdStartCallbackAdapter,
    private val onContentResume: () -> Unit,
    private val onAdLoaded: AdStartCallbackAdapter,
    private val onAdBreakEnd: AdCallbackAdapter,
    private val onAdBreakStart: AdCallbackAdapter,
    private val onAdClicked: AdCallbackAdapter,
    private val onAdCompleted: (String, String, Int?) -> Unit,
) : AdEvent.AdEventListener {
    /**
     * Branches use the case numbers that AdEventTypeMap gives each IMA event type by its name, so
     * they hold whatever order the SDK declares its types in.
     */
    override fun onAdEvent(event: AdEvent) {
        // Dispatches on the IMA event type's case in AdEventTypeMap.
        when (AdEventTypeMap.`$SwitchMap$com$google$ads$interactivemedia$v3$api$AdEvent$AdEventType`[event.type.ordinal]) {
            // adPlaying is set before onAdStart runs. The duration is multiplied by 1000 and
            // truncated to Long, so 15.5 becomes 15500.
            1 -> {
                state.adPlaying.value = true
                val adId = event.ad!!.adId
                val index = event.ad!!.adPodInfo.adPosition
                val url = event.ad!!.title
                val duration = (event.ad!!.duration * 1000).toLong()
                // The argument order String, Int, String, Long matches only the non-zero mode of
                // AdStartCallbackAdapter. A mode-0 adapter would fail its casts here.
                onAdStart(adId, index, url, duration)
            }
            // Content resuming clears both ad flags and sets contentResumed. Nothing in this class
            // resets contentResumed.
            4 -> {
                state.adPlaying.value = false
                state.skippable.value = false
                state.contentResumed.value = true
                onContentResume()
            }
            5 -> {
                val adId = event.ad!!.adId
                val url = event.ad!!.title
                // The value in the duration slot is the wall-clock time when the event arrives,
                // not the ad's length.
                val duration = System.currentTimeMillis()
                val assetPath = event.ad!!.adPodInfo.adPosition
                // The order String, String, Long, Int matches mode 0 of AdStartCallbackAdapter.
                onAdLoaded(adId, url, duration, assetPath)
            }
            6 -> {
                val adId = event.ad!!.adId
                val count = event.ad!!.adPodInfo.totalAds
                // The adId and pod total arrive as String and Int, so the adapter must use mode 0
                // or 1.
                onAdBreakEnd(adId, count)
            }
            7 -> {
                val adId = event.ad!!.adId
                val count = event.ad!!.adPodInfo.totalAds
                onAdBreakStart(adId, count)
            }
            8 -> {
                val adId = event.ad!!.adId
                val url = event.ad!!.title
                // Two Strings are passed, so the adapter needs a mode of 2 or above.
                onAdClicked(adId, url)
            }
            2 -> {
                val isSkippable = event.ad!!.isSkippable
                // skippable follows the ad's own flag until case 3 or content resume clears it.
                state.skippable.value = isSkippable
            }
            3 -> {
                state.skippable.value = false
            }
            9 -> {
                val adId = event.ad!!.adId
                val url = event.ad!!.title
                val count = event.ad!!.adPodInfo.adPosition
                onAdCompleted(adId, url, count)
            }
            else -> {}
        }
    }

}
