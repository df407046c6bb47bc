/*
 * Robolectric tests that open PlayerActivity on a landscape TV configuration with PlayerArgs for
 * content served by BackendStandIn. Each test drives the player in one of three ways: remote keys
 * through press, seeks on the Cast media controller's player, or Cast intents sent to the
 * receiver's MediaManager. It then checks the analytics events through logged, or the
 * MediaManager's last broadcast status. The analytics events are cleared before each test. After
 * each test the activity is torn down if still alive, the looper is drained and
 * forgetTheAnimationClock is called, so no state carries into the next test.
 * CastReceiverContext.getInstance() hands every test the same receiver context, so its media
 * manager outlives each test.
 */
package app.flow4

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import androidx.test.core.app.ApplicationProvider
import app.content.ContentType2
import app.playback.forgetTheAnimationClock
import com.google.android.gms.cast.CredentialsData
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadRequestData
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.tv.CastLaunchRequest
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.android.gms.cast.tv.SenderInfo
import com.google.android.gms.cast.tv.media.MediaManager
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import search.layOut
import search.shownTexts
import testing.AnalyticsStandIn
import testing.BackendStandIn
import vn.norsato.seenow.tv.presentation_compose.screens.player.PlayerActivity
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/**
 * The player screen's own content (PlayerScreenContent, PlayerActivity's): the analytics events of what
 * plays, the Cast receiver's status of it and media session, the Cast senders' play and pause and notices.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi", shadows = [AnalyticsStandIn::class], instrumentedPackages = ["com.google.firebase.analytics"])
class PlayerScreenContentTest {
    /**
     * The class rule shares one backend among all tests in the class.
     */
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    private lateinit var controller: ActivityController<PlayerActivity>
    /**
     * activity reads controller on every call, so after a test swaps the controller it refers to
     * the new screen.
     */
    private val activity get() = controller.get()

    @Before
    fun setUp() = AnalyticsStandIn.events.clear()

    @After
    fun tearDown() {
        // A test may already have destroyed the screen itself. Destroying it twice is skipped.
        if (!activity.isDestroyed) controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        forgetTheAnimationClock()
    }

    private fun open(contentId: String, type: ContentType2) {
        val intent = Intent(ApplicationProvider.getApplicationContext(), PlayerActivity::class.java)
            .putExtra("EXTRA_PLAYER_DATA", PlayerArgs(contentId = contentId, contentType = type))
        controller = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
    }

    /** Runs the main looper in 50 ms steps, [steps] of them or until [done] holds (60 s of real time at most). */
    private fun settle(steps: Int = Int.MAX_VALUE, done: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + 60_000
        var left = steps
        // Post-decrement gives exactly steps iterations: steps = 6 runs six 50 ms slices. The
        // Int.MAX_VALUE default leaves only done() and the 60 s limit to stop the loop.
        while (left-- > 0 && !done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            // Laying out after each slice keeps shownTexts in step with the latest state.
            layOut(activity.window.decorView)
            Thread.sleep(5)
        }
    }

    /**
     * Down and up are both dispatched as one press, followed by six settle steps, about 300 ms of
     * looper time.
     */
    private fun press(keyCode: Int) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        settle(steps = 6)
    }

    /** The player's events logged so far: their names with the content they name and the parameter [key]. */
    private fun logged(key: String) = AnalyticsStandIn.events.filter { it.first.startsWith("video_") }
        .map { (name, params) -> listOf(name, params["content_id"], params["content_type"], params[key]) }

    @Test
    fun aFilmReportsItsStartThePauseTheMilestonesAndItsEnd() {
        // The test waits for video_start before any key, so the start event is logged first.
        open("vod-river", ContentType2.MOVIE_VOD)
        settle { AnalyticsStandIn.events.any { it.first == "video_start" } }
        // Centre shows the controls, centre again pauses.
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        // The expected list holds only one video_pause and no other event between start and the
        // milestones.
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        // Past three quarters, then to the end.
        val player = activity.castMediaController!!.player
        // Seeking to four fifths of the duration passes the 25, 50 and 75 percent marks. For a
        // 100-minute film that is minute 80, past minute 75.
        player.seekTo(player.duration * 4 / 5)
        settle { AnalyticsStandIn.events.count { it.first == "video_progress" } == 3 }
        // One second before the end, the player is expected to reach its end and log
        // video_complete.
        player.seekTo(player.duration - 1_000)
        settle { AnalyticsStandIn.events.any { it.first == "video_complete" } }
        assertEquals(
            listOf(
                listOf("video_start", "vod-river", "MOVIE_VOD", "5400000"),
                listOf("video_pause", "vod-river", "MOVIE_VOD", null),
                listOf("video_progress", "vod-river", "MOVIE_VOD", null),
                listOf("video_progress", "vod-river", "MOVIE_VOD", null),
                listOf("video_progress", "vod-river", "MOVIE_VOD", null),
                listOf("video_complete", "vod-river", "MOVIE_VOD", null),
            ),
            logged("duration"),
        )
        // mapNotNull drops the nulls of events without progress_percent, leaving the three
        // milestones as strings.
        assertEquals(listOf("25", "50", "75"), logged("progress_percent").mapNotNull { it[3] })
    }

    @Test
    fun aChannelReportsItsStartAndItsEndWhenTheViewerChangesChannel() {
        // The channel's day starts with the news channel. Pressing up is expected to switch it to
        // ch-sport.
        open("ch-news", ContentType2.CHANNEL)
        settle { AnalyticsStandIn.events.any { it.first == "video_start" } }
        press(KeyEvent.KEYCODE_DPAD_UP)
        // The second video_start marks the switch. The news channel's video_complete is expected
        // before it.
        settle { AnalyticsStandIn.events.count { it.first == "video_start" } == 2 }
        assertEquals(
            listOf(
                listOf("video_start", "ch-news", "CHANNEL"),
                listOf("video_complete", "ch-news", "CHANNEL"),
                listOf("video_start", "ch-sport", "CHANNEL"),
            ),
            logged("").map { it.take(3) },
        )
    }

    @Test
    fun theCastReceiverTellsTheSendersWhatPlays() {
        // The status from before opening is kept so the wait below compares by reference and
        // ignores an identical status from an earlier test.
        val mediaManager = CastReceiverContext.getInstance().mediaManager
        val before = mediaManager.lastBroadcastStatus
        open("vod-river", ContentType2.MOVIE_VOD)
        settle { mediaManager.lastBroadcastStatus !== before && mediaManager.lastBroadcastStatus?.mediaInfo?.contentId == "vod-river" }
        val info = mediaManager.lastBroadcastStatus!!.mediaInfo!!
        assertEquals("The Quiet River" to "MOVIE_VOD", info.metadata?.getString(MediaMetadata.KEY_TITLE) to info.contentType)
        // The receiver has the token of the player's media session, for the senders' and the TV's transport controls.
        assertEquals(activity.castMediaController!!.session!!.platformToken, mediaManager.sessionCompatToken?.token)
        // The screen closed, its player's media information is no longer the status's.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertNull(activity.castMediaController)
        assertNull(mediaManager.sessionCompatToken)
        // The status is re-broadcast so that the last status reflects the state after destruction.
        mediaManager.broadcastMediaStatus()
        assertNull(mediaManager.lastBroadcastStatus!!.mediaInfo?.metadata?.getString(MediaMetadata.KEY_TITLE))
    }

    @Test
    fun aSendersSecondLoadIsTheStatusOfTheContentItLoads() {
        val mediaManager = CastReceiverContext.getInstance().mediaManager
        // A different film plays first, so the LOAD below has to replace its details.
        open("vod-chef", ContentType2.GENERIC_VOD)
        settle { mediaManager.lastBroadcastStatus?.mediaInfo?.metadata?.getString(MediaMetadata.KEY_TITLE) == "Chef Stories" }
        val media = MediaInfo.Builder("vod-river").setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
            .setCustomData(JSONObject(mapOf("contentId" to "vod-river", "contentType" to "MOVIE_VOD"))).build()
        // The LOAD request's JSON travels as an intent extra and reaches the activity through
        // controller.newIntent, as a sender's load would.
        controller.newIntent(Intent(MediaManager.ACTION_LOAD).putExtra(MediaManager.EXTRA_LOAD_REQUEST, MediaLoadRequestData.Builder().setMediaInfo(media).build().toJson().toString()))
        // The status answering the LOAD names the loaded film, not the one that played before; then the film's own details.
        assertEquals("vod-river", mediaManager.lastBroadcastStatus!!.mediaInfo!!.contentId)
        // The title arrives only after the film's details load, so the test waits for metadata.
        settle { mediaManager.lastBroadcastStatus?.mediaInfo?.metadata != null }
        assertEquals("The Quiet River", mediaManager.lastBroadcastStatus!!.mediaInfo!!.metadata!!.getString(MediaMetadata.KEY_TITLE))
    }

    @Test
    fun aSendersLoadOfAFilmWhileAChannelPlaysStartsItOnTheVideoPlayer() {
        val mediaManager = CastReceiverContext.getInstance().mediaManager
        open("ch-news", ContentType2.CHANNEL)
        settle { AnalyticsStandIn.events.any { it.first == "video_start" } }
        val media = MediaInfo.Builder("vod-river").setCustomData(JSONObject(mapOf("contentId" to "vod-river", "contentType" to "MOVIE_VOD"))).build()
        // The same kind of LOAD is sent while a channel plays, with no stream type set.
        controller.newIntent(Intent(MediaManager.ACTION_LOAD).putExtra(MediaManager.EXTRA_LOAD_REQUEST, MediaLoadRequestData.Builder().setMediaInfo(media).build().toJson().toString()))
        assertEquals("vod-river", mediaManager.lastBroadcastStatus!!.mediaInfo!!.contentId)
        // The live player finishes and a new one starts the film, as a fresh start does; the old one closes behind it.
        assertTrue(activity.isFinishing)
        val old = controller
        // The replacement PlayerActivity is built from the intent the finishing one started, and
        // the old one is torn down only after that.
        controller = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        old.pause().stop().destroy()
        settle { mediaManager.lastBroadcastStatus?.mediaInfo?.metadata != null && logged("").any { it[1] == "vod-river" } }
        // The new screen is expected to run the video player's view model,
        // app.player6.PlayerViewModel.
        assertTrue(activity.viewModel is app.player6.PlayerViewModel)
        assertEquals(listOf("video_start", "vod-river", "MOVIE_VOD"), logged("").last { it[0] == "video_start" }.take(3))
        assertEquals("The Quiet River", mediaManager.lastBroadcastStatus!!.mediaInfo!!.metadata!!.getString(MediaMetadata.KEY_TITLE))
    }

    @Test
    fun aSendersPauseAndPlayPauseThenPlayTheFilm() {
        open("vod-river", ContentType2.MOVIE_VOD)
        // The pause is sent only once the player is actually playing, so the change can be
        // observed.
        settle { activity.castMediaController?.player?.isPlaying == true }
        val player = activity.castMediaController!!.player
        val mediaManager = CastReceiverContext.getInstance().mediaManager
        mediaManager.onNewIntent(Intent(MediaManager.ACTION_PAUSE))
        settle(steps = 4)
        // After pausing, playWhenReady is false, as set by the sender's pause.
        assertFalse(player.playWhenReady)
        mediaManager.onNewIntent(Intent(MediaManager.ACTION_PLAY))
        settle { player.isPlaying }
        assertTrue(player.isPlaying)
    }

    @Test
    fun aSenderConnectingAndLeavingShowsItsNoticesOnThePlayer() {
        open("vod-river", ContentType2.MOVIE_VOD)
        settle { activity.castMediaController != null }
        // The sender's credentials carry deviceName "Phone", and that name appears in the notices.
        val launch = CastLaunchRequest(CredentialsData.Builder().setCredentials("""{"deviceName":"Phone"}""").build())
        CastReceiverContext.getInstance().connectSender(SenderInfo("sender-notice", launch))
        settle { "Phone is connected" in shownTexts(activity.window.decorView) }
        // The assertion message is the list of shown texts, so a failure shows what was on screen
        // instead.
        assertTrue(shownTexts(activity.window.decorView).toString(), "Phone is connected" in shownTexts(activity.window.decorView))
        CastReceiverContext.getInstance().disconnectSender("sender-notice")
        settle { "Phone is disconnected" in shownTexts(activity.window.decorView) }
        assertTrue(shownTexts(activity.window.decorView).toString(), "Phone is disconnected" in shownTexts(activity.window.decorView))
    }
}
