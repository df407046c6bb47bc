/*
 * Shows a collection's page from the view model's playlist state. On success it shows the title, a
 * line with the owner and item count, and a card row of the loaded items, with focus on the first
 * card. On failure it shows the error's title string, and any other state shows a loading text. A
 * click hands the picked item to the caller together with the whole success data.
 */
package app.collection

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import app.callbacks2.OverviewItemsRow
import app.config.AppTheme
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.base.UiState
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem

/** A collection's page: its title, owner and size, and a row of its first items; [onItemClick] gets the one picked and the page. */
@Composable
fun CollectionScreen(viewModel: CollectionViewModel, onItemClick: (OverviewItem, CollectionUiState) -> Unit) {
    // Each new state the view model emits recomposes the page.
    val state by viewModel.playlistState.collectAsState()
    // Remembered so the same requester lives across recompositions; the row attaches it to its
    // first card.
    val first = remember { FocusRequester() }
    Column(
        modifier = Modifier.fillMaxSize().background(AppTheme.colors.surfaceBackground).padding(48.dp, 32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        when (val value = state) {
            is UiState.Success<*> -> {
                // This cast expects the success data to be a CollectionUiState; any other type
                // would throw.
                val data = value.data as CollectionUiState
                val playlist = data.playlist
                Text(playlist.title, color = AppTheme.colors.textPrimary, style = AppTheme.typography.title1)
                // listOfNotNull drops a missing studio title, leaving only the count; with a
                // studio the two parts are joined by " · ".
                Text(
                    listOfNotNull(playlist.studioProfile?.title, stringResource(R.string.live_item_count, playlist.totalItems))
                        .joinToString(" · "),
                    color = AppTheme.colors.textSecondary,
                )
                // Only OverviewItem entries reach the row; anything else in the page is dropped.
                val items = data.itemPagination.data.filterIsInstance<OverviewItem>()
                // A null title means the row draws no heading of its own.
                OverviewItemsRow(null, items, { onItemClick(it, data) }, first)
                // The page opens with its first item focused, once the row has laid it out.
                LaunchedEffect(items.isNotEmpty()) { if (items.isNotEmpty()) { withFrameNanos { }; runCatching { first.requestFocus() } } }
            }
            is UiState.Failure -> Text(stringResource(value.error.title), color = AppTheme.colors.textPrimary)
            else -> Text(stringResource(R.string.live_loading), color = AppTheme.colors.textSecondary)
        }
    }
}
