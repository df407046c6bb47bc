/*
 * Checks the code through requestCode and maps the outcome to uiState. Failure becomes
 * MessageError with the exception's message. Success becomes VerifiedState only when the result
 * equals VerifySuccess; any other result becomes an error string resource.
 */
package otp.handlers

import app.login2.MessageError
import app.login2.VerifiedState
import app.error.messageOf as toMessage
import verification.VerifySuccess

suspend fun verifyPhone(viewModel: OtpViewModel, phoneNumber: String) {
    val result = viewModel.otpRepository.requestCode(phoneNumber)
    val exception = result.exceptionOrNull()
    val uiState = viewModel.uiState
    exception?.let {
        uiState.value = MessageError(it.toMessage())
    }
    if (result.isSuccess) {
        if (result.getOrNull() == VerifySuccess) {
            uiState.value = VerifiedState
        } else {
            val errorMessage = viewModel.context.getString(2131952111)
            uiState.value = MessageError(errorMessage)
        }
    }
}
