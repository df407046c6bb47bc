/*
 * Suspendable callable that fetches one page of episodes for a season from the content service and
 * maps the raw response into an EpisodePageResult through ContentMappers.toEpisodePage.
 */
package app.content2

import app.content2.ContentMappers as AppUtils

class ContentPageFetch constructor(
    private val repository: ContentRepository2,
    private val key: String,
    private val pageSize: Int,
    private val pageIndex: Int
) : suspend () -> EpisodePageResult {

    override suspend fun invoke(): EpisodePageResult {
        // pageIndex is passed unchanged as the offset, and key is used as the season id.
        val response = repository.contentService.fetchEpisodes(
            offset = pageIndex,
            limit = pageSize,
            seasonId = key,
        )

        return AppUtils.toEpisodePage(response)
    }
}
