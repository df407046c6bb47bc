package ads

import android.content.Context
import android.os.Looper
import android.widget.FrameLayout
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.AdViewProvider
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import androidx.test.core.app.ApplicationProvider
import app.player4.StateReader
import app.player4.TogglePlaybackAction
import app.player7.PlayerBuilder
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdEvent
import java.lang.reflect.Proxy
import java.time.Duration
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.BackendStandIn

/** The player's ads: the IMA ads loader (stubs/media3-ima) over the stand-in's ad server, and the ad guard of play/pause. */
@RunWith(RobolectricTestRunner::class)
class AdsControllerTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val backend = BackendStandIn()
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val errors = mutableListOf<Pair<String, String>>()

    /** An ads controller whose error listener keeps what it hears; its other listeners hear nothing here. */
    private fun adsController(): AdsController {
        val onError = mutableStateOf({ code: String, message: String -> errors += code to message })
        val unused = mutableStateOf(Unit)
        return AdsController(
            context, {}, AdStartCallbackAdapter(unused, 1), AdCallbackAdapter(unused, 3), AdStartCallbackAdapter(unused, 0),
            { _, _, _ -> }, AdCallbackAdapter(unused, 0), AdCallbackAdapter(unused, 1), AdCallbackAdapter(onError, 2),
        )
    }

    @Test
    fun aFilmWithAnAdTagAsksTheAdServerAndPlaysOnAfterItsEmptyAnswer() {
        val ads = adsController()
        val player = ExoPlayer.Builder(context).build()
        // As the player screen builds it: the ad tag on the media item, the loader from the ads controller.
        val source = PlayerBuilder(
            BackendStandIn.BASE_URL + "/media/hls/red/index.m3u8?duration=6", true, BackendStandIn.BASE_URL + "/vast?content_id=vod-river",
            { AdViewProvider { FrameLayout(context) } }, StateReader(ads, 1), context, null, false, player, "vod-river", persistentListOf(),
        ).invoke() as MediaSource
        assertTrue(source is AdsMediaSource)
        player.setMediaSource(source)
        player.playWhenReady = true
        player.prepare()
        val end = System.currentTimeMillis() + 60_000
        while (player.playbackState != Player.STATE_READY && player.playerError == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(2)
        }
        // The stand-in's VAST has no ad: IMA's empty response (1009) reaches the app, and the film plays without ads.
        assertEquals(listOf("1009" to "The VAST response document is empty."), errors)
        assertTrue(player.isPlaying)
        assertEquals(0, player.currentTimeline.getPeriod(0, androidx.media3.common.Timeline.Period()).adGroupCount)
        assertFalse(ads.adPlaying.value)
        player.release()
    }

    /** An IMA event of [type] for an ad that can be skipped or not. */
    private fun event(type: AdEvent.AdEventType, skippable: Boolean = false): AdEvent {
        val ad = Proxy.newProxyInstance(Ad::class.java.classLoader, arrayOf(Ad::class.java)) { _, method, _ ->
            if (method.name == "isSkippable") skippable else null
        } as Ad
        return object : AdEvent {
            override fun getType() = type

            override fun getAd() = ad

            override fun getAdData(): Map<String, String> = emptyMap()
        }
    }

    @Test
    fun whileAnAdCanBeSkippedPlayPauseDoesNothing() {
        val ads = adsController()
        val dispatcher = AdEventDispatcher(
            ads, AdStartCallbackAdapter(mutableStateOf(Unit), 1), {}, AdStartCallbackAdapter(mutableStateOf(Unit), 0),
            AdCallbackAdapter(mutableStateOf(Unit), 1), AdCallbackAdapter(mutableStateOf(Unit), 0), AdCallbackAdapter(mutableStateOf(Unit), 3), { _, _, _ -> },
        )
        val player = ExoPlayer.Builder(context).build()
        val shown = mutableListOf<PlaybackControl>()
        val togglePlayback = TogglePlaybackAction(ads, player, PlaybackControlsListener { shown += it }, 0)
        dispatcher.onAdEvent(event(AdEvent.AdEventType.SKIPPABLE_STATE_CHANGED, skippable = true))
        togglePlayback()
        assertFalse(player.playWhenReady)
        assertEquals(emptyList<PlaybackControl>(), shown)
        // The next ad loaded can't be skipped (yet): play/pause works again.
        dispatcher.onAdEvent(event(AdEvent.AdEventType.LOADED))
        togglePlayback()
        assertTrue(player.playWhenReady)
        assertEquals(listOf(PlaybackControl.PLAY), shown)
        player.release()
    }
}
