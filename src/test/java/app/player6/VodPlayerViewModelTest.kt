package app.player6

import android.os.Looper
import androidx.appcompat.view.menu.f_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import app.adapter.AuthActions
import app.adapter.ItemActionMarker
import app.adapter.ItemDataSource
import app.adapter.ItemRepositoryUseCase
import app.adapter.MultiAdapter
import app.adapter.TvCabFetcher
import app.cast.toast.PlaybackSuccess
import app.cast.toast.RequiredAction
import app.common.ConnectionManager
import app.content.ContentType2
import app.content2.ChannelHolder
import app.content2.ContentApi
import app.coroutine6.ContentFetcher
import app.coroutine6.PlayingContentFactory
import app.graphql.HomepageRepository
import app.graphql.StudioProfileRepository
import app.media3.SubtitleParserFactory
import app.playback.PlayerWiring
import app.playback.open
import app.util2.ToolbarHost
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
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val w = PlayerWiring(context)
        val api = ContentApi(HomepageRepository(w.api), StudioProfileRepository(w.api), PlaylistService(w.api), w.episodes, w.remoteConfig)
        val pcm = w.analytics
        viewModel = PlayerViewModel(
            w.resolver, PlayingContentFactory(w.content, 1), ContentFetcher(w.content, 1), ContentFetcher(w.content, 0), f_2(api),
            MultiAdapter(api, 1), ItemActionMarker(api, pcm, 0), ItemActionMarker(api, pcm, 2), ConnectionManager(w.tv, pcm),
            TvCabFetcher(w.tv, 1), ItemActionMarker(api, pcm, 1), ItemActionMarker(api, pcm, 3), MultiAdapter(ChannelHolder()),
            AuthActions(w.auth, 1), pcm, f_2(ToolbarHost(context)), TvCabFetcher(w.tv, 0), ItemRepositoryUseCase(w.items, 3),
            ItemDataSource(w.items, 4), f_2(w.drm), MultiAdapter(w.drm), AuthActions(w.auth, 0), SubtitleParserFactory(19),
            SubtitleParserFactory(19), SavedStateHandle(),
        )
        store.put("player", viewModel)
    }

    @After
    fun tearDown() {
        store.clear()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
    }

    @Test
    fun aVideoOpensAndPlaysFromItsResumePosition() {
        val state = viewModel.open(PlayerArgs("vod-river", ContentType2.MOVIE_VOD, currentPosition = 30_000L))
        val content = (state as PlaybackSuccess).playingContent
        assertEquals("The Quiet River", content.title)
        assertEquals(30_000L, content.video!!.lastWatchPosition)
        assertTrue(content.video!!.playUrl.startsWith(BackendStandIn.BASE_URL + "/media/hls/"))
    }

    @Test
    fun aLockedVideoStopsAtTheGate() {
        assertTrue(viewModel.open(PlayerArgs("vod-golden", ContentType2.MOVIE_VOD)) is RequiredAction)
    }
}
