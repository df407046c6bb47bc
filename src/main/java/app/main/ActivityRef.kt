package app.main

/** The activity the content rows hand their row actions to (the main activity). */
interface ActivityRef
