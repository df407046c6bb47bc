package app.elverel

import G.B
import collection.view.b_2
import app.errors.RelatedContent

suspend fun ScrollToItemCoroutine(disabled: Boolean, items: b_2<RelatedContent>, scroller: B, onScrolled: (Boolean) -> Unit, itemId: String) {
    if (disabled) {
        return
    }
    if (items.isEmpty()) {
        return
    }
    val index = items.indexOfFirst { it.contentId == itemId }
    if (index < 0) {
        return
    }
    val it = B.x
    scroller.j(index, 0)
    onScrolled(true)
}
