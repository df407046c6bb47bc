package app.errors

/** The player's errors are the PlaybackError kinds (title, description and action strings). */
typealias PlayerError = PlaybackError
