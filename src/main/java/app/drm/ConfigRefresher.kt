/*
 * Deletes the session repository's watch history each time it is invoked.
 */
package app.drm

import app.drm.UserSessionRepository

class ConfigRefresher(
    private val userSessionRepository: UserSessionRepository
) {
    suspend operator fun invoke() {
        userSessionRepository.deleteWatchHistory()
    }
}
