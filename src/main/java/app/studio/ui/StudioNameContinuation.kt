package app.studio.ui

private suspend fun StudioViewModel.followStudio(): Result<Boolean> {
    val service = apiService
    val studioProfile = currentProfile()
    // With no loaded profile the request is sent with an empty id.
    val studioId = studioProfile?.id.orEmpty()
    currentProfile()
    return service.r(studioId)
}
