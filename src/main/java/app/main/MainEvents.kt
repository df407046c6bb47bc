package app.main

/** The main activity's events (MainStateCollector handles them). */
interface OpenChannelAction

/** The number dialed matches no channel. */
object AddLikeContinuation : OpenChannelAction

/** The user signed in: the drawer refreshes and welcomes them. */
object AddSavedContinuation : OpenChannelAction

/** The backup finished: the third menu opens. */
object BackupCompleted : OpenChannelAction
