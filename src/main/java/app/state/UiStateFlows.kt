package app.state

import app.model.serializers.ActionItem
import kotlinx.coroutines.flow.MutableStateFlow
import vn.norsato.seenow.tv.base.UiState

/** The screen's load starts again: it shows loading. */
fun MutableStateFlow<UiState>.resetStateFlow() {
    value = UiState.Loading
}

/** The screen's load gave [data]. */
fun MutableStateFlow<UiState>.settingStateFlow(data: Any?) {
    value = UiState.Success(data)
}

/** The screen's load failed: it shows [error]. */
fun MutableStateFlow<UiState>.updateStateFlowWith(error: ActionItem) {
    value = UiState.Failure(error)
}
