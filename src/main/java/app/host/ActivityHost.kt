package app.host

import app.binding2.ActivityMainBinding

/** The activity that hosts the main screen's fragments; they reach it through this. */
interface ActivityHost {
    /** The main screen's views (the navigation drawer, the fragment container). */
    val binding: ActivityMainBinding

    /** Gives the focus back to the navigation drawer. */
    fun focusNavigationDrawer()

    /** The home page's back action: the focus goes back to the drawer. */
    fun onHomeAction()
}
