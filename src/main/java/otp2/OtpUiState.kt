package otp2

import app.model.OtpChannel

/**
 * The state of the OTP channel screen: sending the code, sent through a channel, or an error
 * (ErrorState).
 */
sealed interface OtpUiState {
    /** The code is being sent. */
    object Idle : OtpUiState

    data class Sent(val channel: OtpChannel) : OtpUiState
}
