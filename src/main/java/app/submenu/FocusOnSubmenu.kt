/*
 * Action that carries the tab now holding focus and compares by value; a null tab, emitted when
 * focus moves into the content pane, clears the focused tab in state.
 */
package app.submenu

class FocusOnSubmenu(val focusedSubmenu: SubmenuTabUiModel?) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FocusOnSubmenu) return false

        if (focusedSubmenu != other.focusedSubmenu) return false

        return true
    }

    override fun hashCode(): Int {
        // A null tab hashes to 0, matching equals, which treats two null-tab actions as equal.
        return focusedSubmenu?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "FocusOnSubmenu(focusedSubmenu=$focusedSubmenu)"
    }
}
