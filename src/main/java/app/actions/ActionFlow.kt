package app.actions

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import search.SearchAction
import search.SearchInput
import search.SearchResult

/**
 * The actions of [source] of one kind: 1, the search history's delete requests ([SearchResult]);
 * 2, the requests to clear its answer ([SearchInput]). Other values are dropped.
 */
class ActionFlow(val source: Flow<SearchAction>, val kind: Int) : Flow<SearchAction> {

    override suspend fun collect(collector: FlowCollector<SearchAction>) {
        source.collect { action ->
            val wanted = when (kind) {
                1 -> action is SearchResult
                else -> action is SearchInput
            }
            if (wanted) collector.emit(action)
        }
    }
}
