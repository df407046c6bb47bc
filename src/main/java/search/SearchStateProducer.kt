package search

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

/**
 * What a delete request of [viewModel]'s channel becomes: the history is deleted, then
 * [SuccessState] only when the server answered true, [ErrorNone] when it said no or failed.
 */
class SearchStateProducer(
    private val viewModel: SearchViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (FlowCollector<UiState>, SearchAction) -> Unit {

    override suspend fun invoke(collector: FlowCollector<UiState>, action: SearchAction) {
        val deleted = clearSearchHistory(viewModel).getOrDefault(false)
        collector.emit(if (deleted) SuccessState else ErrorNone)
    }
}
