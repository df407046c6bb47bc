package app.studio.ui

private suspend fun StudioViewModel.unfollowStudio(): Result<Boolean> {
    val studioApi = studioApi
    val currentStudio = currentProfile()
    // Without a loaded profile, unfollow is requested with an empty id.
    val studioId = currentStudio?.id.orEmpty()
    currentProfile()

    return studioApi.unfollow(studioId)
}
