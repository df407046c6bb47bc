/*
 * Runs one sign-in attempt on the IO dispatcher and maps the server's answer to the next
 * LoginStep, returning any thrown error as a failed Result. Each attempt sends the previous
 * lastToken as its nonce and stores the new token, so attempts chain. An auth code finishes the
 * login, and without one nextStep picks the follow-up step.
 */
package app.drm

import app.auth.LoginErrorData
import app.auth.LoginNextStep
import app.graphql.AuthRemoteDataSource
import app.content2.AnalyticsTracker
import app.model.ErrorType
import app.model.GenericErrorResult
import app.signin.LoggedInStep
import app.signin.LoginStep
import app.signin.MultiFactorStep
import app.signin.RestorationApprovalStep
import app.signin.VerifyOtpStep
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import vn.norsato.seenow.tv.R

suspend fun AuthRepository.LoginFlow(
    username: String?
): Result<LoginStep> {
    return withContext(Dispatchers.IO) {
        runCatching {
            val result =
                authService
                    .signIn(
                        username = username,
                        nonce = lastToken
                    )

            // Stored before branching, so later OTP sending and validation calls use this
            // attempt's token even when no auth code came back.
            lastToken = result.token
            val authCode = result.authCode

            if (authCode != null) {
                val (token) = requestAuthStep(authCode)
                // An empty token from requestAuthStep is reported as a cancelled login rather than
                // as success.
                if (token.isEmpty()) {
                    throw Exception(context.getString(R.string.login_cancelled))
                }

                (sessionHolder.tracker as AnalyticsTracker).analytics.setUserId(
                    (authService as AuthRemoteDataSource).tokenStore.userId
                )

                LoggedInStep
            } else {
                when (result.nextStep) {
                    LoginNextStep.MultiFactor -> MultiFactorStep
                    LoginNextStep.VerifyOTP -> VerifyOtpStep(result.otpInfo)
                    LoginNextStep.RestorationApproval -> RestorationApprovalStep(result.restorationInfo)
                    // Too many failed attempts becomes an unauthorized error. Inside runCatching
                    // it reaches the caller as a failed Result, not as a thrown exception.
                    LoginNextStep.FailTooManyTimes -> throw GenericErrorResult(
                        ErrorType.UNAUTHORIZED,
                        "Đăng nhập thất bại nhiều lần. Vui lòng chọn \"Quên mật khẩu\" để cài đặt lại mật khẩu của bạn.",
                        LoginErrorData()
                    )

                    else -> throw Exception("Unknown next step")
                }
            }
        }
    }
}
