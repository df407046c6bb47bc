/*
 * Submenu tabs with the selected and focused ones; focus starts on the menu.
 */
package app.submenu

data class SubmenuUiState(
    val submenus: List<SubmenuTabUiModel> = emptyList(),
    val selectedSubmenu: SubmenuTabUiModel? = null,
    val isFocusingOnMenu: Boolean = true,
    val focusedSubmenu: SubmenuTabUiModel? = null,
)
