package app.player4

import kotlinx.coroutines.flow.update

/** The number dialer found the channel dialed: the live player opens it (moved from PlayerEventReporter, its else branch). */
internal class DialedChannel(val viewModel: PlayerViewModel) : (String, String) -> Unit {
    override fun invoke(p1: String, p2: String) {
                val channelId = p1 as String
                val channelName = p2 as String
                // The old error is cleared before switching, so it does not stay visible while the
                // new channel loads. The null detailId makes the content a CHANNEL.
                viewModel.errorState.update { null }
                viewModel.changeChannel(channelId, channelName, null)
    }
}
