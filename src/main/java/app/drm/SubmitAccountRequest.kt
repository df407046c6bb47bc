/*
 * Sends an OTP over the chosen channel for the session token kept by the last sign-in, wrapping
 * any error in a Result.
 */
package app.drm

import app.model.OtpChannel
import app.graphql.AuthRemoteDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun AuthRepository.SubmitAccountRequest(
    channel: OtpChannel
): Result<Unit> =
    withContext(Dispatchers.IO) {
        runCatching {
            authService
                .sendOtp(lastToken, channel)
            Unit
        }
    }
