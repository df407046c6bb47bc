/*
 * Unfollows the named studio profile through the API's sparseIndex.
 */
package app.content2

import app.content2.ContentApi as DownloadController

suspend fun DownloadController.StatusFetch(studioName: String) =
    sparseIndex.unfollowStudioProfile(studioName)
