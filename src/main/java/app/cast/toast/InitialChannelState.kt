package app.cast.toast

/** Before any content is asked for. */
data object InitialChannelState : ChannelState()
