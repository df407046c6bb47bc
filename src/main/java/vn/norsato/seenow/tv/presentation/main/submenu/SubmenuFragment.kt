/*
 * Shows a submenu's tabs in a grid and the rows of the selected tab. Once the view exists, two
 * collectors read the view model's uiState. One runs only while the view is at least STARTED: it
 * sends the tab list to the adapter and, when no tab is selected, emits SelectSubmenu for the
 * first one. The other hands the selected submenu to SubmenuContentLoader each time its menu id
 * changes. The binding is held from onCreateView to onDestroyView.
 */
package vn.norsato.seenow.tv.presentation.main.submenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import app.binding2.BrowseFragmentBinding
import app.host.ActivityHost
import app.submenu.SelectSubmenu
import app.submenu.SubmenuAdapter
import app.submenu.SubmenuContentLoader
import app.submenu.SubmenuFragmentAction
import app.submenu.SubmenuTabUiModel
import app.submenu.SubmenuViewModel
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * A submenu section: its tabs across the top and, below, the rows of the selected tab
 * ([SubmenuContentFragment]). The first tab is selected when none is.
 */
class SubmenuFragment : Fragment(), GeneratedComponentManager<Any> {

    /** The main activity, set when the fragment is created for a menu. */
    var navigationListener: ActivityHost? = null

    /**
     * Another name for navigationListener: reading or setting either one uses the same field.
     */
    var listener: ActivityHost?
        get() = navigationListener
        set(value) {
            navigationListener = value
        }

    var binding: ViewBinding? = null

    val viewModel: SubmenuViewModel by viewModels()

    /**
     * Lazy per fragment instance, so the same adapter is kept across view recreation and is
     * attached to each new grid view.
     */
    private val adapter by lazy { SubmenuFragmentAction(this, 0).invoke() as SubmenuAdapter }

    private val componentManager by lazy { FragmentComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Hilt's fragment factory wraps the default one, and viewModels() builds the view model with
     * it.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val browseBinding = BrowseFragmentBinding.inflate(inflater, container, false)
        binding = browseBinding
        browseBinding.gridView.adapter = adapter
        return browseBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // The collection stops when the view falls below STARTED and starts again when it
            // returns, so the tabs are rebuilt from the current state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    val selectedId = state.selectedSubmenu?.menu?.id
                    // With tabs A and B and B selected, this submits (A, false) and (B, true).
                    // With nothing selected, every tab is false.
                    adapter.submitList(state.submenus.map { SubmenuTabUiModel(it.menu, it.menu.id == selectedId) })
                    if (state.selectedSubmenu == null) {
                        // When the submenu list is empty, nothing is emitted and the selection
                        // stays null.
                        state.submenus.firstOrNull()?.let { viewModel.actions.tryEmit(SelectSubmenu(it)) }
                    }
                }
            }
        }
        // Unlike the collector above, this one is not limited to STARTED. Because
        // distinctUntilChanged compares only menu ids, a new state with the same selected id does
        // not load the rows again.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.uiState.map { it.selectedSubmenu }.filterNotNull()
                .distinctUntilChanged { old, new -> old.menu.id == new.menu.id }
                .collect { SubmenuContentLoader(this@SubmenuFragment).load(it) }
        }
    }

    /** Gives the focus to the tabs (from the drawer). */
    fun focusSubmenu() {
        SubmenuFragmentAction(this, 3).invoke()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here means the fragment does not keep the destroyed view.
        binding = null
    }
}
