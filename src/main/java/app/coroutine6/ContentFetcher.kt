package app.coroutine6

import app.drm.ContentRepository
import serializers.OffsetPagination
import serializers.Pagination
import vn.norsato.seenow.tv.domain.model_v2.content.Episode
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem

/**
 * Pages of content beside what plays, from the content repository; [kind] tells the component's uses
 * apart: kind 0 the series' episodes, kind 1 the videos like a video.
 */
class ContentFetcher(val repository: ContentRepository, val kind: Int) {

    /** Up to [size] episodes of series [id] from [offset]. */
    suspend fun loadEpisodes(id: String, offset: Int, size: Int): Result<OffsetPagination<Episode>> =
        repository.fetchWithLimit(size, offset, id)

    /**
     * Up to [size] videos like video [id], in no particular category. The repository asks for the first
     * page only, so a later [cursor] gives the first page again.
     */
    suspend fun fetchContentList(id: String, size: Int, cursor: String?): Result<Pagination<OverviewItem>> =
        repository.fetchSearch(listOf(id), size, "")
}
