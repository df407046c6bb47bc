/*
 * Launches the send in viewModelScope only when a phone number is set, then restarts the resend
 * timer in every case.
 */
package otp.handlers

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

suspend fun sendOtpOnTick(viewModel: OtpViewModel) {
    val currentPhoneNumber = viewModel.phoneNumber
    val currentChannel = viewModel.otpChannel

    if (currentPhoneNumber.isNotEmpty()) {
        viewModel.viewModelScope.launch {
            sendOtpCoroutine(viewModel, currentChannel, currentPhoneNumber)
        }
    }
    viewModel.startResendTimer(viewModel.phoneNumber)
}
