package app.callbacks

import com.norsato.navigation.VTVprimeNavigationDrawer
import vn.norsato.seenow.tv.presentation.main.MainActivity
import vn.norsato.seenow.tv.presentation_compose.screens.search.SearchComposeFragment

// kind 0 opens the menu of the hosting MainActivity; any other kind calls
// restoreFocus() on the fragment unless the navigation drawer is open.
class SearchFragmentAction(val fragment: SearchComposeFragment, val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // A null host is a silent no-op; a host that is not a MainActivity throws
                // ClassCastException.
                val host = fragment.screenHost
                if (host != null) {
                    (host as MainActivity).openMenu()
                }
            }
            else -> {
                val host = fragment.screenHost
                if (host != null) {
                    val binding = (host as MainActivity).binding
                    // Focus is restored only while the drawer is closed; with it open nothing
                    // happens.
                    if (!binding.navigationDrawer.isOpen) {
                        fragment.restoreFocus()
                    }
                }
            }
        }
    }
}
