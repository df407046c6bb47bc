/*
 * Scrolls the program list so the chosen program's top edge sits at the viewport's vertical
 * middle. It picks the program whose programId equals channelCode, else the first live program,
 * else index 0.
 */
package app.channel2

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import vn.norsato.seenow.tv.domain.model.ScheduleProgramItem

class ScrollToProgram(
    private val list: ImmutableList<ScheduleProgramItem>,
    private val state: LazyListState,
    private val channelCode: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val item = list.indexOfFirst { program -> program.programId == channelCode }.takeIf { it > -1 }
        val programItem = list.indexOfFirst { program -> program.isLive }.takeIf { it > -1 }
        // For example, with no id match and the first live program at index 5, the list scrolls to
        // 5; with neither, it scrolls to 0.
        state.scrollToItem(
            index = item ?: programItem ?: 0,
            scrollOffset = -(state.layoutInfo.viewportSize.height / 2)
        )
    }
}
