/*
 * Successful PlaybackResult whose content is never null; toString prints Success(...).
 */
package app.cast.toast

import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent

data class PlaybackSuccess(
	override val playingContent: PlayingContent,
) : PlaybackResult() {
	override fun toString(): String = "Success(playingContent=$playingContent)"
}
