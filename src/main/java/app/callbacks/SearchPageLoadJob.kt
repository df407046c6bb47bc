/*
 * Loads up to twelve entries for the search-page category tag into categories, and sets an empty
 * list on any non-cancellation failure.
 */
package app.callbacks

import app.content.CategoryTag
import search2.toCategoryList
import app.errors.toFailure as toAppError
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CancellationException

suspend fun SearchViewModel.searchPageLoadJob() {
    searchRepository.fetchPage(CategoryTag.SEARCH_PAGE, 12)
        .onSuccess { categories = toCategoryList(it) }
        .onFailure { e ->
            if (e is CancellationException) {
                // Rethrown so that cancellation stops the coroutine and leaves categories
                // unchanged.
                throw e
            }
            e.toAppError()
            categories = persistentListOf()
        }
}
