/*
 * Builds the series page from the view model's flows: series, ranges, current range, episode page
 * and selected episode. The series state decides between a loading text, an error title and the
 * content. The episode page is read out of its paged success state and is empty otherwise. Picking
 * a range hands it to the view model, and the new page flows back into the row. Focus goes first
 * to the play button, then to the selected episode's card once that card is shown.
 */
package app.flow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Card
import androidx.tv.material3.Text
import app.config.AppTheme
import app.range.EpisodeRange
import serializers.OffsetPagination
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.base.UiState
import vn.norsato.seenow.tv.domain.model_v2.content.Episode
import vn.norsato.seenow.tv.domain.model_v2.content.Series

/**
 * The series page: the series' information and its play button, the ranges of 30 episodes, and the
 * current range's episodes. [onPlay] gets the series with the episode to play as its current one.
 */
@Composable
fun SeriesDetailScreen(viewModel: SeriesDetailViewModel, onPlay: (Series) -> Unit) {
    val seriesState by viewModel.seriesState.collectAsState()
    val ranges by viewModel.episodesState.collectAsState()
    val range by viewModel.episodeRangeView.collectAsState()
    // The State holder itself is kept, not only its value, because it is passed on to the play
    // action below.
    val episodesHolder = viewModel.uiState.collectAsState()
    val episodesState by episodesHolder
    val selected by viewModel.selectedEpisodeView.collectAsState()
    Column(
        modifier = Modifier.fillMaxSize().background(AppTheme.colors.surfaceBackground).padding(48.dp, 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        when (val state = seriesState) {
            is UiState.Success<*> -> {
                // Any success of the series state is taken to carry a Series.
                val series = state.data as Series
                // Loading or failure of the episode page gives an empty row. Anything other than
                // an Episode in the page's data is dropped.
                val episodes = ((episodesState as? UiState.Success<*>)?.data as OffsetPagination<*>?)?.data.orEmpty()
                    .filterIsInstance<Episode>()
                // The action gets the holder, not a snapshot of the episodes.
                SeriesDetailContent(series, SeriesActionLambda(series, onPlay, viewModel, episodesHolder, 0))
                @Suppress("UNCHECKED_CAST")
                EpisodeRanges(ranges as List<EpisodeRange>, range.first) { viewModel.setEpisodeRange(it, true) }
                EpisodeRow(episodes, selected as Episode?, EpisodeSelectedHandler(series, onPlay, viewModel, 1))
            }
            is UiState.Failure -> Text(stringResource(state.error.title), color = AppTheme.colors.textPrimary)
            else -> Text(stringResource(R.string.live_loading), color = AppTheme.colors.textSecondary)
        }
    }
}

/** The series' title, description and episode count, and the button that runs [play]. */
@Composable
fun SeriesDetailContent(series: Series, play: () -> Any) {
    Text(series.title, color = AppTheme.colors.textPrimary, style = AppTheme.typography.title1)
    // The description is parsed as HTML and cut to three lines at 60% of the width.
    Text(
        AnnotatedString.fromHtml(series.description),
        modifier = Modifier.fillMaxWidth(0.6f),
        color = AppTheme.colors.textSecondary,
        style = AppTheme.typography.body1,
        maxLines = 3,
        overflow = TextOverflow.Ellipsis,
    )
    Text(stringResource(R.string.live_episode_count, series.episodeCount), color = AppTheme.colors.textSecondary)
    // Plays from the first episode of the range shown, from its start (SeriesActionLambda kind 0). The
    // page opens with it focused (until the episode it was opened at is shown).
    val focus = remember { FocusRequester() }
    // Keyed on Unit, so focus is requested once when the content first enters composition, not on
    // each recomposition.
    LaunchedEffect(Unit) { focus.requestFocus() }
    // Whatever play returns is ignored.
    Button(onClick = { play() }, modifier = Modifier.focusRequester(focus)) {
        Text(stringResource(R.string.live_play))
    }
}

/** One button per range; the current one is marked. */
@Composable
fun EpisodeRanges(ranges: List<EpisodeRange>, current: EpisodeRange?, onSelect: (EpisodeRange) -> Unit) {
    LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        items(ranges) { range ->
            val end = range.end
            // A range with no end is labelled by its start alone, for example "31". A range that
            // has an end shows both bounds, for example 1 and 30.
            val text = if (end != null) {
                stringResource(R.string.live_episode_range, range.start, end)
            } else {
                stringResource(R.string.live_episode_single, range.start)
            }
            Button(onClick = { onSelect(range) }) {
                // The current range is found by == against the current range passed in, and a
                // bullet is put before its label.
                Text(if (range == current) "• $text" else text)
            }
        }
    }
}

/**
 * The current range's episodes; clicking one hands it to [onSelect]. The [selected] one (the episode the page was opened
 * at) is marked, and takes the focus once shown.
 */
@Composable
fun EpisodeRow(episodes: List<Episode>, selected: Episode?, onSelect: (Episode) -> Unit) {
    val listState = rememberLazyListState()
    val focus = remember { FocusRequester() }
    // This is -1 when no episode in the current page has the selected id, so nothing is scrolled
    // or focused.
    val index = episodes.indexOfFirst { it.id == selected?.id }
    // Keyed on the index, so it runs again whenever the selected episode moves within the page or
    // appears in a newly chosen range. The row scrolls first so that the marked card is composed
    // and carries the requester before focus is asked of it.
    LaunchedEffect(index) {
        if (index >= 0) {
            listState.scrollToItem(index)
            focus.requestFocus()
        }
    }
    LazyRow(state = listState, horizontalArrangement = Arrangement.spacedBy(16.dp), contentPadding = PaddingValues(vertical = 8.dp)) {
        // Ids are the item keys, so they must be unique within a page.
        items(episodes, key = { it.id }) { episode ->
            val marked = episode.id == selected?.id
            // Only the marked card is attached to the requester.
            Card(onClick = { onSelect(episode) }, modifier = Modifier.width(200.dp).then(if (marked) Modifier.focusRequester(focus) else Modifier)) {
                // The label's number comes from the episode's offset.
                val number = stringResource(R.string.live_episode_number, episode.offset)
                Text(
                    if (marked) "• $number" else number,
                    modifier = Modifier.padding(12.dp, 8.dp, 12.dp, 0.dp),
                    style = AppTheme.typography.subHead1,
                )
                Text(episode.title, modifier = Modifier.padding(12.dp), maxLines = 2, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}
