package app.studio.ui

import actions.ComposeLambda
import actions.StudioProfileScreen
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import kotlinx.coroutines.flow.first
import app.callbacks2.CardsRow
import app.callbacks2.OverviewItemsRow
import app.config.AppTheme
import serializers.Pagination
import vn.norsato.seenow.tv.base.UiState
import vn.norsato.seenow.tv.domain.model.playlist.Playlist
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile

/**
 * A studio's page: its header card (app/studio/ui/StudioInformationItem: name, followers, description,
 * the follow and about buttons), then its latest videos, its series and its collections (each of these
 * two rows asks for its next page as its last card is reached); the about button opens the about panel
 * (actions/StudioProfileScreen: the description, links and contacts, scrolled by up and down) over the
 * page's scrim. [onFollow] and [onUnfollow] are the follow button's actions; [onItemClick] opens a video,
 * [onPlaylistClick] a series or a collection.
 */
@Composable
fun StudioScreen(
    viewModel: StudioViewModel,
    onFollow: () -> Unit,
    onUnfollow: () -> Unit,
    onItemClick: (OverviewItem) -> Unit,
    onPlaylistClick: (Playlist) -> Unit,
) {
    val state by viewModel.uiState.collectAsState()
    val contents by viewModel.contentUiState.collectAsState()
    val series by viewModel.sectionUiState.collectAsState()
    val collections by viewModel.pagingUiState.collectAsState()
    val follow = remember { FocusRequester() }
    val aboutVisible = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    val studio = (state as? UiState.Success<*>)?.data as StudioProfile?
    Box(modifier = Modifier.fillMaxSize().background(AppTheme.colors.surfaceBackground)) {
        LazyColumn(modifier = Modifier.fillMaxSize().padding(24.dp, 0.dp), state = listState) {
            when (val value = state) {
                is UiState.Success<*> -> {
                    item(key = "studio") {
                        StudioInformationItem(studio!!, follow, onFollow, onUnfollow, aboutVisible)
                        // The page opens with the follow button focused (the card's first button: the focus
                        // enters the card once it is laid out), and it takes the focus back when the about
                        // panel closes.
                        LaunchedEffect(aboutVisible.value) {
                            if (!aboutVisible.value) {
                                snapshotFlow { listState.layoutInfo.visibleItemsInfo.any { it.key == "studio" } }.first { it }
                                follow.requestFocus()
                            }
                        }
                    }
                    item {
                        val items = ((contents as? UiState.Success<*>)?.data as? List<*>).orEmpty().filterIsInstance<OverviewItem>()
                        OverviewItemsRow(null, items, onItemClick)
                    }
                    item { PlaylistsRow(series, onPlaylistClick, viewModel::loadMoreSeries) }
                    item { PlaylistsRow(collections, onPlaylistClick, viewModel::loadMoreCollections) }
                }
                is UiState.Failure -> item { Text(stringResource(value.error.title), color = AppTheme.colors.textPrimary) }
                else -> item { LoadingItem() }
            }
        }
        val about = studio?.aboutTab
        AnimatedVisibility(aboutVisible.value && about != null, Modifier.fillMaxSize(), enter = fadeIn(), exit = fadeOut(), content = ComposeLambda.scrim)
        AnimatedVisibility(
            aboutVisible.value && about != null,
            Modifier.align(Alignment.CenterEnd),
            enter = slideInHorizontally { it },
            exit = slideOutHorizontally { it },
        ) {
            val panel = remember { FocusRequester() }
            StudioProfileScreen(panel, rememberScrollState(), rememberCoroutineScope(), { aboutVisible.value = false }, false, about!!)
            LaunchedEffect(panel) { panel.requestFocus() }
        }
    }
}

/** A row of the studio's series or collections (the pages of them loaded so far). */
@Composable
private fun PlaylistsRow(state: Any, onClick: (Playlist) -> Unit, onLoadMore: () -> Unit) {
    val playlists = ((state as? UiState.Success<*>)?.data as? Pagination<*>)?.data.orEmpty().filterIsInstance<Playlist>()
    CardsRow(null, playlists, { it.id }, { it.title }, onClick, onLoadMore = onLoadMore)
}
