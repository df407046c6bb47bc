package app.cast.toast

import android.content.Context
import androidx.appcompat.view.menu.f_2
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.adapter.AuthActions
import app.adapter.ItemDataSource
import app.adapter.ItemRepositoryUseCase
import app.adapter.MultiAdapter
import app.adapter.TvCabFetcher
import app.config.ClientConfig
import app.content.ContentType2
import app.content2.AnalyticsTracker
import app.content2.ContentRepository2
import app.content2.TelevisionRepository
import app.drm.AuthRepository
import app.drm.DrmManager
import app.errors.BlockedError
import app.errors.ChannelUnknownError
import app.errors.DrmNotSupportedError
import app.errors.UnknownError
import app.graphql.AuthRemoteDataSource
import app.graphql.ChannelRepository
import app.graphql.EpisodeRemoteSource
import app.media3.SubtitleParserFactory
import app.network.ApiClient
import app.network.ApiClient2
import app.player.PlayerErrorCode
import app.secure.SecureStorage
import app.util2.ToolbarHost
import app.webrtc.PeerConnectionManager
import app.playback.useStandIn
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.Dispatchers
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
        val context = ApplicationProvider.getApplicationContext<Context>()
        val remoteConfig = useStandIn(context)
        val session = ClientConfig(SecureStorage(context))
        val api = ApiClient2(session)
        val episodes = EpisodeRemoteSource(api, session)
        val channels = ChannelRepository(api, session)
        val items = ContentRepository2(episodes, channels, remoteConfig)
        val drm = DrmManager(Dispatchers.IO, items, episodes, remoteConfig)
        val auth = AuthRepository(AuthRemoteDataSource(ApiClient(session), api, session), session, MultiAdapter(0, false), context, Dispatchers.IO)
        // The arguments of the component's player slots (14 and 15), in the base's order.
        viewModel = object : PlayerViewModel(
            f_2(ToolbarHost(context)), f_2(drm), MultiAdapter(drm), AuthActions(auth, 0),
            TvCabFetcher(TelevisionRepository(channels), 0), ItemRepositoryUseCase(items, 3), ItemDataSource(items, 4),
            SavedStateHandle(), SubtitleParserFactory(19), SubtitleParserFactory(19),
            PeerConnectionManager(AnalyticsTracker(FirebaseAnalytics.getInstance(context)), auth, AuthActions(auth, 0)),
        ) {
            override fun startPlayback() {}
        }
    }

    private fun vod(id: String, drm: Boolean = false) = PlayingContent(
        id = id, title = "River", contentType = ContentType2.VOD,
        video = Video(BackendStandIn.BASE_URL + "/media/hls/blue/index.m3u8", 6_000, drm, emptyList()),
        isP2pEnabled = false, categories = emptyList(),
    )

    @Test
    fun theGateAsksForSignInThenWaitsForTheEventThenPlays() = runBlocking {
        val login = viewModel.createPlaybackResult(vod("vod-river").copy(isLoginRequired = true), false)
        assertTrue((login as RequiredAction).action is RequireLoginToPlayContent)
        val event = vod("ev-launch").copy(contentType = ContentType2.EVENT, startTimestamp = System.currentTimeMillis() + 3_600_000)
        val waiting = viewModel.createPlaybackResult(event, false) as RequiredAction
        assertEquals(event.startTimestamp, (waiting.action as WaitingEventStart).information.startTimeMillis)
        assertEquals(PlaybackSuccess(event), viewModel.createPlaybackResult(event, true))
        assertEquals(PlaybackSuccess(vod("vod-river")), viewModel.createPlaybackResult(vod("vod-river"), false))
    }

    @Test
    fun drmContentIsResolvedThroughTheDrmManagerOrEndsInAnError() = runBlocking {
        // The stand-in's VOD carries no licence token: no DRM option, the content plays as it is.
        assertEquals(PlaybackSuccess(vod("vod-river", drm = true)), viewModel.createPlaybackResult(vod("vod-river", drm = true), false))
        val result = viewModel.createPlaybackResult(vod("vod-missing", drm = true), false)
        assertEquals(UnknownError.instance, (result as PlaybackError).error)
    }

    @Test
    fun playerErrorsMapToTheScreensErrors() {
        fun reported(code: PlayerErrorCode, live: Boolean): Any {
            viewModel.reportPlaybackError(code, live)
            return (viewModel.stateFlow.value as PlaybackError).error
        }
        assertEquals(DrmNotSupportedError.instance, reported(PlayerErrorCode.DRM_PROVIDER_LICENSE_ERROR, false))
        assertEquals(BlockedError.instance, reported(PlayerErrorCode.PLAYER_AUTHORIZATION_REQUIRED, true))
        assertEquals(ChannelUnknownError.instance, reported(PlayerErrorCode.UNKNOWN, true))
        assertEquals(UnknownError.instance, reported(PlayerErrorCode.UNKNOWN, false))
    }
}
