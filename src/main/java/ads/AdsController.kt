package ads

import app.core.MultiLambda
import app.io.AdsLoaderSettings
import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Holds ad playback state observed by Compose and builds the ads loader wired to the error and
 * event listeners.
 */
class AdsController(
    context: Context,
    onContentResume: () -> Unit,
    onAdStart: AdStartCallbackAdapter,
    onAdClicked: AdCallbackAdapter,
    onAdLoaded: AdStartCallbackAdapter,
    onAdCompleted: MultiLambda,
    onAdBreakStart: AdCallbackAdapter,
    onAdBreakEnd: AdCallbackAdapter,
    onError: AdCallbackAdapter,
) {
    val adPlaying: MutableState<Boolean> = mutableStateOf(false)

    val skippable: MutableState<Boolean> = mutableStateOf(false)

    val contentResumed: MutableState<Boolean> = mutableStateOf(false)

    private val adsLoader: J2.g_2

    init {
        val appContext = context.applicationContext
        val adsLoaderSettings = AdsLoaderSettings(24)
        val errorForwarder = AdErrorForwarder(onError)
        // The dispatcher receives this controller while init is still running. The state fields
        // are declared above, so they are already set.
        adsLoader = J2.g_2(
            appContext,
            J2.h_2(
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

    fun isSkippable(): Boolean {
        return skippable.value
    }
}
