/*
 * Asks the studio service, inside runOnIo, to unfollow the loaded studio, and returns the Result.
 */
package app.studio.ui

import app.coroutine.runOnIo

internal suspend fun StudioViewModel.unfollowStudio(): Result<Boolean> {
    val studioApi = studioApi
    val currentStudio = currentProfile()
    // If no profile has loaded, the id sent is empty.
    val studioId = currentStudio?.id.orEmpty()
    currentProfile()

    return runOnIo { studioRepository.studioService.unfollowStudioProfile(studioId) }
}
