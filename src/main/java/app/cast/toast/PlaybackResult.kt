package app.cast.toast

import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent

/** What the entitlement gate decided for a content: play it, ask for something first, or fail. */
sealed class PlaybackResult : ChannelState() {
	abstract val playingContent: PlayingContent?
}
