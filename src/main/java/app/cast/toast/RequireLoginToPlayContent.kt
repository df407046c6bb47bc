/*
 * Playback requirement asking for login, with an optional message that defaults to null.
 */
package app.cast.toast

data class RequireLoginToPlayContent(
	val message: String? = null,
) : PlaybackRequirement()
