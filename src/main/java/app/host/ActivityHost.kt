package app.host

/** The activity that hosts the main screen's fragments; they reach it through this. */
interface ActivityHost
