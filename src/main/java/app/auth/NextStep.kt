package app.auth

import kotlinx.serialization.Serializable

/**
 * The step the identity API asks for next when an authorize call does not end the sign-in.
 */
@Serializable
enum class NextStep {
    PHONE_REQUIRED,
    OTP_CHANNEL_REQUIRED,
    OTP_REQUIRED,
    PASSCODE_REQUIRED,
    PASSCODE_RETRY_EXCEEDED,
    RESTORATION_APPROVAL_REQUIRED,
}
