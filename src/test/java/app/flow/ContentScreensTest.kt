package app.flow

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.content.ContentType2
import org.junit.Assert.assertEquals
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.BackendStandIn
import vn.norsato.seenow.tv.base.UiState
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem
import vn.norsato.seenow.tv.domain.model_v2.content.Series
import vn.norsato.seenow.tv.domain.model_v2.content.SeriesInfo
import vn.norsato.seenow.tv.presentation_compose.screens.collection.CollectionsActivity
import vn.norsato.seenow.tv.presentation_compose.screens.player.PlayerActivity
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs
import vn.norsato.seenow.tv.presentation_compose.screens.series.DetailSeriesActivity
import app.collection.CollectionUiState

/** The series and collection pages opened as the openers open them: they load from the stand-in and play what is picked. */
@RunWith(RobolectricTestRunner::class)
@Config(application = LiveTestApp::class, qualifiers = "w960dp-h540dp-land-television-mdpi")
class ContentScreensTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    private fun <T> awaitValue(what: String, value: () -> T?): T {
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            value()?.let { return it }
            check(System.currentTimeMillis() < end) { "$what not within 15 s" }
            Thread.sleep(20)
        }
    }

    private fun intent(target: Class<*>, data: Any) = Intent(ApplicationProvider.getApplicationContext(), target).apply {
        when (data) {
            is SeriesInfo -> putExtra("EXTRA_ACTIVITY_DATA", data)
            else -> putExtra("EXTRA_ACTIVITY_DATA", data.toString())
        }
    }

    @Test
    fun aSeriesPagePlaysTheSeriesFromItsEpisode() {
        val controller = Robolectric.buildActivity(DetailSeriesActivity::class.java, intent(DetailSeriesActivity::class.java, SeriesInfo("se-family", 1))).setup()
        val activity = controller.get()
        val series = awaitValue("series") { (activity.viewModel.seriesState.value as? UiState.Success<*>)?.data as Series? }
        assertEquals("Family Ties", series.title)
        activity.play(series)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component?.className)
        assertEquals(ContentType2.SERIES, started.getParcelableExtra<PlayerArgs>("EXTRA_PLAYER_DATA")?.contentType)
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }

    @Test
    fun aCollectionPageOpensAVideoInThePlayer() {
        val controller = Robolectric.buildActivity(CollectionsActivity::class.java, intent(CollectionsActivity::class.java, "col-harbor")).setup()
        val activity = controller.get()
        val state = awaitValue("collection") { (activity.viewModel.playlistState.value as? UiState.Success<*>)?.data as CollectionUiState? }
        assertEquals("Harbor Classics", state.playlist.title)
        val video = state.itemPagination.data.first() as OverviewItem
        app.studio.ui.ActivityOverviewAction(activity, 0).invoke(video)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component?.className)
        assertEquals(video.id, started.getParcelableExtra<PlayerArgs>("EXTRA_PLAYER_DATA")?.contentId)
        controller.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
    }
}
