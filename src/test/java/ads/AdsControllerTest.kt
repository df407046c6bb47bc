package ads

import android.content.Context
import android.content.Intent
import app.content.ContentType2
import app.playback.forgetTheAnimationClock
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import testing.AnalyticsStandIn
import testing.adsAtTheStandIn
import vn.norsato.seenow.tv.MainApplication
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.presentation_compose.screens.player.PlayerActivity
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.media3.exoplayer.ExoPlayer
import androidx.test.core.app.ApplicationProvider
import app.player4.TogglePlaybackAction
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdEvent
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.BackendStandIn

/** The player's ads: a film's ad tag asked through the IMA ads loader (stubs/media3-ima) at the stand-in's ad server, and the ad guard of play/pause. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi", shadows = [AnalyticsStandIn::class], instrumentedPackages = ["com.google.firebase.analytics"])
class AdsControllerTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val backend = BackendStandIn()
    }

    private val context = ApplicationProvider.getApplicationContext<Context>()

    /** An ads controller whose listeners hear nothing here. */
    private fun adsController(): AdsController {
        // One state is handed to every adapter and nothing reads it, so the controller's callbacks
        // have no visible effect.
        val unused = mutableStateOf(Unit)
        return AdsController(
            context, {}, AdStartCallbackAdapter(unused, 1), AdCallbackAdapter(unused, 3), AdStartCallbackAdapter(unused, 0),
            { _, _, _ -> }, AdCallbackAdapter(unused, 0), AdCallbackAdapter(unused, 1), AdCallbackAdapter(unused, 2),
        )
    }

    /**
     * Opens the screen on [args] with the stand-in's ads on, until what it plays starts: the ad errors the tracker got
     * (their content and code), and the screen.
     */
    private fun withAdsOn(args: PlayerArgs, check: (List<Pair<Any?, Any?>>, PlayerActivity) -> Unit) {
        val config = ApplicationProvider.getApplicationContext<MainApplication>().remoteConfig
        // This changes the app's remote config, so the finally block sets the defaults back for
        // the tests that follow.
        adsAtTheStandIn(config)
        // Earlier events are cleared, so the poll below only sees this screen's video_start.
        AnalyticsStandIn.events.clear()
        val intent = Intent(context, PlayerActivity::class.java).putExtra("EXTRA_PLAYER_DATA", args)
        // setup() takes the activity through create, start and resume.
        val controller = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        try {
            // Polls for up to 60 seconds: each pass advances the paused main looper by 50 ms so
            // posted work runs, then sleeps 5 ms so work off the main thread gets real time.
            val end = System.currentTimeMillis() + 60_000
            while (AnalyticsStandIn.events.none { it.first == "video_start" } && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(5)
            }
            // Each ad error becomes a pair of its content_id and error_code, in the order sent; a
            // test expecting one pair fails if the error is reported twice.
            check(AnalyticsStandIn.events.filter { it.first == "ad_error" }.map { it.second["content_id"] to it.second["error_code"] }, controller.get())
        } finally {
            // Runs even when the check fails: the activity is paused, stopped and destroyed, and
            // the looper idles 100 ms so its closing work runs before the config defaults come
            // back.
            controller.pause().stop().destroy()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            config.firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            forgetTheAnimationClock()
        }
    }

    @Test
    fun aFilmWithAnAdTagAsksTheAdServerAndPlaysOnAfterItsEmptyAnswer() =
        withAdsOn(PlayerArgs(contentId = "vod-river", contentType = ContentType2.MOVIE_VOD)) { adErrors, activity ->
            // The stand-in's VAST has no ad: IMA's empty response (1009) reaches the tracker, and the film plays.
            assertEquals(listOf("vod-river" to "1009"), adErrors)
            // castMediaController is made by the screen with its player, so this also checks that
            // the screen built it.
            assertTrue(activity.castMediaController!!.player.isPlaying)
        }

    /**
     * A channel plays on the live view model, so this covers a different ad path from the film's.
     */
    @Test
    fun aChannelsAdErrorReachesTheTrackerToo() =
        withAdsOn(PlayerArgs(contentId = "ch-news", contentType = ContentType2.CHANNEL)) { adErrors, _ ->
            assertEquals(listOf("ch-news" to "1009"), adErrors)
        }

    @Test
    fun theVodPlayersAdStartAndSkipReachTheTracker() =
        withAdsOn(PlayerArgs(contentId = "vod-river", contentType = ContentType2.MOVIE_VOD)) { _, activity ->
            // As the ads controller reports an ad that starts and is skipped (no ad plays at the stand-in).
            activity.handle(AdReport(5, listOf("ad-1", 1, "Ad one", 15_000L)))
            // The assertion below expects the first report to produce ad_start and the second
            // ad_skip, each with ad-1 as ad_content_id.
            activity.handle(AdReport(6, listOf("ad-1", "Ad one", 5_000L, 1)))
            assertEquals(
                listOf("ad_start" to "ad-1", "ad_skip" to "ad-1"),
                AnalyticsStandIn.events.filter { it.first in listOf("ad_start", "ad_skip") }.map { it.first to it.second["ad_content_id"] },
            )
        }

    /** An IMA event of [type] for an ad that can be skipped or not. */
    private fun event(type: AdEvent.AdEventType, skippable: Boolean = false): AdEvent {
        // A dynamic proxy stands in for IMA's Ad: isSkippable returns the flag and every other
        // method returns null, so a method with a primitive return type would throw if called.
        val ad = Proxy.newProxyInstance(Ad::class.java.classLoader, arrayOf(Ad::class.java)) { _, method, _ ->
            if (method.name == "isSkippable") skippable else null
        } as Ad
        return object : AdEvent {
            override fun getType() = type

            override fun getAd() = ad

            /**
             * No ad data is passed with the event.
             */
            override fun getAdData(): Map<String, String> = emptyMap()
        }
    }

    @Test
    fun whileAnAdCanBeSkippedPlayPauseDoesNothing() {
        val ads = adsController()
        // Built on the same controller that the toggle checks, so the skippable state it records
        // is what the toggle sees.
        val dispatcher = AdEventDispatcher(
            ads, AdStartCallbackAdapter(mutableStateOf(Unit), 1), {}, AdStartCallbackAdapter(mutableStateOf(Unit), 0),
            AdCallbackAdapter(mutableStateOf(Unit), 1), AdCallbackAdapter(mutableStateOf(Unit), 0), AdCallbackAdapter(mutableStateOf(Unit), 3), { _, _, _ -> },
        )
        // A player with no media, whose playWhenReady starts out false.
        val player = ExoPlayer.Builder(context).build()
        // Collects every control the listener is asked to show.
        val shown = mutableListOf<PlaybackControl>()
        val togglePlayback = TogglePlaybackAction(ads, player, PlaybackControlsListener { shown += it }, 0)
        dispatcher.onAdEvent(event(AdEvent.AdEventType.SKIPPABLE_STATE_CHANGED, skippable = true))
        // With a skippable ad, the toggle leaves playWhenReady false and shows nothing.
        togglePlayback()
        assertFalse(player.playWhenReady)
        assertEquals(emptyList<PlaybackControl>(), shown)
        // The next ad loaded can't be skipped (yet): play/pause works again.
        dispatcher.onAdEvent(event(AdEvent.AdEventType.LOADED))
        togglePlayback()
        assertTrue(player.playWhenReady)
        assertEquals(listOf(PlaybackControl.PLAY), shown)
        // Nothing else owns this player, so the test releases it.
        player.release()
    }
}
