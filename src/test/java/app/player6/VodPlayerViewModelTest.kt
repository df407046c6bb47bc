package app.player6

import android.content.Context
import android.os.Looper
import androidx.appcompat.view.menu.f_2
import androidx.leanback.widget.z0_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import app.adapter.AuthActions
import app.adapter.ItemActionMarker
import app.adapter.ItemDataSource
import app.adapter.ItemRepositoryUseCase
import app.adapter.MultiAdapter
import app.adapter.TvCabFetcher
import app.ads.AdsRepositoryHolder
import app.cache2.CacheHolder
import app.cast.toast.ChannelState
import app.cast.toast.PlaybackSuccess
import app.cast.toast.RequiredAction
import app.common.ConnectionManager
import app.config.ClientConfig
import app.content.ContentType2
import app.content2.AnalyticsTracker
import app.content2.ChannelHolder
import app.content2.ContentApi
import app.content2.ContentRepository2
import app.content2.TelevisionRepository
import app.coroutine6.ContentFetcher
import app.coroutine6.PlayingContentFactory
import app.drm.AnalyticsUrlBuilder
import app.drm.AuthRepository
import app.drm.ContentRepository
import app.drm.DrmManager
import app.graphql.AuthRemoteDataSource
import app.graphql.ChannelRepository
import app.graphql.EpisodeRemoteSource
import app.graphql.HomepageRepository
import app.graphql.StudioProfileRepository
import app.media3.SubtitleParserFactory
import app.network.ApiClient
import app.network.ApiClient2
import app.playback.useStandIn
import app.remote.RemoteConfigReader
import app.secure.SecureStorage
import app.util2.ToolbarHost
import app.webrtc.PeerConnectionManager
import com.google.firebase.analytics.FirebaseAnalytics
import java.time.Duration
import kotlinx.coroutines.Dispatchers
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
import app.graphql.ContentRepository as PlaylistService

/** The VOD player's view model (component slot 15, built with its arguments) opening videos from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class VodPlayerViewModelTest {
    companion object {
        @get:ClassRule
        @JvmStatic
        val backend = BackendStandIn()
    }

    private val store = ViewModelStore()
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
        val content = ContentRepository(episodes, remoteConfig, Dispatchers.IO)
        val drm = DrmManager(Dispatchers.IO, items, episodes, remoteConfig)
        val auth = AuthRepository(AuthRemoteDataSource(ApiClient(session), api, session), session, MultiAdapter(0, false), context, Dispatchers.IO)
        val pcm = PeerConnectionManager(AnalyticsTracker(FirebaseAnalytics.getInstance(context)), auth, AuthActions(auth, 0))
        val api2 = ContentApi(HomepageRepository(api), StudioProfileRepository(api), PlaylistService(api), episodes, remoteConfig)
        val ads = AdsRepositoryHolder(CacheHolder(9, RemoteConfigReader(remoteConfig, 1), null), AnalyticsUrlBuilder(), 1)
        val resolver = z0_2(
            content, items, PlayingContentFactory(content, 0), ads, ads, CacheHolder(8, null, null),
            f_2(RemoteConfigReader(remoteConfig, 1)), SubtitleParserFactory(19),
        )
        val tv = TelevisionRepository(channels)
        viewModel = PlayerViewModel(
            resolver, PlayingContentFactory(content, 1), ContentFetcher(content, 1), ContentFetcher(content, 0), f_2(api2),
            MultiAdapter(api2, 1), ItemActionMarker(api2, pcm, 0), ItemActionMarker(api2, pcm, 2), ConnectionManager(tv, pcm),
            TvCabFetcher(tv, 1), ItemActionMarker(api2, pcm, 1), ItemActionMarker(api2, pcm, 3), MultiAdapter(ChannelHolder()),
            AuthActions(auth, 1), pcm, f_2(ToolbarHost(context)), TvCabFetcher(tv, 0), ItemRepositoryUseCase(items, 3),
            ItemDataSource(items, 4), f_2(drm), MultiAdapter(drm), AuthActions(auth, 0), SubtitleParserFactory(19),
            SubtitleParserFactory(19), SavedStateHandle(),
        )
        store.put("player", viewModel)
    }

    @After
    fun tearDown() {
        store.clear()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    private fun open(args: PlayerArgs): ChannelState {
        viewModel.onArgsChanged(args, false)
        val until = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < until && viewModel.stateFlow.value !is PlaybackSuccess && viewModel.stateFlow.value !is RequiredAction) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        return viewModel.stateFlow.value
    }

    @Test
    fun aVideoOpensAndPlaysFromItsResumePosition() {
        val state = open(PlayerArgs("vod-river", ContentType2.MOVIE_VOD, currentPosition = 30_000L))
        val content = (state as PlaybackSuccess).playingContent
        assertEquals("The Quiet River", content.title)
        assertEquals(30_000L, content.video!!.lastWatchPosition)
        assertTrue(content.video!!.playUrl.startsWith(BackendStandIn.BASE_URL + "/media/hls/"))
    }

    @Test
    fun aLockedVideoStopsAtTheGate() {
        assertTrue(open(PlayerArgs("vod-golden", ContentType2.MOVIE_VOD)) is RequiredAction)
    }
}
