package app.player4

import androidx.lifecycle.viewModelScope
import app.dialer.NumberDialer

/**
 * The live player view model's lazy parts, by [kind] (the first commit's app.player4.ViewModelAction
 * under the name PlayerViewModel gives it): 2 is the channel number dialer, as ViewModelAction kind 2
 * builds it. ViewModelAction stays left out (kind 1's retry and kind 3's not-found event need the
 * player's one-shot event queue, not in the build), so a number that matches no channel shows nothing.
 */
internal class PlayerViewModelInitializer(val viewModel: PlayerViewModel, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        2 -> NumberDialer(viewModel.viewModelScope, FetchChannels(viewModel), DialedChannel(viewModel)) {}
        else -> null
    }
}
