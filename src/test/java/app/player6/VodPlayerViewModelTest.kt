package app.player6

import android.os.Looper
import android.os.SystemClock
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import app.cast.toast.PlaybackSuccess
import app.cast.toast.LoadContentCoroutine
import app.cast.toast.RequiredAction
import app.cast.toast.WaitingEventStart
import app.content.ContentType2
import app.di.AppComponents
import app.di.ApplicationComponentImpl
import app.di.ComponentProvider
import app.di.ViewModelComponentImpl
import vn.norsato.seenow.tv.MainApplication
import app.playback.forgetTheAnimationClock
import app.playback.open
import app.playback.settle
import app.playback.signInToTheComponent
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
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
        // The view model as the app's component builds it for slot 15.
        val component = (context as MainApplication).generatedComponent() as ApplicationComponentImpl
        viewModel = ComponentProvider(component, AppComponents(component, ViewModelComponentImpl(component), SavedStateHandle()), 15).get() as PlayerViewModel
        store.put("player", viewModel)
    }

    @After
    fun tearDown() {
        store.clear()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        forgetTheAnimationClock()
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
    fun aProtectedVideoGetsItsLicenceServerFromTheGate() {
        // A protected video asks for a sign-in first; signed in, the stand-in's "City at Night" passes
        // with its licence token's option: the licence requests go to the stand-in's /drm, which refuses them.
        assertTrue(viewModel.open(PlayerArgs("vod-city", ContentType2.GENERIC_VOD)) is RequiredAction)
        signInToTheComponent()
        viewModel.onArgsChanged(PlayerArgs("vod-city", ContentType2.GENERIC_VOD), true)
        val drm = (viewModel.settle() as PlaybackSuccess).playingContent.drmOption!!
        assertEquals(BackendStandIn.BASE_URL + "/drm" to "vod-city", drm.licenseUrl to drm.contentId)
    }

    @Test
    fun anEpisodesRelatedRowListsItsSeriesAndAPickPlaysThatEpisode() {
        // A series plays as its episode (the second at offset 2): the row is the series' episodes (a page of 10), each picked as
        // the series at its offset, which plays that episode.
        val episode = (viewModel.open(PlayerArgs("se-saga", ContentType2.SERIES, episodeOffset = 2)) as PlaybackSuccess).playingContent
        assertEquals("ep-saga-2", episode.id)
        val watch = viewModel.viewModelScope.launch { viewModel.relatedContents.collect {} }
        val until = System.currentTimeMillis() + 60_000
        while (viewModel.relatedContents.value.relatedItems().isEmpty() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
        val row = viewModel.relatedContents.value.relatedItems()
        assertEquals((1..10).map { "ep-saga-$it" }, row.map { it.id })
        assertTrue(row.toString(), episode.id in row.map { it.id } && row.all { it.seriesInfo?.id == "se-saga" && it.seriesInfo?.episodeOffset == it.offset })
        viewModel.playRelated(row[5])
        val picked = (viewModel.settle() as PlaybackSuccess).playingContent
        assertEquals(PlayerArgs("se-saga", ContentType2.SERIES, episodeOffset = row[5].offset, thumbnailUrl = row[5].thumbnailUrl), viewModel.currentArgs())
        assertEquals("se-saga" to "ep-saga-6", picked.seriesId to picked.id)
        watch.cancel()
    }

    @Test
    fun aLockedVideoStopsAtTheGate() {
        assertTrue(viewModel.open(PlayerArgs("vod-golden", ContentType2.MOVIE_VOD)) is RequiredAction)
    }

    @Test
    fun anEventNotStartedWaitsAndItsLikeToggles() = runBlocking {
        // The stand-in's Cup Final starts on 2027-01-01; the gate's clock (Robolectric's) a day before: it answers WaitingEventStart.
        SystemClock.setCurrentTimeMillis(1798794000000L - 86_400_000L)
        val waiting = (viewModel.open(PlayerArgs("ev-final", ContentType2.EVENT)) as RequiredAction).action as WaitingEventStart
        assertEquals("Cup Final" to 1798794000000L, waiting.information.eventName to waiting.information.startTimeMillis)
        // Like: the base's content loader (TvCabFetcher kind 0); unlike: the VOD player's kind 1.
        fun liked() = runBlocking { viewModel.leanbackComponent.a("ev-final", ContentType2.EVENT, null, null, null).getOrThrow().liked }
        LoadContentCoroutine(viewModel, "ev-final")()
        assertEquals(true, liked())
        viewModel.progressUpdateUseCase.fetch("ev-final").getOrThrow()
        assertEquals(false, liked())
    }
}
