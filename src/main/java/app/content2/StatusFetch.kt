package app.content2

import download.DownloadController

/**
 * Unfollows the named studio profile through sparseIndex, passing the name unchanged.
 */
suspend fun DownloadController.StatusFetch(studioName: String) =
    sparseIndex.unfollowStudioProfile(studioName)
