/*
 * Starts the phone login: otpRepo.login is called with the number and a device token, and the
 * returned Call decides the next uiState. PasscodeRequired leads to passcode entry, and VerifyOTP
 * stores the send time and moves to OTP entry. VerifySuccess, and any other Call, gives
 * SuccessState. Failures are mapped by PhoneViewModel.handleError, and the success block is then
 * skipped.
 */
package login.phone

import app.login2.OtpState
import app.login2.PassInputState
import app.login2.SuccessState
import app.login2.LoginUiState as UiState
import verification.Call
import verification.PasscodeRequired
import verification.VerifyOTP
import verification.VerifySuccess

internal suspend fun requestOtpJob(
    viewModel: PhoneViewModel,
    phoneNumber: String,
    deviceToken: String?
) {
    val uiState = viewModel.uiState
    val result = viewModel.otpRepo.login(phoneNumber, deviceToken)

    result.exceptionOrNull()?.let { error ->
        PhoneViewModel.handleError(viewModel, error)
    }

    if (result.isSuccess) {
        // The success value must be a Call, otherwise ClassCastException is thrown.
        val verifyAction = result.getOrThrow() as Call
        if (verifyAction is PasscodeRequired) {
            while (true) {
                val current = uiState.value
                if (uiState.compareAndSet(current, PassInputState)) break
            }
        } else {
            if (verifyAction is VerifySuccess) {
                while (true) {
                    val current = uiState.value
                    if (uiState.compareAndSet(current, SuccessState)) break
                }
            } else if (verifyAction is VerifyOTP) {
                // The send time is stored together with phoneNumber before OtpState is set. It is
                // therefore already saved when the collector navigates to INPUT_OTP.
                viewModel.preferencesRepo.saveOtpSentTime(System.currentTimeMillis(), phoneNumber)
                while (true) {
                    val current = uiState.value
                    if (uiState.compareAndSet(current, OtpState)) break
                }
            } else {
                // Call types other than the three checked above are also treated as success.
                while (true) {
                    val current = uiState.value
                    if (uiState.compareAndSet(current, SuccessState)) break
                }
            }
        }
    }
}
