/*
 * Runs one search for ten results of a content type from an optional cursor and passes the outcome
 * to the success or failure callback.
 */
package app.callbacks

import app.model.serializers.ActionItem as AppError
import app.errors.toFailure as toAppError
import app.content.ContentType2
import kotlinx.coroutines.CancellationException
import search2.SearchResult

suspend fun SearchViewModel.resultFetchJob(
    query: String,
    contentType: ContentType2,
    cursor: String?,
    onSuccess: (SearchResult) -> Unit,
    onFailure: (AppError) -> Unit
) {
    searchRepository.search(10, query, contentType, cursor)
        .onSuccess { onSuccess(it) }
        .onFailure { e ->
            if (e is CancellationException) {
                // Rethrown so that coroutine cancellation propagates instead of being reported
                // through onFailure.
                throw e
            }
            onFailure(e.toAppError())
        }
}
