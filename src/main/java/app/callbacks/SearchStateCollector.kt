/*
 * Feeds a flow collector the suggestions for one search term. A blank term streams the view
 * model's default suggestions. Any other term emits the loader's result once, as an empty list on
 * failure or null.
 */
package app.callbacks

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

class SearchStateCollector(
    private val viewModel: SearchViewModel
) {
    suspend fun collectSuggestions(collector: FlowCollector<Any?>, searchTerm: String) {
        val source = when {
            searchTerm.isBlank() -> snapshotFlow { viewModel.defaultSuggestions }
            else -> flow { emit(SuggestionsLoader(viewModel, searchTerm)()) }
                .map { (it as Result<*>).getOrNull() ?: emptyList<Any?>() }
        }
        // emitAll suspends until the source ends, and the snapshotFlow branch does not end on its
        // own, so the caller cancels it, as transformLatest does.
        collector.emitAll(source)
    }
}
