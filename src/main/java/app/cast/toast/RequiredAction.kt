/*
 * PlaybackResult pairing a PlaybackRequirement with the content it applies to, which may be null.
 */
package app.cast.toast

import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent

data class RequiredAction(
	val action: PlaybackRequirement,
	override val playingContent: PlayingContent?,
) : PlaybackResult()
