/*
 * Authenticates the OTP against the current lastToken, then exchanges the returned authorization
 * code through AuthorizationCodeLogin. The step reports true only when that exchange yields a
 * non-empty token, and errors become a failed Result.
 */
package app.drm

import app.graphql.AuthRemoteDataSource
import app.signin.OtpVerifiedStep
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AuthRepository.ValidateResponseToken(
    otp: String
): Result<OtpVerifiedStep> {
    return withContext(Dispatchers.IO) {
        runCatching {
            val result =
                authService
                    .authenticate(
                        socialToken = otp,
                        deviceSession = lastToken
                    )

            val (token) = AuthorizationCodeLogin(result.authorizationCode)
            OtpVerifiedStep(token.isNotEmpty())
        }
    }
}
