package verification

/**
 * The answer of an identity call that tells the app which step comes next.
 */
sealed class Call

/** The account has a passcode: it is asked next. */
object PasscodeRequired : Call()

/** The phone is verified; the OTP channel is chosen next. */
object VerifySuccess : Call()
