package app.cast.toast

/** What the viewer must do before the content plays: sign in, subscribe, or wait for the event. */
sealed class PlaybackRequirement
