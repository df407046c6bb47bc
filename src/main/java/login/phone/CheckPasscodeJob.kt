/*
 * Runs the passcode login step: passcodeRepo.login is called with the phone number and passcode,
 * and the outcome is written to the view model's uiState. Failures go through
 * PhoneViewModel.handleError, true sets SuccessState and false sets a MessageError.
 */
package login.phone

import app.login2.MessageError
import app.login2.SuccessState
import app.login2.LoginUiState as UiState

internal suspend fun checkPasscodeJob(
    viewModel: PhoneViewModel,
    phoneNumber: String,
    passcode: String?
) {
    val uiState = viewModel.uiState
    val result = viewModel.passcodeRepo.login(phoneNumber, passcode)

    result.exceptionOrNull()?.let { error ->
        PhoneViewModel.handleError(viewModel, error)
    }

    if (result.isSuccess) {
        // The success value must be a Boolean; any other type throws ClassCastException here.
        val isValid = result.getOrThrow() as Boolean
        if (isValid) {
            // Retries compareAndSet until it wins, so SuccessState replaces whatever value is
            // current, even one set concurrently.
            while (true) {
                val current = uiState.value
                if (uiState.compareAndSet(current, SuccessState)) break
            }
        } else {
            // A false result shows a fixed string resource, not a server message.
            val errorMessage = viewModel.context.getString(2131952634)
            uiState.value = MessageError(errorMessage)
        }
    }
}
