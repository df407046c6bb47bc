/*
 * Fetches the contents of one homepage block by id, tells the config repository that content
 * loaded, then maps the response to overview items.
 */
package app.content2

import app.util2.toOverviewItems
import app.content2.ContentApi as DownloadController
import app.util2.OverviewPage as StudioProfileResponse

class ContentDetailLoader(
    private val api: DownloadController,
    private val contentId: String
) {
    suspend operator fun invoke(): StudioProfileResponse {
        // The two nulls and the size of 30 are passed as given. If this fetch throws,
        // onContentLoaded on the next line never runs.
        val result = api.store.fetchHomepageBlockContents(contentId, null, null, 30)
        api.configRepository.onContentLoaded()

        return result.toOverviewItems()
    }
}
