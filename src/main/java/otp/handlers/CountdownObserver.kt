/*
 * Passes each seconds-left value to an OtpUiUpdater in mode 0, which updates the resend buttons.
 */
package otp.handlers

import kotlinx.coroutines.flow.StateFlow
import vn.norsato.seenow.tv.presentation.login.v2.otp.InputOTPFragment

suspend fun observeCountdown(
    secondsLeft: StateFlow<Long>,
    fragment: InputOTPFragment
) {
    secondsLeft.collect(OtpUiUpdater(secondsLeft, fragment, 0))
}
