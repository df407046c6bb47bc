// Stand-in for media3's ImaAdsLoader (androidx.media3:media3-exoplayer-ima, not served): the ads
// loader that the app builds and hands to its media source. No ad service is rebuilt and no ad is
// played: started by the media source, it asks the ad tag URL, reads the answer as a VAST document
// and reports what the IMA SDK reports for it, through the real IMA SDK's types, to the app's error
// listener (an empty VAST: VAST_EMPTY_RESPONSE, 1009); the media source then gets an ad playback
// state without ads, so the content plays on, as media3 does after an ad load error.
package androidx.media3.exoplayer.ima

import android.content.Context
import android.os.Handler
import androidx.media3.common.AdPlaybackState
import androidx.media3.common.AdViewProvider
import androidx.media3.common.Player
import androidx.media3.datasource.DataSpec
import androidx.media3.exoplayer.source.ads.AdsLoader
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import com.google.ads.interactivemedia.v3.api.AdError
import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import javax.xml.parsers.DocumentBuilderFactory
import kotlin.concurrent.thread

class ImaAdsLoader(
    context: Context,
    private val configuration: ImaUtil.Configuration,
    private val imaFactory: ImaSdkFactory,
) : AdsLoader {
    private val mainHandler = Handler(context.mainLooper)

    /** The media sources started and not stopped, with the listener each gave. */
    private val started = HashMap<AdsMediaSource, AdsLoader.EventListener>()

    /** No ad is played here, so the player is not needed. */
    override fun setPlayer(player: Player?) {}

    override fun setSupportedContentTypes(vararg contentTypes: Int) {}

    override fun release() {
        started.clear()
    }

    override fun start(
        adsMediaSource: AdsMediaSource,
        adTagDataSpec: DataSpec,
        adsId: Any,
        adViewProvider: AdViewProvider,
        eventListener: AdsLoader.EventListener,
    ) {
        started[adsMediaSource] = eventListener
        val request = imaFactory.createAdsRequest()
        request.setAdTagUrl(adTagDataSpec.uri.toString())
        // As media3 does, each request gets its own context, which its error event carries.
        val requestContext = Any()
        request.setUserRequestContext(requestContext)
        thread(name = "ImaAdsLoader") {
            val error = requestAds(request.getAdTagUrl())
            mainHandler.post {
                if (started[adsMediaSource] !== eventListener) return@post
                configuration.applicationAdErrorListener?.onAdError(LoadErrorEvent(error, requestContext))
                // No ad was loaded: the content plays alone.
                eventListener.onAdPlaybackState(AdPlaybackState(adsId))
                eventListener.onAdLoadError(AdsMediaSource.AdLoadException.createForAllAds(error), adTagDataSpec)
            }
        }
    }

    override fun stop(adsMediaSource: AdsMediaSource, eventListener: AdsLoader.EventListener) {
        started.remove(adsMediaSource)
    }

    override fun handlePrepareComplete(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int) {}

    override fun handlePrepareError(adsMediaSource: AdsMediaSource, adGroupIndex: Int, adIndexInAdGroup: Int, exception: IOException) {}

    /** Asks the ad tag and reads its answer: the IMA error that the SDK reports for it. */
    private fun requestAds(adTagUrl: String?): AdError {
        val document = try {
            val connection = URL(adTagUrl).openConnection() as HttpURLConnection
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                    return loadError(AdError.AdErrorCode.FAILED_TO_REQUEST_ADS, "Ad tag answered HTTP ${connection.responseCode}")
                }
                connection.inputStream.use { DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(it) }
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            return loadError(AdError.AdErrorCode.ADS_REQUEST_NETWORK_ERROR, "Ads request failed: ${e.message}")
        } catch (e: Exception) {
            return loadError(AdError.AdErrorCode.VAST_MALFORMED_RESPONSE, "The VAST response could not be parsed: ${e.message}")
        }
        return when {
            document.documentElement.nodeName != "VAST" ->
                loadError(AdError.AdErrorCode.VAST_MALFORMED_RESPONSE, "The ad response is not a VAST document.")
            document.getElementsByTagName("Ad").length == 0 ->
                loadError(AdError.AdErrorCode.VAST_EMPTY_RESPONSE, "The VAST response document is empty.")
            else -> loadError(AdError.AdErrorCode.UNKNOWN_AD_RESPONSE, "The stand-in plays no ads.")
        }
    }

    private fun loadError(code: AdError.AdErrorCode, message: String) = AdError(AdError.AdErrorType.LOAD, code, message)

    private class LoadErrorEvent(private val error: AdError, private val context: Any) : AdErrorEvent {
        override fun getError(): AdError = error

        override fun getUserRequestContext(): Any = context
    }
}
