package app.content2

import app.content.CategoryTag
import app.coroutine.runOnIo
import app.coroutine.runWithContext
import kotlinx.coroutines.CoroutineDispatcher as TaskDispatcher
import app.graphql.CategoryApi
import app.graphql.EpisodeRemoteSource
import app.graphql.SearchApi
import app.model.SearchContextInput
import search2.SearchResult
import search2.SearchResultBlock
import app.content.ContentType2 as ContentGenre
import app.content2.RemoteConfigManager as ConfigRepository
import app.model.CategoryResponse
import search2.emptyPage
import search2.toPagination
import vn.norsato.seenow.tv.domain.model_v2.search.AutoCompleteItem

/**
 * The search screen's data: search results, autocomplete, history, popular VODs, categories.
 */
class ContentRepository3(
    private val searchService: SearchApi,
    private val contentService: EpisodeRemoteSource,
    private val categoryService: CategoryApi,
    private val configRepository: ConfigRepository,
    private val dispatcher: TaskDispatcher,
) {

    /**
     * Up to five autocomplete suggestions for the query.
     */
    suspend fun fetchByQuery(query: String): Result<List<AutoCompleteItem>> {
        return runWithContext(dispatcher) {
            fetchOtp(searchService, query)
        }
    }

    /**
     * Deletes the viewer's search history.
     */
    suspend fun fetchDefault(): Result<Boolean> {
        return runOnIo {
            searchService.deleteAllSearchHistory()
        }
    }

    /**
     * The categories of a page (its tag), at most [page] of them.
     */
    suspend fun fetchPage(category: CategoryTag, page: Int): Result<List<CategoryResponse>> {
        return runWithContext(dispatcher) {
            categoryService.getCategories(category, page)
        }
    }

    /** The popular videos of [tag] (null: all of them), [page] a page, from [cursor] on (null: the first page). */
    suspend fun fetchPopular(page: Int?, tag: String?, cursor: String?): Result<app.model.VODPaginationResponse> {
        return runWithContext(dispatcher) {
            contentService.fetchPopularVods(page, tag, cursor)
        }
    }

    /**
     * A null limit is handed to searchHistory unchanged.
     */
    suspend fun fetchSearchItem(limit: Int?): Result<List<String>> {
        return runWithContext(dispatcher) {
            searchService.searchHistory(limit).searchTerms
        }
    }

    /** The page after [cursor] of the results of one content type. */
    suspend fun search(pageSize: Int, query: String, contentType: ContentGenre, cursor: String?): Result<search2.SearchResult> {
        return runWithContext(dispatcher) {
            val response = searchService.search(
                SearchContextInput(searchTerm = query, contentTypeFilter = listOf(contentType)), pageSize, pageSize, cursor
            )
            val blocks = response.blocks.filter { it.contentType == contentType }
                .map { SearchResultBlock(contentType = it.contentType, page = it.itemPagination.toPagination()) }
            search2.SearchResult(keyword = query, blocks = blocks)
        }
    }

    suspend fun searchResults(
        query: String,
        maybeId: String?
    ): Result<search2.SearchResult> {
        // Runs on the IO helper, not the injected dispatcher. Each block and the VOD page are capped
        // at 10, and maybeId is sent as the cursor of the VOD page.
        return runOnIo {
            val context = SearchContextInput(query)
            val response = searchService.search(
                context = context,
                pageSizePerBlock = 10,
                pageSize = 10,
                cursor = maybeId
            )
            configRepository.loadConfig()

            val modules = response.blocks.map { module ->
                SearchResultBlock(
                    page = module.itemPagination.toPagination(),
                    contentType = module.contentType
                )
            }

            // A missing VOD page becomes an empty page, so movies is never null.
            val items = response.vodItemPagination?.toPagination()
                ?: emptyPage()

            // Channel blocks are dropped here.
            val nonNull = modules.filter { it.contentType != ContentGenre.CHANNEL }

            search2.SearchResult(
                keyword = query,
                blocks = nonNull,
                items = items,
            )
        }
    }
}
