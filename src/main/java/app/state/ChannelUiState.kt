package app.state

/** How the channel list's current item got there: resting, focused by the remote, or clicked. */
enum class FocusState {
    IDLE,
    FOCUSED,
    CLICK,
}

/**
 * The channel list's current item ([id]: a channel code, or for the schedule's time a moment in
 * milliseconds) and how it got there.
 */
data class ChannelUiState(val id: Any?, val state: FocusState)
