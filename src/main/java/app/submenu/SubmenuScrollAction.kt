/*
 * Moves the tab list in answer to up and down keys; the position is already the neighbour's index,
 * and the tab argument is not read.
 */
package app.submenu

import app.host.ActivityHost as MainActivity
import vn.norsato.seenow.tv.presentation.main.submenu.SubmenuFragment
import app.binding2.BrowseFragmentBinding

class SubmenuScrollAction (val fragment: SubmenuFragment, val kind: Int): Function2<Int, SubmenuTabUiModel, Unit> {
    override operator fun invoke(position: Int, item: SubmenuTabUiModel) {
        // Only the up branch has a lower bound to check, because the down index is the current
        // position plus one and is never negative.
        when(kind){
            0->{

                // Moving up past the first tab hands focus back to the drawer
                if (position < 0) {
                    fragment.navigationListener?.focusNavigationDrawer()
                } else {
                    (fragment.binding as BrowseFragmentBinding ).gridView.scrollToPosition(position)
                }
            }
            else ->{
                (fragment.binding as BrowseFragmentBinding ).gridView.scrollToPosition(position)
            }

        }

    }
}
