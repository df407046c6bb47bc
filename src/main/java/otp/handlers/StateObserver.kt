/*
 * Passes each UI state emission to an OtpUiUpdater in mode 1, which handles state changes, not the
 * countdown.
 */
package otp.handlers

import app.login2.LoginUiState as UiState
import kotlinx.coroutines.flow.StateFlow
import vn.norsato.seenow.tv.presentation.login.v2.otp.InputOTPFragment

suspend fun observeState(uiState: StateFlow<UiState>, inputOTPFragment: InputOTPFragment) {
    uiState.collect(OtpUiUpdater(uiState, inputOTPFragment, 1))
}
