/*
 * Runs one drawer behaviour picked by an integer kind: moving focus between the profile, search,
 * item, order and setting rows, reporting a menu item to the drawer's listener, or collapsing the
 * drawer. Each instance holds a fixed kind and is called as a no-argument function returning Unit,
 * the same callback shape DpadKeyListener takes. Menu items come from menuItems either by index or
 * by MenuSection. A missing item skips the report but still collapses the drawer.
 */
package app.menu2

import android.view.View
import com.norsato.navigation.VTVprimeNavigationDrawer

/**
 * Action cho các row của drawer, chọn theo [kind]: chuyển focus giữa các row, chọn menu
 * hoặc đóng drawer.
 */
class DrawerFocusAction(private val drawer: VTVprimeNavigationDrawer, private val kind: Int) : () -> Any {
    override fun invoke(): Any {
        with(drawer) {
            when (kind) {
                0, 4, 8, 10, 13, 18, 23 -> {
                    setExpanded(false)
                    listener?.onDrawerClosed()
                }
                1 -> binding.viewOrder1.requestFocus()
                2 -> {
                    // A GONE view cannot take focus, so the later requestFocus on viewOrder3 fails
                    // and focus stays on the setting row; when viewOrder3 is visible, it takes
                    // focus instead.
                    if (binding.viewOrder3.visibility == View.GONE) {
                        binding.viewSetting.requestFocus()
                    }
                    binding.viewOrder3.requestFocus()
                }
                3 -> {
                    menuItems.getOrNull(4)?.let { listener?.onMenuSelected(it) }
                    setExpanded(false)
                }
                5 -> binding.viewOrder2.requestFocus()
                6 -> {
                    if (binding.viewOrder4.visibility == View.GONE) {
                        binding.viewSetting.requestFocus()
                    }
                    binding.viewOrder4.requestFocus()
                }
                7 -> {
                    menuItems.getOrNull(5)?.let { listener?.onMenuSelected(it) }
                    setExpanded(false)
                }
                9 -> binding.viewOrder3.requestFocus()
                11, 19 -> binding.viewSetting.requestFocus()
                12 -> {
                    menuItems.getOrNull(6)?.let { listener?.onMenuSelected(it) }
                    setExpanded(false)
                }
                // Lên từ row setting: focus row order cuối cùng còn hiển thị
                14 -> when {
                    // The first GONE order row marks the end of the shown rows. For example, if
                    // order1 and order2 are shown but order3 is GONE, viewOrder2 gets focus; if
                    // none is GONE, viewOrder4 does.
                    binding.viewOrder1.visibility == View.GONE -> binding.viewItem2.requestFocus()
                    binding.viewOrder2.visibility == View.GONE -> binding.viewOrder1.requestFocus()
                    binding.viewOrder3.visibility == View.GONE -> binding.viewOrder2.requestFocus()
                    binding.viewOrder4.visibility == View.GONE -> binding.viewOrder3.requestFocus()
                    else -> binding.viewOrder4.requestFocus()
                }
                15 -> binding.viewProfile.requestFocus()
                16 -> {
                    // findLast takes the last SETTINGS entry if there are several, while kind 22
                    // takes the first SEARCH entry.
                    menuItems.findLast { it.nav == MenuSection.SETTINGS }?.let { listener?.onMenuSelected(it) }
                    setExpanded(false)
                    listener?.onDrawerClosed()
                }
                17, 21 -> binding.viewItem1.requestFocus()
                20 -> {
                    menuItems.findLast { it.nav == MenuSection.PROFILE }?.let { listener?.onMenuSelected(it) }
                    setExpanded(false)
                    listener?.onDrawerClosed()
                }
                22 -> {
                    menuItems.find { it.nav == MenuSection.SEARCH }?.let { listener?.onMenuSelected(it) }
                    setExpanded(false)
                }
                24 -> binding.viewSearch.requestFocus()
                25 -> binding.viewItem2.requestFocus()
                26 -> {
                    menuItems.getOrNull(1)?.let { listener?.onMenuSelected(it) }
                    setExpanded(false)
                }
                // These kinds refresh only when pendingRefresh is set and otherwise do nothing.
                27, 28 -> if (pendingRefresh) refresh()
                else -> {
                    // Unlike kinds 2 and 6, this test also treats INVISIBLE as hidden, so the
                    // setting row gets focus then.
                    if (binding.viewOrder1.visibility != View.VISIBLE) {
                        binding.viewSetting.requestFocus()
                    }
                    binding.viewOrder1.requestFocus()
                }
            }
        }
        return Unit
    }
}
