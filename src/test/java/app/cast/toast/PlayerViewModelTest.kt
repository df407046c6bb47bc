/*
 * Exercises createPlaybackResult and reportPlaybackError on a PlayerViewModel taken from the app's
 * generated dependency component, whose repositories talk to BackendStandIn. The
 * createPlaybackResult tests run under runBlocking. reportPlaybackError instead writes its outcome
 * into stateFlow, which the error test reads back. vod builds the base content, and each case
 * varies it with copy.
 */
package app.cast.toast

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.content.ContentType2
import app.di.AppComponents
import app.di.ApplicationComponentImpl
import app.di.ComponentProvider
import app.di.ViewModelComponentImpl
import app.errors.BlockedError
import app.errors.ChannelUnknownError
import app.errors.DrmNotSupportedError
import app.errors.UnknownError
import app.player.PlayerErrorCode
import vn.norsato.seenow.tv.MainApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.BackendStandIn
import vn.norsato.seenow.tv.domain.model_v2.Video
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent

/** The base player view model's entitlement gate and error mapping, on the real repositories against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PlayerViewModelTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val backend = BackendStandIn()
    }

    private lateinit var viewModel: PlayerViewModel

    @Before
    fun setUp() {
        // generatedComponent() is cast to ApplicationComponentImpl, the type that
        // ComponentProvider and ViewModelComponentImpl take.
        val component = ApplicationProvider.getApplicationContext<MainApplication>().generatedComponent() as ApplicationComponentImpl
        // The component's VOD player (slot 15): the gate and the error mapping are its base's.
        viewModel = ComponentProvider(component, AppComponents(component, ViewModelComponentImpl(component), SavedStateHandle()), 15).get() as PlayerViewModel
    }

    private fun vod(id: String, drm: Boolean = false) = PlayingContent(
        id = id, title = "River", contentType = ContentType2.VOD,
        video = Video(BackendStandIn.BASE_URL + "/media/hls/blue/index.m3u8", 6_000, drm, emptyList()),
        isP2pEnabled = false, categories = emptyList(),
    )

    @Test
    fun theGateAsksForSignInThenWaitsForTheEventThenPlays() = runBlocking {
        // isLoginRequired alone, with false as the second argument, yields a RequiredAction asking
        // for sign-in.
        val login = viewModel.createPlaybackResult(vod("vod-river").copy(isLoginRequired = true), false)
        assertTrue((login as RequiredAction).action is RequireLoginToPlayContent)
        // An event starting an hour from now (3_600_000 ms) is held back as WaitingEventStart
        // carrying that start time. With true as the second argument, the same event plays.
        val event = vod("ev-launch").copy(contentType = ContentType2.EVENT, startTimestamp = System.currentTimeMillis() + 3_600_000)
        val waiting = viewModel.createPlaybackResult(event, false) as RequiredAction
        assertEquals(event.startTimestamp, (waiting.action as WaitingEventStart).information.startTimeMillis)
        assertEquals(PlaybackSuccess(event), viewModel.createPlaybackResult(event, true))
        // A plain VOD with neither flag goes straight to PlaybackSuccess on the same content.
        assertEquals(PlaybackSuccess(vod("vod-river")), viewModel.createPlaybackResult(vod("vod-river"), false))
    }

    @Test
    fun drmContentIsResolvedThroughTheDrmManagerOrEndsInAnError() = runBlocking {
        // The stand-in's VOD carries no licence token: no DRM option, the content plays as it is.
        assertEquals(PlaybackSuccess(vod("vod-river", drm = true)), viewModel.createPlaybackResult(vod("vod-river", drm = true), false))
        // A DRM id the backend does not serve ends in a PlaybackError carrying
        // UnknownError.instance rather than in a success.
        val result = viewModel.createPlaybackResult(vod("vod-missing", drm = true), false)
        assertEquals(UnknownError.instance, (result as PlaybackError).error)
    }

    @Test
    fun playerErrorsMapToTheScreensErrors() {
        // Reports a code and reads the mapped error straight from stateFlow. The cast fails the
        // test if the state is not a PlaybackError.
        fun reported(code: PlayerErrorCode, live: Boolean): Any {
            viewModel.reportPlaybackError(code, live)
            return (viewModel.stateFlow.value as PlaybackError).error
        }
        assertEquals(DrmNotSupportedError.instance, reported(PlayerErrorCode.DRM_PROVIDER_LICENSE_ERROR, false))
        // The live flag changes the mapping: UNKNOWN maps to ChannelUnknownError when live and to
        // UnknownError otherwise.
        assertEquals(BlockedError.instance, reported(PlayerErrorCode.PLAYER_AUTHORIZATION_REQUIRED, true))
        assertEquals(ChannelUnknownError.instance, reported(PlayerErrorCode.UNKNOWN, true))
        assertEquals(UnknownError.instance, reported(PlayerErrorCode.UNKNOWN, false))
    }
}
