package app.callbacks

import app.errors.AppError
import app.util.toAppError
import kotlinx.coroutines.CancellationException
import search2.SearchResult

suspend fun SearchViewModel.resultFetchJob(
    query: String,
    onSuccess: (SearchResult) -> Unit,
    onFailure: (AppError) -> Unit
) {
    searchRepository.search(10, query)
        .onSuccess { onSuccess(it) }
        .onFailure { e ->
            if (e is CancellationException) {
                // Cancellation is rethrown and never passed to onFailure. Other errors are
                // converted to AppError first.
                throw e
            }
            onFailure(e.toAppError())
        }
}
