package search

/** What the search-history view model is asked to do: the values of its searchQueryChannel. */
sealed interface SearchAction

/** Delete the viewer's search history. */
data object SearchResult : SearchAction

/** Leave the last deletion's answer (once its message was shown): the state goes back to [RefreshState]. */
sealed interface SearchInput : SearchAction

data object ClearQuery : SearchInput

/** The history deletion's state, as the view model's uiState holds it. */
sealed interface UiState

/** Nothing asked yet. */
data object Idle : UiState

/** No answer to show (the last one was cleared). */
data object RefreshState : UiState

/** The history was deleted. */
data object SuccessState : UiState

/** The history was not deleted (the server said no, or the request failed). */
data object ErrorNone : UiState

/** The state as the screen reads it. */
typealias ProductState = UiState
