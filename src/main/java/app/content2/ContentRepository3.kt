package app.content2

import app.content.CategoryTag
import app.coroutine.runOnIo
import app.coroutine.runWithContext
import app.coroutine4.TaskDispatcher
import app.graphql.CategoryApi
import app.graphql.EpisodeRemoteSource
import app.graphql.SearchApi
import app.model.SearchContextInput
import app.util2.AppUtils
import search2.SearchResult
import search2.SearchResultBlock

/**
 * Thin data-access layer that fetches feed data.
 */
class ContentRepository3(
    private val searchService: SearchApi,
    private val contentService: EpisodeRemoteSource,
    private val categoryService: CategoryApi,
    private val configRepository: ConfigRepository,
    private val dispatcher: TaskDispatcher,
) {

    /**
     * Reuses the popular-VOD call with a null page and the query as its tag.
     */
    suspend fun fetchByQuery(query: String): Result<List<OverviewEntity>> {
        return runWithContext(dispatcher) {
            contentService.fetchPopularVods(null, query).toOverviewItems()
        }
    }

    /**
     * Asks for genres but not channels, keeping only name and thumbnail.
     */
    suspend fun fetchDefault(): Result<List<CategoryResponse>> {
        return runOnIo {
            categoryService.listCategories(includeGenres = true, includeChannels = false)
                .categories.map { CategoryResponse(it.name, it.thumbnail) }
        }
    }

    /**
     * Calls with a null page and category.id as the tag.
     */
    suspend fun fetchPage(category: CategoryTag, page: Int): Result<List<OverviewEntity>> {
        return runWithContext(dispatcher) {
            contentService.fetchPopularVods(null, category.id).toOverviewItems()
        }
    }

    suspend fun fetchPopular(page: Int?, tag: String?): Result<List<OverviewEntity>> {
        return runWithContext(dispatcher) {
            contentService.fetchPopularVods(page, tag).toOverviewItems()
        }
    }

    /**
     * A null limit is handed to searchHistory unchanged.
     */
    suspend fun fetchSearchItem(limit: Int?): Result<List<SearchTermResponse>> {
        return runWithContext(dispatcher) {
            searchService.searchHistory(limit).searchTerms
        }
    }

    suspend fun searchResults(
        query: String,
        maybeId: String?
    ): Result<search2.SearchResult> {
        // Runs on the IO helper, not the injected dispatcher. VOD and live results are each capped
        // at 10, and maybeId is sent as the locale.
        return runOnIo {
            val context = SearchContextInput(query)
            val response = searchService.search(
                searchContext = context,
                vodLimit = 10,
                liveLimit = 10,
                locale = maybeId
            )
            configRepository.loadConfig()

            val modules = response.blocks.map { module ->
                SearchResultBlock(
                    items = module.itemPagination.toPagination(),
                    contentType = module.contentType
                )
            }

            // A missing VOD page becomes an empty page, so movies is never null.
            val items = response.vodItemPagination?.toPagination()
                ?: AppUtils.emptyPage()

            // Channel blocks are dropped here, which matches channels = null below.
            val nonNull = modules.filter { it.contentType != ContentGenre.CHANNEL }

            search2.SearchResult(
                keyword = "",
                list = nonNull,
                movies = items,
                channels = null
            )
        }
    }
}
