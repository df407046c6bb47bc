package vn.norsato.seenow.tv.base

import app.errors.toFailure
import app.model.serializers.ActionItem

/**
 * What a screen shows for one load: nothing asked yet, loading, the data, or the error in its place.
 * Screens name the four cases under several names (UiSuccess, Success, Loaded...): import them from
 * here under the name the screen uses.
 */
sealed interface UiState {
    object Idle : UiState

    object Loading : UiState

    data class Success<T>(val data: T) : UiState

    data class Failure(val error: ActionItem) : UiState
}

/** A load's result as a screen shows it: its value, or the error in its place. */
fun Result<*>.toUiState(): UiState = fold({ UiState.Success(it) }, { UiState.Failure(it.toFailure()) })
