/*
 * Action that asks the view model to make one tab the selected one; the view model drops an action
 * whose tab equals the current selection.
 */
package app.submenu

class SelectSubmenu(val submenu: SubmenuTabUiModel){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SelectSubmenu) return false

        if (submenu != other.submenu) return false

        return true
    }

    override fun hashCode(): Int {
        return submenu.hashCode()
    }

    override fun toString(): String {
        return "SelectSubmenu(submenu=$submenu)"
    }


}
