package app.config

import app.cast.toast.ChannelState
import app.cast.toast.PlaybackResult
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent

/**
 * States other than a PlaybackResult give null, as does a PlaybackResult with no content.
 */
fun ChannelState.getPlayingContent(): PlayingContent? =
    (this as? PlaybackResult)?.playingContent
