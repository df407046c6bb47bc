/*
 * Fills suggestionsState with at most five suggestions. When offline or on failure it uses the
 * defaults. Otherwise it puts the non-blank query first, followed by the fetched items, or by the
 * defaults when the fetch returns nothing.
 */
package app.callbacks

import app.errors.toFailure as toAppError
import kotlinx.coroutines.CancellationException

suspend fun SearchViewModel.suggestionsLoadJob(query: String?) {
    if (!connectivity.isConnected()) {
        suggestionsState.value = defaultSuggestions
        return
    }
    searchRepository.fetchSearchItem(5)
        .onSuccess { fetched ->
            val collection = fetched.ifEmpty { defaultSuggestions }
            // The current query, if not blank, is shown first
            val queryItems = query?.takeUnless { it.isBlank() }?.let { listOf(it) } ?: emptyList()
            // distinct removes a fetched copy of the query, and take(5) caps the list, because
            // prepending the query can make it six long.
            suggestionsState.value = (queryItems + collection).distinct().take(5)
        }
        .onFailure { e ->
            if (e is CancellationException) {
                throw e
            }
            e.toAppError()
            suggestionsState.value = defaultSuggestions
        }
}
