/*
 * Holds the phone login screen's state along with its repositories, a Context used for strings and
 * the OTP preferences. uiState is the MutableStateFlow that the login jobs write and the mode-0
 * collector resets to IdleState. pendingPhone holds a phone number waiting to be submitted.
 * handleError turns a failed login call into OtpLimitState, RetryLimitState or MessageError.
 */
package login.phone

import android.content.Context
import androidx.lifecycle.ViewModel
import app.error.messageOf
import app.network.GenericErrorResult
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.content2.OtpPrefs
import app.login2.IdleState
import app.login2.MessageError
import app.login2.OtpLimitState
import app.login2.RetryLimitState
import app.login2.LoginUiState as UiState
import app.adapter.AuthActions
import app.adapter.MultiAdapter

class PhoneViewModel(
    val otpRepo: AuthActions,
    val passcodeRepo: AuthActions,
    private val errorMapper: MultiAdapter,
    val context: Context,
    val preferencesRepo: OtpPrefs
) : ViewModel() {

    @JvmField val pendingPhone = MutableStateFlow<String?>(null)
    val pendingPhoneFlow: StateFlow<String?> = pendingPhone.asStateFlow()

    /**
     * Starts at IdleState, which is also the value the collector resets to after handling each
     * state.
     */
    val uiState = MutableStateFlow<UiState>(IdleState)
    val uiStateFlow: StateFlow<UiState> = uiState.asStateFlow()

    companion object {
        // Only GenericErrorResult carries an errorCode. Two codes map to dedicated limit states,
        // and every other error, typed or not, becomes a MessageError with text from messageOf.
        // For example, the code "passcode_retry_exceeded" gives RetryLimitState, which the
        // collector shows as a snackbar.
        internal fun handleError(viewModel: PhoneViewModel, error: Throwable) {
            val uiState = viewModel.uiState
            if (error is GenericErrorResult) {
                val code = error.errorCode
                if (code == "otp_limitation_exceeded") {
                    // Each loop re-reads the value and retries compareAndSet until it succeeds, so
                    // the new state always replaces the current one.
                    while (true) {
                        val current = uiState.value
                        if (uiState.compareAndSet(current, OtpLimitState)) break
                    }
                } else if (code == "passcode_retry_exceeded") {
                    while (true) {
                        val current = uiState.value
                        if (uiState.compareAndSet(current, RetryLimitState)) break
                    }
                } else {
                    while (true) {
                        val current = uiState.value
                        // A new MessageError is built on every attempt of the loop.
                        if (uiState.compareAndSet(current, MessageError(error.messageOf()))) break
                    }
                }
            } else {
                while (true) {
                    val current = uiState.value
                    if (uiState.compareAndSet(current, MessageError(error.messageOf()))) break
                }
            }
        }
    }
}
