/*
 * A callback that takes a channel code and writes it into the view model's focusState. Kind 0
 * marks the code FOCUSED and any other kind marks it CLICK, so one class can serve both focus and
 * click handlers.
 */
package app.channel2

import app.state.ChannelUiState
import app.state.FocusState

class ChannelSelectAction(private val viewModel: ChannelViewModel, private val kind: Int) : Function1<String, Unit> {

    override fun invoke(channelCode: String) {
        when (kind) {
            0 -> {
                viewModel.focusState.value = ChannelUiState(
                    channelCode, FocusState.FOCUSED)
            }

            else -> {
                viewModel.focusState.value = ChannelUiState(
                    channelCode, FocusState.CLICK)
            }
        }

    }

}
