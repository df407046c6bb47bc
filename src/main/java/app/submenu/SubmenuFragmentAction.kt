/*
 * Turns the submenu fragment's navigation needs into callbacks chosen by a kind number. Kind 0
 * builds the list adapter and hands it new instances of this class, of SubmenuScrollAction and of
 * SubmenuItemAction, so every list event ends up in this fragment, its view model or its
 * navigation listener. Each branch other than kind 0 ends in Unit, so the when still yields Any.
 */
package app.submenu

import com.norsato.navigation.VTVprimeNavigationDrawer
import app.host.ActivityHost as MainActivity
import vn.norsato.seenow.tv.presentation.main.submenu.SubmenuFragment
import app.binding2.BrowseFragmentBinding

/**
 * kind 0 builds the adapter, 1 moves focus into the content pane, 2 goes back to the drawer,
 * any other value moves focus onto the submenu list unless the drawer is open.
 */
class SubmenuFragmentAction (val fragment: SubmenuFragment, val kind: Int): () -> Any {

    override operator fun invoke(): Any = when(kind){
       0->{
           SubmenuAdapter(
               onListFocus = SubmenuFragmentAction(fragment,1),
               onBackToDrawer = SubmenuFragmentAction(fragment,2),
               onMoveUp = SubmenuScrollAction(fragment,0),
               onMoveDown = SubmenuScrollAction(fragment,1),
               onSubmenuSelected=SubmenuItemAction(fragment,0),
               onSubmenuFocused = SubmenuItemAction(fragment,1)
           )
       }
        1->{
            // Focus state is cleared before focus moves, so SubmenuItemAction ignores tab focus
            // events while the content pane holds focus.
            fragment.viewModel.actions.tryEmit(FocusOnMenu(false))
            fragment.viewModel.actions.tryEmit(FocusOnSubmenu(null))

            (fragment.binding as BrowseFragmentBinding ).fragmentContainer.requestFocus()
            Unit
        }
        2->{
            fragment.navigationListener?.focusNavigationDrawer()
            Unit
        }
        else->{
            val host = fragment.navigationListener
            // With no navigation listener, nothing happens; with the drawer open, both the state
            // and the focus stay as they are.
            if (host != null && !host.binding.navigationDrawer.isOpen) {
                fragment.viewModel.actions.tryEmit(FocusOnMenu(true))
                (fragment.binding as BrowseFragmentBinding ).gridView.requestFocus()
            }
            Unit
        }



    }

}
