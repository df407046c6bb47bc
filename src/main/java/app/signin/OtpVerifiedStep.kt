package app.signin

/** The end of an OTP-verified step of the sign-in: [success] once the tokens are stored. */
data class OtpVerifiedStep(val success: Boolean)
