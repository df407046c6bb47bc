/*
 * Scrolls a lazy list that repeats the channel list endlessly to the row of the given channel,
 * places it mid-viewport, then requests focus. An empty list returns at once, which also keeps the
 * modulo below from dividing by zero.
 */
package app.channel2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import app.schedule.ScheduleChannelItem
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope

class ScrollToChannel(
    private val list: ImmutableList<ScheduleChannelItem>,
    private val state: LazyListState,
    private val channelCode: String,
    private val focusRequester: FocusRequester
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (list.isEmpty()) {
            return
        }
        val size = list.size
        // An unknown channel code falls back to the first channel, index 0.
        val item = list.indexOfFirst { channel -> channel.channelId == channelCode }.takeIf { it > -1 } ?: 0
        // Start near the middle of the endlessly repeating list so it can be scrolled both ways
        val index = 1073741823 - 1073741823 % size + item
        // A negative offset of half the viewport height puts the item's top edge at the vertical
        // middle.
        state.scrollToItem(index = index, scrollOffset = -(state.layoutInfo.viewportSize.height / 2))
        // runCatching swallows the exception requestFocus throws when the requester is not yet
        // attached.
        runCatching { focusRequester.requestFocus() }
    }
}
