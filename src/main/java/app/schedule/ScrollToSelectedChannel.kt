/*
 * Scrolls a lazy list to the selected channel and then requests focus, and does nothing unless the
 * UI state is Success.
 */
package app.schedule

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import vn.norsato.seenow.tv.base.UiState

class ScrollToSelectedChannel(
    private val listState: LazyListState,
    private val uiState: MutableState<UiState>,
    private val selectedChannelId: String,
    private val onScrolled: FocusRequester
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val currentUi = uiState.value
        if (currentUi !is UiState.Success<*>) return

        @Suppress("UNCHECKED_CAST")
        val loadedChannels = currentUi.data as List<ScheduleChannelItem>
        // An unknown id gives -1 from indexOfFirst, which becomes 0, so the list scrolls to the
        // top.
        val targetIndex = loadedChannels.indexOfFirst { it.channelId == selectedChannelId }.takeIf { it > -1 } ?: 0
        // Suspends until the animation ends, so focus is requested afterwards.
        listState.animateScrollToItem(targetIndex)
        // Any exception from requestFocus is discarded.
        runCatching { onScrolled.requestFocus() }
    }
}
