/*
 * Scrolls at offset 0 to the first item whose id equals itemId, then calls onScrolled(true). When
 * the call is disabled, the list is empty or no id matches, it returns without scrolling and
 * without calling onScrolled.
 */
package app.elverel

import androidx.compose.foundation.lazy.LazyListState as B
import kotlinx.collections.immutable.ImmutableList as b_2
import app.errors.RelatedContent

suspend fun ScrollToItemCoroutine(disabled: Boolean, items: b_2<RelatedContent>, scroller: B, onScrolled: (Boolean) -> Unit, itemId: String) {
    if (disabled) {
        return
    }
    if (items.isEmpty()) {
        return
    }
    val index = items.indexOfFirst { it.id == itemId }
    if (index < 0) {
        return
    }
    scroller.scrollToItem(index, 0)
    onScrolled(true)
}
