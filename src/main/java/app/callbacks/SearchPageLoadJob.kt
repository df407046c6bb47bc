package app.callbacks

import app.content.CategoryTag
import app.mappers.toCategoryList
import app.util.toAppError
import kotlinx.coroutines.CancellationException

suspend fun SearchViewModel.searchPageLoadJob() {
    searchRepository.fetchPage(CategoryTag.SEARCH_PAGE, 12)
        .onSuccess { categories = toCategoryList(it) }
        .onFailure { e ->
            if (e is CancellationException) {
                // Cancellation propagates. Any other failure sets categories to k8.g_2.d.
                throw e
            }
            e.toAppError()
            categories = k8.g_2.d
        }
}
