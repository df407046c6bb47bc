package app.cast.toast

/** A content is being loaded and checked; the state timeout turns a stuck opening into BlockedError. */
data object OpeningChannelState : ChannelState()
