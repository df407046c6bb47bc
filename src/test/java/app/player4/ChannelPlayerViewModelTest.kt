package app.player4

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import app.cast.toast.PlaybackSuccess
import app.cast.toast.RequireLoginToPlayContent
import app.cast.toast.RequireSubscription
import app.cast.toast.RequiredAction
import app.content.ContentType2
import app.di.AppComponents
import app.di.ApplicationComponentImpl
import app.di.ComponentProvider
import app.di.ViewModelComponentImpl
import vn.norsato.seenow.tv.MainApplication
import app.playback.open
import app.playback.settle
import app.playback.signInToTheComponent
import app.playback.standInQuery
import app.playback.standInToken
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.BackendStandIn
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/** The live player's view model (component slot 14, built with its arguments) opening channels from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChannelPlayerViewModelTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val backend = BackendStandIn()
    }

    /**
     * Putting the view model in a store lets tearDown's clear() run its onCleared, which a bare
     * instance never gets.
     */
    private val store = ViewModelStore()
    private lateinit var viewModel: PlayerViewModel

    @Before
    fun setUp() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        // The view model as the app's component builds it for slot 14.
        val component = (context as MainApplication).generatedComponent() as ApplicationComponentImpl
        // The cast fails the setup at once if slot 14 yields anything other than a
        // PlayerViewModel.
        viewModel = ComponentProvider(component, AppComponents(component, ViewModelComponentImpl(component), SavedStateHandle()), 14).get() as PlayerViewModel
        store.put("player", viewModel)
    }

    @After
    fun tearDown() {
        store.clear()
        // One more 50 ms slice after clear() lets work queued while clearing run inside this test
        // rather than in the next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    @Test
    fun aChannelOpensAndPlaysWithItsBanner() {
        // open returns whatever settle ended with, so the cast fails the test when the channel
        // stopped at the gate or the 60 s ran out.
        val content = (viewModel.open(PlayerArgs("ch-news", ContentType2.CHANNEL)) as PlaybackSuccess).playingContent
        assertEquals("ch-news" to ContentType2.CHANNEL, content.id to content.contentType)
        assertTrue(content.video!!.playUrl.startsWith(BackendStandIn.BASE_URL + "/media/hls/"))
        assertEquals("ch-news", viewModel.channelTutorial.value?.channelId)
    }

    @Test
    fun aPaidChannelAsksForASignInThenForASubscription() {
        val args = PlayerArgs("ch-kplus", ContentType2.CHANNEL)
        // Not yet signed in, the paid channel's gate asks for a login first.
        assertTrue((viewModel.open(args) as RequiredAction).action is RequireLoginToPlayContent)
        signInToTheComponent()
        // The same args are handed in again, this time with true as the second argument where open
        // passes false, and settle then waits for the outcome.
        viewModel.onArgsChanged(args, true)
        val action = (viewModel.settle() as RequiredAction).action
        // The action's text is the failure message, so a failing run shows which action came
        // instead.
        assertTrue(action.toString(), action is RequireSubscription)
    }

    @Test
    fun aProtectedChannelGetsItsLicenceServerFromTheGate() {
        // Movie Max carries an OnDrm provider: its licence token's option sends the licence requests to the stand-in's /drm.
        val drm = (viewModel.open(PlayerArgs("ch-movies", ContentType2.CHANNEL)) as PlaybackSuccess).playingContent.drmOption!!
        // Comparing the two pairs checks the licence URL and the content id in one assertion, and
        // a failure shows both.
        assertEquals(BackendStandIn.BASE_URL + "/drm" to "ch-movies", drm.licenseUrl to drm.contentId)
    }

    @Test
    fun channelUpAndDownOpenTheNeighbouringChannels() {
        viewModel.open(PlayerArgs("ch-news", ContentType2.CHANNEL))
        // step presses up while ch-news is current and returns the state once another channel is
        // current.
        assertEquals("ch-sport", (viewModel.step("ch-news", viewModel::changeChannelUp) as PlaybackSuccess).playingContent.id)
        // ch-news is reopened so that the down press also starts from the first channel.
        viewModel.open(PlayerArgs("ch-news", ContentType2.CHANNEL))
        // Down from the first channel wraps to the last (the paid one: it stops at the gate).
        assertEquals("ch-kplus", (viewModel.step("ch-news", viewModel::changeChannelDown) as RequiredAction).playingContent?.id)
    }

    @Test
    fun theViewerFavouritesThePlayingChannelAndTakesItBack() {
        signInToTheComponent()
        viewModel.open(PlayerArgs("ch-music", ContentType2.CHANNEL))
        val token = standInToken()
        for (favourite in listOf(true, false)) {
            viewModel.updateFavoriteChannelState(favourite)
            assertEquals(favourite, isFavourite(token, favourite))
        }
    }

    /** The stand-in's isFavorite of ch-music for the viewer, once it is [expected] (or after 60 s). */
    private fun isFavourite(token: String, expected: Boolean): Boolean {
        val until = System.currentTimeMillis() + 60_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val now = standInQuery(token, """{ channel(channelID: "ch-music") { isFavorite } }""")["channel"]!!.jsonObject["isFavorite"]!!.jsonPrimitive.boolean
            // Past the deadline the last value is returned anyway, so the caller's assertEquals
            // reports the mismatch instead of the loop hanging.
            if (now == expected || System.currentTimeMillis() > until) return now
            Thread.sleep(100)
        }
    }

    @Test
    fun aPlayingChannelSendsItsHeartbeatOnEachBeat() {
        // The stand-in says on standard output each heartbeat it counts; the beat comes every 200 ms here, not 3 minutes.
        val printed = ByteArrayOutputStream()
        // The real System.out is kept so the finally can restore it even if open throws; otherwise
        // later tests would print into this buffer.
        val out = System.out
        System.setOut(PrintStream(printed, true))
        // Counts the matches over the whole buffer on every call, so it is the running total of
        // heartbeats seen so far.
        fun beats() = Regex("heartbeats: 1 received").findAll(printed.toString()).count()
        try {
            // Set before open, so the setting is already in place when the channel starts playing.
            viewModel.playerBinder.bufferedAmount = 200L
            viewModel.open(PlayerArgs("ch-news", ContentType2.CHANNEL))
            val until = System.currentTimeMillis() + 60_000
            while (beats() < 3 && System.currentTimeMillis() < until) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(50)
            }
        } finally {
            System.setOut(out)
        }
        assertTrue(printed.toString(), beats() >= 3)
    }

    @Test
    fun aNumberTypedOpensThatChannel() {
        viewModel.open(PlayerArgs("ch-news", ContentType2.CHANNEL))
        // "3", then no key for two seconds: the dialer opens channel 003 (Kids Fun).
        assertEquals("ch-kids", (viewModel.step("ch-news") { viewModel.onNumberKeyPressed("3") } as PlaybackSuccess).playingContent.id)
        assertEquals(null, viewModel.tutorialState.value)
    }

    /** Presses a channel key on [from] and waits until another channel opens. */
    private fun PlayerViewModel.step(from: String, key: () -> Unit): Any {
        // The key is pressed first; the wait then lasts as long as the current args still name the
        // starting channel. Null args also end it, because null?.contentId never equals from.
        key()
        val until = System.currentTimeMillis() + 60_000
        while (currentArgs()?.contentId == from && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        // settle adds its own 60 s limit, so a step can take up to about 120 s of real time.
        return settle()
    }
}
