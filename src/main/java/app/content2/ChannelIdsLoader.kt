/*
 * Sends the one held id, as a one-element list, to the sparse index's follow call.
 */
package app.content2

import app.content2.ContentApi as DownloadController

class ChannelIdsLoader(
    private val api: DownloadController,
    private val ids: String,
) {

    suspend operator fun invoke() =
        api.sparseIndex.followStudioProfiles(listOf(ids))
}
