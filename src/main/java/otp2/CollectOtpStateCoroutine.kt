package otp2

import app.flow.FlowCollectorAdapter
import kotlinx.coroutines.flow.StateFlow
import vn.norsato.seenow.tv.presentation.login.v2.otp_channels.OtpChannelsSelectionFragment
import otp2.OtpUiState as ConfigRepository

/**
 * Thu [uiState] cho fragment; không bao giờ kết thúc.
 */
suspend fun OtpChannelsSelectionFragment.collectOtpStateCoroutine(uiState: StateFlow<ConfigRepository?>) {
    // StateFlow collection never completes normally; cancel the calling coroutine to stop it.
    uiState.collect(FlowCollectorAdapter(2, uiState, this))
}
