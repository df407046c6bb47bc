/*
 * Sends an OTP code when the SMS or ZNS button is clicked and reports progress through the view
 * model's state flow. The work runs in viewModelScope on Dispatchers.Default: the state first goes
 * to loading, then the view model's isLoading flag picks one of two backends, and on success the
 * send time is stored for the phone before Sent is published.
 */
package otp2

import android.view.View
import androidx.lifecycle.viewModelScope
import app.model.OtpChannel
import app.error.messageOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import vn.norsato.seenow.tv.presentation.login.v2.otp_channels.OtpChannelsSelectionFragment
import otp2.OtpUiState.Idle as Loading
import otp2.OtpUiState.Sent as SuccessState

/**
 * Listener cho nút gửi mã OTP: [isSms] chỉ ra kênh gửi mã (nút SMS vs ZNS).
 */
class OtpSendClickListener(
    private val fragment: OtpChannelsSelectionFragment,
    private val isSms: Boolean,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        sendOtp(if (isSms) OtpChannel.SMS else OtpChannel.ZNS)
    }

    private fun sendOtp(channel: OtpChannel) {
        val viewModel = fragment.viewModel
        // Read before the launch, so the coroutine uses the flag as it was at click time, just
        // like phone below.
        val useResetPassword = viewModel.isLoading
        val phone = fragment.requireLoginFlow().phone
        viewModel.viewModelScope.launch(Dispatchers.Default) {
            viewModel.state.update { Loading }
            val result = if (useResetPassword) {
                viewModel.authRepository.updateProfile(channel)
            } else {
                viewModel.dataSource.syncAccount(channel)
            }
            if (result.isSuccess) {
                viewModel.preferencesRepo.saveOtpSentTime(System.currentTimeMillis(), phone)
                viewModel.state.update { SuccessState(channel = channel) }
            }
            // A failure skips the saved time and passes its possibly null message into ErrorState.
            result.exceptionOrNull()?.let { throwable -> viewModel.state.update { ErrorState(throwable.messageOf()) } }
        }
    }
}
