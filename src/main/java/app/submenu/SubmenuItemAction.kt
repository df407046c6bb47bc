/*
 * Tab callbacks: kind 0 emits a selection, and any other kind emits a focus change only while the
 * state says the tab list holds focus, so focusedSubmenu stays cleared while the content pane has
 * focus.
 */
package app.submenu

import vn.norsato.seenow.tv.presentation.main.submenu.SubmenuFragment

class SubmenuItemAction(val fragment: SubmenuFragment, val kind: Int) : Function1<SubmenuTabUiModel, Unit>{

    override operator fun invoke(menu: SubmenuTabUiModel) {
        if (kind == 0) {
            fragment.viewModel.actions.tryEmit(SelectSubmenu(menu))
        } else {
            if (fragment.viewModel.currentState.isFocusingOnMenu) {
                fragment.viewModel.actions.tryEmit(FocusOnSubmenu(menu))
            }

        }
    }
}
