/*
 * Pairs one menu entry with whether it is the selected tab, and compares by both values, so the
 * same menu selected and unselected gives two unequal tabs.
 */
package app.submenu

import app.menu2.MenuData

class SubmenuTabUiModel constructor(val menu: MenuData, val isSelected: Boolean) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubmenuTabUiModel) return false

        if (menu != other.menu) return false
        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = menu.hashCode()
        // Combines the two hashes in the usual 31-based way, so tabs that are equal also hash
        // alike.
        result = 31 * result + isSelected.hashCode()
        return result
    }

    override fun toString(): String {
        return "SubmenuTabUiModel(menu=$menu, isSelected=$isSelected)"
    }
    


}
