/*
 * Fetches the latest VODs for arg and tag from the content service, passing a fixed 10 as the
 * second argument, and converts them to overview items.
 */
package app.content2

import app.util2.toOverviewItems
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem as OverviewEntity

suspend fun contentListFetch(contentRepository: ContentRepository, arg: String, tag: String?): List<OverviewEntity> {
    return contentRepository.contentService.fetchLatestVods(
        arg, 10, tag
    ).toOverviewItems()
}
