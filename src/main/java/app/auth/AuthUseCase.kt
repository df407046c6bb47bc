/*
 * Thin wrapper that forwards each call to one AuthRepository method and returns that method's
 * result unchanged, adding no state or checks of its own.
 */
package app.auth

import app.drm.AuthRepository
import app.model.OtpChannel

class AuthUseCase(
    val authRepository: AuthRepository,
    int: Int
) {
    /**
     * Passes the email straight to logoutUser.
     */
    suspend fun signIn(email: String) = authRepository.logoutUser(email)
    suspend fun signOut() = authRepository.clearSession()
    suspend fun syncAccount(channel: OtpChannel) = authRepository.sendAuthRequest(channel)
    suspend fun login(passcode: String) = authRepository.login(passcode)

    /** At start, for a signed-in viewer: renews the session's tokens. */
    suspend fun loadConfig() = authRepository.refreshSession()
}
