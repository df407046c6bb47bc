package app.submenu

/** Whether the focus is on the submenu list (true) or has moved into the content. */
data class FocusOnMenu(val isFocus: Boolean)
