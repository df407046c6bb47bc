/*
 * Runs the passcode login and turns the repository result into a LoginUiState on the view model's
 * passcodeFlow, which the screen collects. A verified login also starts code validation and logs a
 * login event before posting Navigate. Every other outcome posts an error or limit state.
 */
package app.login3

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.error.messageOf
import app.login2.LoginUiState
import app.network.GenericErrorResult
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import verification.VerifySuccess

class LoginResultHandler(
    private val viewModel:PassViewModel,
    private val phoneNumber: String
) {
    suspend fun handle() {
        val result = viewModel.authRepository.login(viewModel.passcode)
        if (result.isSuccess) {
            when (result.getOrNull()) {
                is VerifySuccess -> {
                    // This is launched in viewModelScope rather than awaited, so Navigate is
                    // posted without waiting for validation to finish.
                    viewModel.viewModelScope.launch {
                        viewModel.codeValidator.validate()
                    }
                    val analyticsEvent = AnalyticsEvent(
                        "login",
                        maps = emptyMap()
                    )
                    viewModel.resources.logEvent(analyticsEvent)
                    viewModel.passcodeFlow.value = LoginUiState.Navigate
                }

                else -> {
                    // A success whose payload is not VerifySuccess is shown as an input error
                    // carrying the phone number.
                    viewModel.passcodeFlow.update { LoginUiState.EdtError(phoneNumber) }
                }
            }
        }

        // With a Kotlin Result only one of the two blocks acts. The two server codes map to
        // dedicated limit states, and other codes show the error's derived message.
        result.exceptionOrNull()?.let { error ->
            when (error) {
                is GenericErrorResult -> when (error.code()) {
                    "otp_limitation_exceeded" -> viewModel.passcodeFlow.update { LoginUiState.OtpLimitExceeded }
                    "passcode_retry_exceeded" -> viewModel.passcodeFlow.update { LoginUiState.RetryExceeded }
                    else -> viewModel.passcodeFlow.update {
                        LoginUiState.EdtError(error.messageOf())
                    }
                }

                else -> viewModel.passcodeFlow.update { LoginUiState.EdtError(phoneNumber) }
            }
        }
    }
}
