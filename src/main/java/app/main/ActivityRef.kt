package app.main

/** The activity the content rows hand their row actions to (the main activity). */
interface ActivityRef {
    /** Gives the focus to the navigation drawer. */
    fun openDrawer()

    /** Reloads the menus (and with them the chosen screen). */
    fun refresh()

    /** The second action of an action row (the sign-in or subscription offer). */
    fun handleRowAction()
}
