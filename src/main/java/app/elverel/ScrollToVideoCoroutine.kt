/*
 * Scrolls at offset 0 to the first video whose id matches videoId, then reports true through
 * onScrolled. Disabled, empty or unmatched input returns early and reports nothing.
 */
package app.elverel

import androidx.compose.foundation.lazy.LazyListState as B
import kotlinx.collections.immutable.ImmutableList as b_2
import vn.norsato.seenow.tv.domain.model_v2.EventExtraVideo

suspend fun ScrollToVideoCoroutine(
    disabled: Boolean,
    videos: b_2<EventExtraVideo>,
    scroller: B,
    onScrolled: (Boolean) -> Unit,
    videoId: String
) {
    if (disabled) return
    if (videos.isEmpty()) return
    val index = videos.indexOfFirst { it.id == videoId }
    if (index < 0) return
    scroller.scrollToItem(index, 0)
    onScrolled(true)
}
