/*
 * Reports a search-history deletion outcome from the current state, success or error, then emits
 * ClearQuery; other states do nothing.
 */
package search

import androidx.compose.runtime.State
import message.MessageType

suspend fun emitClearedIfEmpty(
    onMessage: (MessageType) -> Unit,
    viewModel: SearchViewModel,
    historyState: State<ProductState>,
) {
    when (historyState.value) {
        SuccessState -> {
            onMessage(MessageType.DELETE_SEARCH_HISTORY_SUCCESS)
            // The unbounded extra buffer means tryEmit never drops this action.
            viewModel.searchQueryChannel.tryEmit(ClearQuery)
        }
        ErrorNone -> {
            onMessage(MessageType.DELETE_SEARCH_HISTORY_ERROR)
            viewModel.searchQueryChannel.tryEmit(ClearQuery)
        }
        else -> Unit
    }
}
