package app.player4

import android.content.Context
import android.os.Looper
import androidx.appcompat.view.menu.f_2
import androidx.leanback.widget.z0_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import app.adapter.AuthActions
import app.adapter.ItemDataSource
import app.adapter.ItemRepositoryUseCase
import app.adapter.MultiAdapter
import app.adapter.TvCabFetcher
import app.ads.AdsRepositoryHolder
import app.cache2.CacheHolder
import app.cast.toast.ChannelState
import app.cast.toast.PlaybackSuccess
import app.cast.toast.RequireSubscription
import app.cast.toast.RequiredAction
import app.config.ClientConfig
import app.content.ContentType2
import app.content2.AnalyticsTracker
import app.content2.ChannelHolder
import app.content2.ContentRepository2
import app.content2.TelevisionRepository
import app.coroutine6.PlayingContentFactory
import app.drm.AnalyticsUrlBuilder
import app.drm.AuthRepository
import app.drm.ContentRepository
import app.drm.DrmManager
import app.graphql.AuthRemoteDataSource
import app.graphql.ChannelRepository
import app.graphql.EpisodeRemoteSource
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

/** The live player's view model (component slot 14, built with its arguments) opening channels from the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChannelPlayerViewModelTest {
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
        val ads = AdsRepositoryHolder(CacheHolder(9, RemoteConfigReader(remoteConfig, 1), null), AnalyticsUrlBuilder(), 1)
        val resolver = z0_2(
            content, items, PlayingContentFactory(content, 0), ads, ads, CacheHolder(8, null, null),
            f_2(RemoteConfigReader(remoteConfig, 1)), SubtitleParserFactory(19),
        )
        viewModel = PlayerViewModel(
            resolver, MultiAdapter(ItemRepositoryUseCase(items, 0), 0), ItemDataSource(items, 2), ItemRepositoryUseCase(items, 2),
            MultiAdapter(ChannelHolder()), PeerConnectionManager(AnalyticsTracker(FirebaseAnalytics.getInstance(context)), auth, AuthActions(auth, 0)),
            f_2(ToolbarHost(context)), TvCabFetcher(TelevisionRepository(channels), 0), ItemRepositoryUseCase(items, 3), ItemDataSource(items, 4),
            f_2(drm), MultiAdapter(drm), AuthActions(auth, 0), SubtitleParserFactory(19), SubtitleParserFactory(19), SavedStateHandle(),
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
    fun aChannelOpensAndPlaysWithItsBanner() {
        val state = open(PlayerArgs("ch-news", ContentType2.CHANNEL))
        val content = (state as PlaybackSuccess).playingContent
        assertEquals("ch-news" to ContentType2.CHANNEL, content.id to content.contentType)
        assertTrue(content.video!!.playUrl.startsWith(BackendStandIn.BASE_URL + "/media/hls/"))
        assertEquals("ch-news", viewModel.tutorialState.value?.channelId)
    }

    @Test
    fun aPaidChannelStopsAtTheGateUnpaid() {
        val state = open(PlayerArgs("ch-kplus", ContentType2.CHANNEL))
        val action = (state as RequiredAction).action
        assertTrue(action.toString(), action is RequireSubscription)
    }
}
