/*
 * Asks the studio service, inside runOnIo, to follow the loaded studio, sent as a one-element
 * list.
 */
package app.studio.ui

import app.coroutine.runOnIo

internal suspend fun StudioViewModel.followStudio(): Result<Boolean> {
    val service = apiService
    val studioProfile = currentProfile()
    // If no profile has loaded, the id sent is empty.
    val studioId = studioProfile?.id.orEmpty()
    currentProfile()
    return runOnIo { studioRepository.studioService.followStudioProfiles(listOf(studioId)) }
}
