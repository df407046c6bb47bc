package app.validator

import app.drm.AuthRepository
import app.drm.UserSessionRepository

/**
 * The viewer's session after a sign-in: [validate] reads the signed-in state anew from the stored
 * tokens; [fetch] loads the signed-in viewer's profile (the main menu's drawer shows it) from the
 * session repository it is given.
 */
class CodeValidator(
    private val authRepository: AuthRepository,
    private val userSession: UserSessionRepository? = null,
) {
    suspend fun validate() {
        authRepository.checkSession()
    }

    suspend fun fetch() = userSession?.fetchProfile() ?: Result.success(null)
}
