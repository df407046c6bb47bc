// Stand-in for media3's ImaUtil (androidx.media3:media3-exoplayer-ima, not served): the loader's
// configuration as the app builds it, the app's two IMA listeners.
package androidx.media3.exoplayer.ima

import com.google.ads.interactivemedia.v3.api.AdErrorEvent
import com.google.ads.interactivemedia.v3.api.AdEvent

object ImaUtil {
    /** What the ads loader hands the app: its ad errors and its ad events. */
    class Configuration(
        @JvmField val applicationAdErrorListener: AdErrorEvent.AdErrorListener?,
        @JvmField val applicationAdEventListener: AdEvent.AdEventListener?,
    )
}
