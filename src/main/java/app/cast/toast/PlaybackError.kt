/*
 * Failed PlaybackResult carrying a PlayerError. The content-only constructor defaults the error to
 * UnknownError.instance, and toString prints Error rather than the class name.
 */
package app.cast.toast

import app.errors.PlayerError
import app.errors.UnknownError
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent

data class PlaybackError(
	val error: PlayerError,
	override val playingContent: PlayingContent?,
) : PlaybackResult() {
	constructor(content: PlayingContent) : this(UnknownError.instance, content)

	override fun toString(): String = "Error(error=$error, playingContent=$playingContent)"
}
