package app.player4

import ads.PanelVisibilityState
import android.view.KeyEvent

/**
 * Xử lý KeyEvent của player: nếu panel đang hiển thị thì ẩn panel và báo phím đã được xử lý.
 *
 * @property panelState Trạng thái hiển thị của panel.
 * @property variant Biến thể của handler; các biến thể xử lý giống nhau.
 */
internal class KeyEventHandler(
    val panelState: PanelVisibilityState,
    val variant: Int,
) : (KeyEvent) -> Boolean {
    /**
     * The key and action are not checked, so any event hides a visible panel. Returning false
     * leaves the event unconsumed for other handlers.
     */
    override fun invoke(event: KeyEvent): Boolean =
        if (panelState.isVisible.value) {
            panelState.isVisible.value = false
            true
        } else {
            false
        }
}
