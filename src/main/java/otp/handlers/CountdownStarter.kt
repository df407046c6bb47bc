/*
 * Runs sendOtpOnTick for remainingTime's current value and for each later change.
 */
package otp.handlers

import kotlinx.coroutines.flow.collectLatest

suspend fun startCountdown(viewModel: OtpViewModel) {
    viewModel.remainingTime.collectLatest {
        sendOtpOnTick(viewModel)
    }
}
