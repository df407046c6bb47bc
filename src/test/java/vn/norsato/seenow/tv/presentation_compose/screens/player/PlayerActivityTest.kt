package vn.norsato.seenow.tv.presentation_compose.screens.player

import android.content.Intent
import android.os.Looper
import android.view.SurfaceView
import android.view.Surface
import android.graphics.SurfaceTexture
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import app.cast.toast.PlaybackSuccess
import app.content.ContentType2
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.After
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowBitmapRegionDecoder
import org.robolectric.util.ReflectionHelpers
import android.graphics.BitmapRegionDecoder
import android.media.MediaCodecInfo.CodecCapabilities
import android.media.MediaCodecInfo.CodecProfileLevel
import android.media.MediaFormat
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import search.layOut
import app.overview.OverviewFormats
import app.player6.relatedItems
import android.os.SystemClock
import android.net.Uri
import androidx.media3.common.PlaybackException
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.HttpDataSource
import app.cast.toast.PlaybackError
import app.errors.DrmNotSupportedError
import app.flow4.toPlayerErrorCode
import org.junit.Assert.assertEquals
import search.shownTexts
import search.semanticsNodes
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.KeyEvent
import testing.BackendStandIn
import app.thumb.ScrubbingUseCase
import app.thumb.ThumbRegionLoader
import java.io.File
import android.app.Activity
import app.playback.forgetTheAnimationClock
import app.playback.signInToTheComponent
import kotlinx.coroutines.runBlocking
import vn.norsato.seenow.tv.presentation.login.LoginActivity
import org.junit.Assert.assertNull
import player.media.MediaSettings
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/** The player screen opened as the openers open it: the stand-in's VOD passes the gate and plays; an event not started counts down; the favourite likes what plays (a channel: favourites it), watch later saves it, the studio's follow follows, a guest's asks for the sign-in; the controls show the studio and the date, and the related row, whose pick plays; a channel's programme plays on the live player; centre pauses a video, its indication shown briefly; a paused live channel resumes at its edge, a start-over one goes live from the panel; a refused licence shows the DRM error. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-mdpi")
class PlayerActivityTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    private fun hasSurface(view: View): Boolean =
        view is SurfaceView || (view is ViewGroup && (0 until view.childCount).any { hasSurface(view.getChildAt(it)) })

    /** The event test moves the clock. */
    @After
    fun tearDown() = forgetTheAnimationClock()

    /**
     * Runs the main looper in 50 ms steps: [ms] of looper time, or, with [done], until it holds (at most
     * [ms] of real time, for the player's and the network's threads).
     */
    private fun settle(activity: PlayerActivity, ms: Long, done: (() -> Boolean)? = null) {
        val end = System.currentTimeMillis() + ms
        var steps = ms / 50
        while (if (done == null) steps-- > 0 else !done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            layOut(activity.window.decorView)
            Thread.sleep(5)
        }
    }

    private fun press(activity: PlayerActivity, keyCode: Int) {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, keyCode))
        settle(activity, 300)
    }

    /** The position the controls show, in seconds (the first time label, "hh:mm:ss" or "mm:ss"). */
    private fun shownPosition(activity: PlayerActivity): Int? =
        shownTexts(activity.window.decorView).firstOrNull { it.matches(Regex("[\\d:]+")) }
            ?.split(":")?.fold(0) { total, part -> total * 60 + part.toInt() }

    /** The position the seek bar's thumbnail shows (its description), if one shows. */
    private fun thumbnail(activity: PlayerActivity): String? =
        semanticsNodes(activity.window.decorView).firstNotNullOfOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() }

    @Test
    @Config(shadows = [PathRegionDecoder::class])
    fun aStandInVodPassesTheGateAndPlaysOnTheScreen() {
        val args = PlayerArgs(contentId = "vod-river", contentType = ContentType2.MOVIE_VOD)
        val intent = Intent(ApplicationProvider.getApplicationContext(), PlayerActivity::class.java).putExtra("EXTRA_PLAYER_DATA", args)
        val controller = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        val activity = controller.get()
        playing(activity)
        val state = activity.viewModel.uiState.value
        assertTrue("state $state", state is PlaybackSuccess && state.playingContent.video!!.playUrl.contains("/media/hls/"))
        assertTrue(hasSurface(activity.window.decorView))
        // The screen's trackers follow what plays (a viewing session, the watch position), and the
        // watermark knows the viewer and the app's name.
        assertEquals("vod-river", activity.sessionTracker!!.session!!.key)
        assertEquals("vod-river", activity.playbackTracker!!.currentItem!!.contentId)
        assertEquals("SeeNow TV", MediaSettings.appName)
        assertTrue(MediaSettings.currentUserId != null)
        // A key shows the controls; right scrubs 10 s on, showing the video's thumbnail there (a tile of the
        // stand-in's sprite); centre commits the scrub: the player jumps there.
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(shownTexts(activity.window.decorView).toString(), "The Quiet River" in shownTexts(activity.window.decorView))
        val before = shownPosition(activity)!!
        // A player event before the next frame (its listeners' message runs first) leaves the scrub where it is.
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        activity.playbackTracker!!.playerRef.get()!!.volume = 0.5f
        settle(activity, 300)
        val scrubbedTo = shownTexts(activity.window.decorView).first { it.matches(Regex("[\\d:]+")) }
        assertTrue(scrubbedTo, shownPosition(activity)!! in before + 9..before + 11)
        settle(activity, 60_000) { thumbnail(activity) != null }
        assertEquals(scrubbedTo, thumbnail(activity))
        // Playback waits while the scrub runs, and plays on from where it is committed.
        val player = activity.playbackTracker!!.playerRef.get()!!
        assertFalse(player.playWhenReady)
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(activity, 60_000) { (shownPosition(activity) ?: 0) >= before + 9 }
        assertTrue("from $before to ${shownPosition(activity)}", shownPosition(activity)!! in before + 9..before + 14)
        assertTrue(player.playWhenReady)
        // Down on the controls opens the tracks panel (no audio section: the stream has no sound to choose); a subtitle
        // track and a speed chosen there reach the player (the marks follow what the player then reports).
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        assertTrue(shownTexts(activity.window.decorView).containsAll(listOf("Quality", "Subtitles", "Speed", "✓ Auto")))
        assertTrue("Audio" !in shownTexts(activity.window.decorView))
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(activity, 60_000) { "✓ 1" in shownTexts(activity.window.decorView) }
        assertTrue(shownTexts(activity.window.decorView).toString(), "✓ 1" in shownTexts(activity.window.decorView) && "Off" in shownTexts(activity.window.decorView))
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(shownTexts(activity.window.decorView).toString(), "✓ 1.5x" in shownTexts(activity.window.decorView))
        activity.onBackPressedDispatcher.onBackPressed()
        settle(activity, 300)
        assertTrue("Speed" !in shownTexts(activity.window.decorView) && !activity.isFinishing)
        val sessionTracker = activity.sessionTracker!!
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // Closing the screen ends (and sends) the viewing session.
        assertNull(sessionTracker.session)
    }

    /** The screen opened on [args], as the openers open it. */
    /** Waits until the screen's player plays (60 s at most): that player. */
    private fun playing(activity: PlayerActivity): Player {
        settle(activity, 60_000) { activity.playbackTracker!!.playerRef.get()?.isPlaying == true }
        return activity.playbackTracker!!.playerRef.get()!!
    }

    private fun opened(args: PlayerArgs) = Robolectric.buildActivity(
        PlayerActivity::class.java,
        Intent(ApplicationProvider.getApplicationContext(), PlayerActivity::class.java).putExtra("EXTRA_PLAYER_DATA", args),
    ).setup()

    /** Opens the screen on [args] until it shows a text that [awaited] accepts (30 s at most): the texts it shows then. */
    private fun openUntil(args: PlayerArgs, awaited: (String) -> Boolean): List<String> {
        val controller = opened(args)
        val activity = controller.get()
        settle(activity, 60_000) { shownTexts(activity.window.decorView).any(awaited) }
        val shown = shownTexts(activity.window.decorView)
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return shown
    }

    @Test
    fun thePremiumFilmAsksASignedOutViewerToSignInFirst() {
        // The gate's requirement shows with the button to the sign-in.
        val shown = openUntil(PlayerArgs(contentId = "vod-golden", contentType = ContentType2.MOVIE_VOD)) { it == "Sign in to watch this content" }
        assertTrue(shown.toString(), shown.containsAll(listOf("Sign in to watch this content", "Sign in")))
    }

    /**
     * Centre on the focused sign-in button opens the sign-in for a result; signed in there, the screen comes back and
     * plays again (the next frames compose it and give it the focus).
     */
    private fun signedInFromTheButton(controller: ActivityController<PlayerActivity>) {
        val activity = controller.get()
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, request.intent.component?.className)
        controller.pause().stop()
        signInToTheComponent()
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent())
        controller.restart().resume()
        settle(activity, 60_000) { activity.viewModel.uiState.value is PlaybackSuccess }
        settle(activity, 300)
    }

    @Test
    fun aViewerSignedInFromTheGateGetsTheFilmPlaying() {
        // The gate's sign-in button opens the sign-in for a result; signed in there, the screen comes back and plays.
        val controller = opened(PlayerArgs(contentId = "vod-golden", contentType = ContentType2.MOVIE_VOD))
        val activity = controller.get()
        settle(activity, 60_000) { "Sign in" in shownTexts(activity.window.decorView) }
        signedInFromTheButton(controller)
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(shownTexts(activity.window.decorView).toString(), "The Golden Hour" in shownTexts(activity.window.decorView))
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun anEventNotStartedCountsDownToItsStart() {
        // The gate's WaitingEventStart: the event's title and when it starts (a day away: the clock set to
        // a day before the stand-in's 2027-01-01 09:00 UTC start, whatever today is).
        SystemClock.setCurrentTimeMillis(1_798_794_000_000L - 86_400_000L)
        val shown = openUntil(PlayerArgs(contentId = "ev-final", contentType = ContentType2.EVENT)) { it.startsWith("The event starts at ") }
        assertTrue(shown.toString(), "Cup Final" in shown && shown.any { it.matches(Regex("The event starts at \\d\\d:\\d\\d \\d\\d tháng \\d\\d")) })
    }

    /**
     * Signed in, the VOD / event player's action (the first commit's action row) on the tracks panel's [section]th
     * section, [title], whose [option] centre sets at the stand-in (as [atTheStandIn] reads [args]' content there) and centre
     * again clears. (A film: an event needs the clock set past its 2027 start, and with that set ContentScreensTest's
     * channel page, run next in the JVM, never settled.)
     */
    private fun setAndClearedOnThePanel(section: Int, title: String, option: String, args: PlayerArgs = PlayerArgs(contentId = "vod-river", contentType = ContentType2.MOVIE_VOD), atTheStandIn: (PlayingContent) -> Boolean) {
        signInToTheComponent()
        val controller = opened(args)
        val activity = controller.get()
        val viewModel = activity.viewModel
        val contents = (viewModel as? app.player6.PlayerViewModel)?.leanbackComponent ?: (viewModel as app.player4.PlayerViewModel).widget
        fun set() = runBlocking { atTheStandIn(contents.a(args.contentId, args.contentType, null, null, null).getOrThrow()) }
        settle(activity, 60_000) { viewModel.uiState.value is PlaybackSuccess }
        settle(activity, 300)
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        repeat(section) { press(activity, KeyEvent.KEYCODE_DPAD_RIGHT) }
        assertTrue(shownTexts(activity.window.decorView).toString(), shownTexts(activity.window.decorView).containsAll(listOf(title, option)))
        for (on in listOf(true, false)) {
            press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
            settle(activity, 60_000) { set() == on }
            assertEquals(on, set())
            settle(activity, 300)
            assertEquals(if (on) "✓ $option" else option, shownTexts(activity.window.decorView).last { it.endsWith(option) })
        }
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun aSignedInViewerLikesThePlayingVideoFromTheFavouriteAndTakesItBack() =
        setAndClearedOnThePanel(3, "Favourite", "Like") { it.liked }

    @Test
    fun aSignedInViewerFavouritesThePlayingChannelAndTakesItBack() =
        setAndClearedOnThePanel(3, "Favourite", "Like", PlayerArgs(contentId = "ch-sport", contentType = ContentType2.CHANNEL)) { it.liked }

    @Test
    fun aChannelsProgrammeOpensOnTheLivePlayerWhoseUpOpensTheNextChannel() {
        // The programme of News 24 half an hour before the one on air (the stand-in's 30 min slots), opened as the live player's changeChannel opens one.
        val now = System.currentTimeMillis() / 1000
        val controller = opened(PlayerArgs(contentId = "ch-news", contentType = ContentType2.PROGRAMME, programId = "ch-news@${now - now % 1800 - 1800}"))
        val activity = controller.get()
        val viewModel = activity.viewModel as app.player4.PlayerViewModel
        settle(activity, 60_000) { (viewModel.uiState.value as? PlaybackSuccess)?.playingContent?.epgId == viewModel.currentArgs()?.programId }
        assertFalse((viewModel.uiState.value as PlaybackSuccess).playingContent.isLive)
        settle(activity, 300)
        press(activity, KeyEvent.KEYCODE_DPAD_UP)
        settle(activity, 60_000) { viewModel.currentArgs()?.contentId == "ch-sport" }
        assertEquals(ContentType2.CHANNEL, viewModel.currentArgs()?.contentType)
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun aSignedInViewerSavesThePlayingVideoForLaterAndTakesItBack() =
        setAndClearedOnThePanel(4, "Watch later", "Save") { it.saved == true }

    @Test
    fun aSignedInViewerFollowsTheStudioOfThePlayingVideoAndUnfollowsIt() =
        setAndClearedOnThePanel(5, "Studio", "Follow Sunrise Studio") { it.studioProfile!!.isFollowed }

    @Test
    fun aGuestsFavouriteAsksForTheSignInAndSignedInTheViewerHasItBack() {
        // Signed out, centre on the tracks panel's favourite shows the sign-in (the toggle skipped), whose button opens it.
        val controller = opened(PlayerArgs(contentId = "vod-river", contentType = ContentType2.MOVIE_VOD))
        val activity = controller.get()
        playing(activity)
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        repeat(3) { press(activity, KeyEvent.KEYCODE_DPAD_RIGHT) }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(shownTexts(activity.window.decorView).toString(), shownTexts(activity.window.decorView).containsAll(listOf("Sign in to use this feature", "Like")))
        // Signed in there, the player is back without the prompt, the favourite on its panel.
        signedInFromTheButton(controller)
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        repeat(3) { press(activity, KeyEvent.KEYCODE_DPAD_RIGHT) }
        val shown = shownTexts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Favourite", "Like")) && "Sign in to use this feature" !in shown)
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun theControlsShowTheFilmsStudioItsDateAndItsRelatedRowWhosePickPlays() {
        // The info card: the studio and when the film was published; the row: the stand-in's similarVODs of the film (those
        // sharing a category), above the controls.
        val controller = opened(PlayerArgs(contentId = "vod-river", contentType = ContentType2.MOVIE_VOD))
        val activity = controller.get()
        playing(activity)
        settle(activity, 60_000) { (activity.viewModel as app.player6.PlayerViewModel).relatedContents.value.relatedItems().isNotEmpty() }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        val published = OverviewFormats.formatRelativeTime(activity.viewModel.currentContent()!!.publishedAt!!, activity.resources, false)
        val shown = shownTexts(activity.window.decorView)
        assertTrue(shown.toString(), shown.containsAll(listOf("Sunrise Studio", published, "You may also like", "City at Night", "Ocean Deep", "The Quiet River")))
        // Up goes into the row (on its first item), right to the next, centre plays it.
        press(activity, KeyEvent.KEYCODE_DPAD_UP)
        press(activity, KeyEvent.KEYCODE_DPAD_RIGHT)
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        settle(activity, 60_000) { (activity.viewModel.uiState.value as? PlaybackSuccess)?.playingContent?.id == "vod-ocean" }
        assertEquals("Ocean Deep", activity.viewModel.currentContent()?.title)
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** A video decoder for the stand-in's streams (a TV has one; Robolectric's fake AVC codec); the test's end takes it back out of media3's cache. */
    private fun withAVideoDecoder() {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.test.avc.decoder").setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080)).setProfileLevels(arrayOf(CodecProfileLevel().apply { profile = CodecProfileLevel.AVCProfileBaseline; level = CodecProfileLevel.AVCLevel42 }))
            .setColorFormats(intArrayOf(CodecCapabilities.COLOR_FormatYUV420Flexible)).build()).build())
        MediaCodecUtil.clearDecoderInfoCache()
    }

    private fun surface(view: View): SurfaceView? =
        view as? SurfaceView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { surface(group.getChildAt(it)) } }

    @Test
    @Config(qualifiers = "w720dp-h540dp-land-television-mdpi")
    fun theVideoKeepsItsAspectOnAScreenOfAnother() {
        // The stand-in's 16:9 video on a 4:3 screen: as wide as the screen, a quarter less high, centred.
        withAVideoDecoder()
        val controller = opened(PlayerArgs(contentId = "vod-river", contentType = ContentType2.MOVIE_VOD))
        try {
            val activity = controller.get()
            // The display's surface, which Robolectric's SurfaceView lacks: the decoder renders the video's frames to it.
            playing(activity).setVideoSurface(Surface(SurfaceTexture(0)))
            settle(activity, 60_000) { surface(activity.window.decorView)!!.height < 540 }
            val surface = surface(activity.window.decorView)!!
            val at = IntArray(2).also { surface.getLocationInWindow(it) }
            assertEquals(listOf(720, 405, 0), listOf(surface.width, surface.height, at[0]))
            assertTrue(at[1].toString(), at[1] in 67..68)
        } finally {
            controller.destroy()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            MediaCodecUtil.clearDecoderInfoCache()
        }
    }

    @Test
    fun aQualityChosenOnTheTracksPanelShowsItsNotice() {
        // With a video decoder for it, the film's video track is a quality to choose.
        withAVideoDecoder()
        val controller = opened(PlayerArgs(contentId = "vod-river", contentType = ContentType2.MOVIE_VOD))
        val activity = controller.get()
        settle(activity, 60_000) { activity.playbackTracker!!.playerRef.get()?.isPlaying == true }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(shownTexts(activity.window.decorView).toString(), shownTexts(activity.window.decorView).containsAll(listOf("✓ 240p", "Quality changed")))
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        // The next tests of the JVM have no decoder again.
        MediaCodecUtil.clearDecoderInfoCache()
    }

    @Test
    fun centreOnAPlayingVideoPausesItAndShowsThePauseUntilTheDebounceHidesIt() {
        val controller = opened(PlayerArgs(contentId = "vod-river", contentType = ContentType2.MOVIE_VOD))
        val activity = controller.get()
        val player = playing(activity)
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        // Paused, its indication shown; it hides 400 ms after the key (ads/DebouncedCollector's debounce, in real time).
        assertTrue(shownTexts(activity.window.decorView).toString(), !player.playWhenReady && "❚❚" in shownTexts(activity.window.decorView))
        settle(activity, 5_000) { "❚❚" !in shownTexts(activity.window.decorView) }
        assertTrue(shownTexts(activity.window.decorView).toString(), "❚❚" !in shownTexts(activity.window.decorView))
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun theControlsShownWhileTheFilmLoadsShowNoBogusTimes() {
        // A key while the film loads (its player's thread held as a slow network would), before its length is known: the
        // times read 00:00, not a made-up negative.
        val controller = opened(PlayerArgs(contentId = "vod-river", contentType = ContentType2.MOVIE_VOD))
        val activity = controller.get()
        while (activity.playbackTracker?.playerRef?.get() == null) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1))
        val loading = shadowOf((activity.playbackTracker!!.playerRef.get() as ExoPlayer).playbackLooper)
        loading.pause()
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        val times = shownTexts(activity.window.decorView).filter { ':' in it }
        loading.unPause()
        assertTrue(times.toString(), times.isNotEmpty() && times.all { it.matches(Regex("[\\d:]+")) })
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /** Opens the live channel [id] and pauses it from its controls, then [check]s the screen, its player and the count of its seeks from then on. */
    private fun paused(id: String, check: (PlayerActivity, Player, () -> Int) -> Unit) {
        val controller = opened(PlayerArgs(contentId = id, contentType = ContentType2.CHANNEL))
        val activity = controller.get()
        val player = playing(activity)
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(!player.playWhenReady)
        var seeks = 0
        player.addListener(object : Player.Listener {
            override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
                if (reason == Player.DISCONTINUITY_REASON_SEEK) seeks++
            }
        })
        check(activity, player) { seeks }
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun aPausedLiveChannelWithoutStartOverResumesAtItsLiveEdge() =
        // ch-music has no start-over: the controls pause it, and resume it at its live edge (a seek there).
        paused("ch-music") { activity, player, seeks ->
            press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
            assertTrue(player.playWhenReady && seeks() > 0)
        }

    @Test
    fun aStartOverChannelGoesBackLiveFromTheTracksPanel() =
        // ch-news can start over: paused, it stays behind its live edge, until the panel's go live (its last section).
        paused("ch-news") { activity, player, seeks ->
            press(activity, KeyEvent.KEYCODE_DPAD_DOWN)
            repeat(8) { press(activity, KeyEvent.KEYCODE_DPAD_RIGHT) }
            assertTrue(shownTexts(activity.window.decorView).toString(), shownTexts(activity.window.decorView).containsAll(listOf("Live", "Go live")) && !player.playWhenReady)
            press(activity, KeyEvent.KEYCODE_DPAD_CENTER)
            assertTrue(player.playWhenReady && seeks() > 0)
        }

    @Test
    fun aRefusedDrmLicenceShowsTheDrmError() {
        val args = PlayerArgs(contentId = "vod-river", contentType = ContentType2.MOVIE_VOD)
        val controller = opened(args)
        val activity = controller.get()
        settle(activity, 60_000) { activity.viewModel.uiState.value is PlaybackSuccess }
        // What the player reports when the licence server answers 403 (the stand-in's /drm).
        val refused = HttpDataSource.InvalidResponseCodeException(403, "Forbidden", null, emptyMap(), DataSpec(Uri.parse(BackendStandIn.BASE_URL + "/drm")), ByteArray(0))
        activity.handle(PlaybackException("licence", refused, PlaybackException.ERROR_CODE_DRM_LICENSE_ACQUISITION_FAILED).toPlayerErrorCode())
        settle(activity, 60_000) { "This device cannot play this protected content" in shownTexts(activity.window.decorView) }
        assertEquals(DrmNotSupportedError.instance, (activity.viewModel.uiState.value as PlaybackError).error)
        assertTrue("This device cannot play this protected content" in shownTexts(activity.window.decorView))
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun aThumbSheetThatFailsToDownloadLeavesNothingInTheCache() = runBlocking {
        val cache = File(ApplicationProvider.getApplicationContext<android.app.Application>().cacheDir, "thumbs-missing")
        // The stand-in's cues, with a sprite folder that does not exist.
        val scrubbing = ScrubbingUseCase(BackendStandIn.BASE_URL + "/media/hls/red/thumbs.vtt", BackendStandIn.BASE_URL + "/media/hls/red/missing", cache)
        assertTrue(scrubbing.loadThumbs().isNotEmpty())
        assertNull(ThumbRegionLoader(scrubbing, 0))
        assertFalse(File(cache, "sprite.png").exists())
    }
}

/**
 * Robolectric's BitmapRegionDecoder (legacy graphics, the tests' mode) opens a file path only with the shareable flag:
 * API 31's path-only form, the seek bar thumbnails' (ThumbRegionLoader), opens it the same way.
 */
@Implements(BitmapRegionDecoder::class)
class PathRegionDecoder : ShadowBitmapRegionDecoder() {
    companion object {
        @JvmStatic
        @Implementation(minSdk = 31)
        fun newInstance(pathName: String): BitmapRegionDecoder = ReflectionHelpers.callStaticMethod(
            ShadowBitmapRegionDecoder::class.java, "newInstance",
            ReflectionHelpers.ClassParameter.from(String::class.java, pathName),
            ReflectionHelpers.ClassParameter.from(Boolean::class.javaPrimitiveType, false),
        )
    }
}
