/*
 * Sends a code through updateProfile on the given channel. Success stores the send time for this
 * phone number and sets SentState. Failure sets MessageError with the exception's message.
 */
package otp.handlers

import app.login2.MessageError
import app.login2.SentState
import app.model.OtpChannel
import app.error.messageOf as toMessage

suspend fun sendOtpCoroutine(viewModel: OtpViewModel, channel: OtpChannel, phoneNumber: String) {
    val result = viewModel.loginRepository.updateProfile(channel)
    if (result.isSuccess) {
        viewModel.preferencesRepo.saveOtpSentTime(System.currentTimeMillis(), phoneNumber)
        viewModel.uiState.value = SentState
    }
    result.exceptionOrNull()?.let {
        viewModel.uiState.value = MessageError(it.toMessage())
    }
}
