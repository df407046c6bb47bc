package app.login2

/**
 * One state of a sign-in step. The screens handle a state once and then put the step back to its
 * idle state, so the same state set again is seen again.
 */
sealed class LoginUiState {
    typealias Idle = IdleState
    typealias ShowLoading = LoadingState
    typealias LoadingState = app.login2.LoadingState
    typealias EdtError = app.login2.EdtError
    typealias MessageError = app.login2.MessageError
    typealias OtpLimitExceeded = OtpLimitState
    typealias RetryExceeded = RetryLimitState

    // The passcode step's names (FlowCollectorAdapter kind 3): Error is the passcode tried too often.
    typealias Loading = LoadingState
    typealias Reset = IdleState
    typealias Error = RetryLimitState
    typealias Finished = VerifiedState

    /** The step is done and the flow moves on. */
    object Navigate : LoginUiState()

    /** The phone number does not start with 0. */
    object InvalidPhone : LoginUiState()
}

typealias EventFragment = LoginUiState

typealias MessageEvent = LoginUiState

object IdleState : LoginUiState()

object LoadingState : LoginUiState()

/** The phone is known to the server: the user chooses the channel of the OTP. */
object SuccessState : LoginUiState()

/** The server sent an OTP to the phone. */
object OtpState : LoginUiState()

/** The account has a passcode: the user enters it. */
object PassInputState : LoginUiState()

object OtpLimitState : LoginUiState()

object RetryLimitState : LoginUiState()

object VerifiedState : LoginUiState()

object SentState : LoginUiState()
