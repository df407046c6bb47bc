/*
 * Runs a second set of drawer behaviours chosen by an integer kind, like DrawerFocusAction. Kinds
 * 0 and 4 report menuItems at index 2 or 3 and collapse the drawer, kinds 2 and 3 move focus, and
 * any other kind collapses the drawer and calls onDrawerClosed.
 */
package app.menu2

import android.view.View
import com.norsato.navigation.VTVprimeNavigationDrawer

class DrawerMenuAction(private val drawer: VTVprimeNavigationDrawer, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        when (kind) {
            0 -> {
                drawer.menuItems.getOrNull(2)?.let { drawer.listener?.onMenuSelected(it) }
                drawer.setExpanded(false)
            }
            2 -> drawer.binding.viewItem2.requestFocus()
            3 -> {
                // If viewOrder2 is GONE, its own requestFocus fails and focus stays on the setting
                // row.
                if (drawer.binding.viewOrder2.visibility == View.GONE) {
                    drawer.binding.viewSetting.requestFocus()
                }
                drawer.binding.viewOrder2.requestFocus()
            }
            4 -> {
                drawer.menuItems.getOrNull(3)?.let { drawer.listener?.onMenuSelected(it) }
                drawer.setExpanded(false)
            }
            // Case 1 và các giá trị còn lại: đóng drawer
            else -> {
                drawer.setExpanded(false)
                drawer.listener?.onDrawerClosed()
            }
        }
        return Unit
    }
}
