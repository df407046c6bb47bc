package app.drm

import android.content.Context
import android.util.Base64
import app.adapter.MultiAdapter
import app.auth.LoginType
import app.auth.NextStep
import app.config.ClientConfig
import app.content.UserType
import app.graphql.AuthInterceptor
import app.model.AuthorizeResult
import app.model.OtpChannel
import app.network.ErrorResponse
import app.network.ErrorType
import app.network.GenericErrorResult
import app.signin.OtpVerifiedStep
import java.security.MessageDigest
import java.security.SecureRandom
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext
import verification.Call
import verification.PasscodeRequired
import verification.VerifyOTP
import verification.VerifySuccess

/**
 * The app's sign-in over the identity API. A phone sign-in goes step by step (the number, the OTP
 * channel, the OTP, the passcode); the identity service keys it by the number, kept in [lastToken],
 * and [nonce] is the PKCE verifier of its authorization code. Also the device code of the QR
 * sign-in, the tokens and the sign-out.
 */
class AuthRepository(
    val authService: AuthInterceptor,
    val clientConfig: ClientConfig,
    val sessionHolder: MultiAdapter,
    val context: Context,
    private val dispatcher: CoroutineDispatcher,
) {
    var lastToken = ""
    var nonce: String? = null

    /** Tells whether the viewer is signed in. */
    val userProfile get() = authService

    /** Whether a session's token is stored, again after each sign-in and sign-out made here. */
    val state = MutableStateFlow(clientConfig.accessToken.isNotEmpty())

    private fun <T> T.storedSession(): T = also { state.value = clientConfig.accessToken.isNotEmpty() }

    fun resetState() {
        lastToken = ""
        nonce = null
    }

    /**
     * Starts the sign-in of [phone] ([captchaToken] proves the captcha): which step comes next. To
     * recover a passcode ([type] RECOVER_PASS) the number only has to be known.
     */
    suspend fun loginWithNonce(phone: String, passcode: String?, captchaToken: String?, type: LoginType): Result<Call> =
        withContext(dispatcher) {
            runCatching {
                lastToken = phone
                val result = authorizeStep(passcode.orEmpty(), captchaToken)
                when (result.nextStep) {
                    NextStep.PASSCODE_REQUIRED -> if (type == LoginType.RECOVER_PASS) VerifySuccess else PasscodeRequired
                    NextStep.OTP_CHANNEL_REQUIRED -> VerifySuccess
                    NextStep.OTP_REQUIRED -> VerifyOTP(result.isNewUser)
                    else -> signedIn(result)
                }
            }
        }

    /** Asks for the first OTP of the sign-in under way, by [channel]. */
    suspend fun sendAuthRequest(channel: OtpChannel): Result<Unit> =
        withContext(dispatcher) { runCatching { authService.requestOtp(lastToken, channel) } }

    /** Sends the OTP of the sign-in under way again, by [channel]. */
    suspend fun submitAuthForm(channel: OtpChannel): Result<Unit> = SubmitAccountRequest(channel)

    /** Checks [otp]: VerifySuccess once it is right, whether a passcode is to be set or not. */
    suspend fun verifyOtp(otp: String): Result<Call> =
        withContext(dispatcher) {
            runCatching {
                val result = authService.checkPasscode(otp, lastToken)
                result.authorizationCode?.let { AuthorizationCodeLogin(it) }
                VerifySuccess
            }
        }

    /** Sets the passcode of the account whose OTP was verified, and signs in with it. */
    suspend fun signUp(passcode: String): Result<OtpVerifiedStep> = ValidateResponseToken(passcode).storedSession()

    /** Signs in with [passcode]: VerifySuccess, or the step the passcode did not end. */
    suspend fun login(passcode: String): Result<Call> =
        withContext(dispatcher) { runCatching { signedIn(authorizeStep(passcode, null)) } }

    /** Whether the device code was authorized on another device; the tokens are then stored. */
    suspend fun authorize(deviceCode: String): Result<Boolean> =
        withContext(dispatcher) { runCatching { authService.pollDeviceVerification(deviceCode).storedSession() } }

    suspend fun refreshSession(): Result<Unit> = RefreshTokenAction()

    /** Whether the viewer is signed in. */
    suspend fun checkSession(): Result<Boolean> = runCatching { authService.getAccountType() == UserType.USER }

    /** Signs out (LogoutAction): the session ends on the server and here, and analytics forgets the user. */
    suspend fun clearSession(): Result<Boolean> = LogoutAction().storedSession()

    suspend fun logoutUser(reason: String): Result<Boolean> = clearSession()

    /** Starts a sign-in of [phone] that recovers its passcode. */
    suspend fun resetPassword(phone: String): Result<Call> = loginWithNonce(phone, null, null, LoginType.RECOVER_PASS)

    /** Starts a sign-in of [phone]. */
    suspend fun sendOtp(phone: String): Result<Call> = loginWithNonce(phone, null, null, LoginType.LOGIN)

    /** One authorize call of the sign-in under way, with a new PKCE verifier. */
    private suspend fun authorizeStep(passcode: String, captchaToken: String?): AuthorizeResult {
        val verifier = ByteArray(32).also { SecureRandom().nextBytes(it) }.let { base64Url(it) }
        nonce = verifier
        val challenge = base64Url(MessageDigest.getInstance("SHA-256").digest(verifier.toByteArray()))
        val result = authService.signIn(
            phoneNumber = lastToken,
            passcode = passcode,
            codeChallenge = challenge,
            deviceSession = lastToken,
            attestationToken = captchaToken,
        )
        if (result.nextStep == NextStep.PASSCODE_RETRY_EXCEEDED) {
            throw GenericErrorResult(ErrorType.UNAUTHORIZED, null, ErrorResponse(code = "passcode_retry_exceeded", nextStep = result.nextStep))
        }
        return result
    }

    /** VerifySuccess once [result] carries a code and its tokens are stored, else the step asked for. */
    private suspend fun signedIn(result: AuthorizeResult): Call {
        val code = result.authorizationCode ?: return if (result.nextStep == NextStep.OTP_REQUIRED) VerifyOTP(result.isNewUser) else PasscodeRequired
        AuthorizationCodeLogin(code)
        return VerifySuccess.storedSession()
    }

    private fun base64Url(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}
