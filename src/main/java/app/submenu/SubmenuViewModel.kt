/*
 * Keeps the submenu screen's state by folding every repository update and every action into one
 * StateFlow. Each source is mapped to a function from state to state, the four sources are merged,
 * and scan applies the functions in arrival order, starting from a default SubmenuUiState. Actions
 * come in through the shared actions flow, and currentState gives the latest value at once to
 * callers that gate their events on it.
 */
package app.submenu

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.content2.HomepageRepository
import app.menu2.MenuData
import app.menu2.MenuSection
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.scan
import kotlinx.coroutines.flow.stateIn

/**
 * Only the first five menus become tabs, each built unselected. A SelectSubmenu equal to the
 * current selection is filtered out before scan. stateIn collects eagerly in viewModelScope, so
 * the state is kept even with no observers.
 */
class SubmenuViewModel internal constructor(menuRepository: HomepageRepository) : ViewModel() {

    /**
     * Actions are not replayed; the extra buffer holds only those not yet delivered to collectors,
     * so tryEmit always succeeds.
     */
    val actions = MutableSharedFlow<Any>(replay = 0, extraBufferCapacity = Int.MAX_VALUE)

    // Every source turns into a state update that is folded into the current state
    val uiState: StateFlow<SubmenuUiState> =
        merge(
            menuRepository.observeSideNavSlotsActivity.map { menus ->
                { state: SubmenuUiState -> state.copy(submenus = menus.take(5).map { SubmenuTabUiModel(MenuData(it.menuId, it.title, it.icon, MenuSection.SUBMENU), false) }) }
            },
            actions.filterIsInstance<SelectSubmenu>()
                .filter { it.submenu != currentState.selectedSubmenu }
                .map { action ->
                    { state: SubmenuUiState -> state.copy(selectedSubmenu = action.submenu) }
                },
            actions.filterIsInstance<FocusOnSubmenu>()
                .map { action ->
                    { state: SubmenuUiState -> state.copy(focusedSubmenu = action.focusedSubmenu) }
                },
            actions.filterIsInstance<FocusOnMenu>()
                .map { action ->
                    { state: SubmenuUiState -> state.copy(isFocusingOnMenu = action.isFocus) }
                },
        )
            .scan(SubmenuUiState()) { state, update -> update(state) }
            .onEach { Log.d(javaClass.simpleName, it.toString()) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, SubmenuUiState())

    /**
     * Reads the StateFlow value directly, so it reflects only the updates that scan has already
     * applied.
     */
    val currentState: SubmenuUiState
        get() = uiState.value
}
