package app.cast.toast

/** A toast about the Cast sender: connected or disconnected. */
sealed interface CastToastEvent
