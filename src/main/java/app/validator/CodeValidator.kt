package app.validator

import app.drm.AuthRepository

/** The viewer's session after a sign-in: [validate] reads the signed-in state anew from the stored tokens. */
class CodeValidator(private val authRepository: AuthRepository) {
    suspend fun validate() {
        authRepository.checkSession()
    }
}
