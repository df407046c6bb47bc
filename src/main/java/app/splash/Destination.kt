package app.splash

/** The screen the splash hands over to. */
enum class Destination {
    MAIN,
    URGENT,
}

/** No dialog asked for yet. */
object InitialDialogState
