/*
 * A suspending action that calls scrollTo(0, 0) on the ListScroller, and only when enabled is
 * false.
 */
package ads

import ui.scroll.ListScroller

class ConstraintsKey(
    private val enabled: Boolean,
    private val listScroller: ListScroller,
) {
    suspend operator fun invoke() {
        if (!enabled) {
            listScroller.scrollTo(0, 0)
        }
    }
}
