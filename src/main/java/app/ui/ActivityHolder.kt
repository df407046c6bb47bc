package app.ui

/** An activity that holds the main screen with its navigation drawer. */
interface ActivityHolder
