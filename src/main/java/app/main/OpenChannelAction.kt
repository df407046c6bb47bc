package app.main

/** Opens the channel with the given id. */
data class OpenChannel(val channelId: String) : OpenChannelAction
