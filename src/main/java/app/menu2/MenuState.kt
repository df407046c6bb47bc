package app.menu2

/** Whether the navigation drawer holds the focus (expanded, titles shown) or not (icons only). */
enum class MenuState {
    NORMAL,
    FOCUS,
}
