/*
 * Replaces the content pane of the submenu screen with a new SubmenuContentFragment built for one
 * tab, inside a single fragment transaction on the child manager.
 */
package app.submenu

import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import vn.norsato.seenow.tv.presentation.main.submenu.SubmenuContentFragment
import vn.norsato.seenow.tv.presentation.main.submenu.SubmenuFragment
import app.binding2.BrowseFragmentBinding

/**
 * Replaces the content pane of [SubmenuFragment] with the content of the given submenu.
 */
class SubmenuContentLoader(private val fragment: SubmenuFragment) {
    
    suspend fun load(data: SubmenuTabUiModel) {
        val menuData = data.menu
        val manager = fragment.childFragmentManager
        manager.commit {
             replace(
                 (fragment.binding as BrowseFragmentBinding ).fragmentContainer .id,
                 SubmenuContentFragment().also { 
                     it.navigationListener = fragment.navigationListener
                     it.onFocusSubmenu = SubmenuFragmentAction(fragment, 3)
                     it.arguments = bundleOf(
                         "menu_id" to menuData.id,
                         "menu_name" to menuData.name,
                         "menu_nav_type" to menuData.nav
                     )
                 },
                 null
             )
             setReorderingAllowed(true)
        }
    }
}
