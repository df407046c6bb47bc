package vn.norsato.seenow.tv.presentation_compose.screens.series

import app.flow.ActivityInjector
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.codec.PlayerLauncher
import app.config.AppTheme
import app.content.ContentType2
import app.flow.SeriesDetailScreen
import app.flow.SeriesDetailViewModel
import app.tv.lifecycle.InjectableActivity
import vn.norsato.seenow.tv.domain.model_v2.content.Series
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/**
 * A series' page (EXTRA_ACTIVITY_DATA: its SeriesInfo): the series, its episodes in ranges of 30;
 * picking an episode plays it.
 */
class DetailSeriesActivity : InjectableActivity() {
    var injected = false

    val viewModel: SeriesDetailViewModel by viewModels()

    /** Injection through the activities' context-available injector (ActivityInjector kind 0). */
    override fun injectIfNeeded() = ActivityInjector(this, 0).onContextAvailable(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme(isInDarkTheme = true) {
                SeriesDetailScreen(viewModel, ::play)
            }
        }
    }

    /** Plays the series from its current episode (the first when it has none). */
    fun play(series: Series) {
        val args = PlayerArgs(
            contentId = series.id,
            contentType = ContentType2.SERIES,
            episodeOffset = series.currentEpisode?.offset ?: 1,
        )
        PlayerLauncher.openPlayerActivity(this, args)
    }
}
