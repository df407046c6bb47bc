/*
 * Builds a media3 ImaAdsLoader with an AdErrorForwarder as its error listener and an
 * AdEventDispatcher as its event listener. The dispatcher is wired back to this controller and
 * writes the Compose flags declared here. The constructor's callbacks are only routed into those
 * two listeners.
 */
package ads

import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.ima.ImaUtil
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class AdsController(
    context: Context,
    onContentResume: () -> Unit,
    onAdStart: AdStartCallbackAdapter,
    onAdClicked: AdCallbackAdapter,
    onAdLoaded: AdStartCallbackAdapter,
    onAdCompleted: (String, String, Int?) -> Unit,
    onAdBreakStart: AdCallbackAdapter,
    onAdBreakEnd: AdCallbackAdapter,
    onError: AdCallbackAdapter,
) {
    /**
     * adPlaying is true from an ad-start event until content resumes.
     */
    @JvmField val adPlaying: MutableState<Boolean> = mutableStateOf(false)

    /**
     * skippable is written by the dispatcher on skippable-related events and cleared on content
     * resume.
     */
    val skippable: MutableState<Boolean> = mutableStateOf(false)

    val contentResumed: MutableState<Boolean> = mutableStateOf(false)

    @JvmField val adsLoader: ImaAdsLoader

    init {
        val appContext = context.applicationContext
        val adsLoaderSettings = ImaSdkFactory.getInstance()
        val errorForwarder = AdErrorForwarder(onError)
        adsLoader = ImaAdsLoader(
            appContext,
            ImaUtil.Configuration(
                errorForwarder,
                AdEventDispatcher(
                    this,
                    onAdStart,
                    onContentResume,
                    onAdLoaded,
                    onAdBreakEnd,
                    onAdBreakStart,
                    onAdClicked,
                    onAdCompleted
                )
            ),
            adsLoaderSettings
        )
    }

    /**
     * isSkippable reads the current value of the state flag.
     */
    fun isSkippable(): Boolean {
        return skippable.value
    }
}
