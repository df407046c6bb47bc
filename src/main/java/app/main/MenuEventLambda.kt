package app.main

import vn.norsato.seenow.tv.base.UiState
import vn.norsato.seenow.tv.base.toUiState
import kotlin.coroutines.Continuation

/**
 * The drawer's profile for each sign-in state (again on each refresh): a signed-in viewer's profile
 * through the view model's network client, nothing for a guest.
 */
class MenuEventLambda(
    val viewModel: MenuViewModel,
    completion: Continuation<Any?>?,
) : suspend (Boolean) -> UiState {
    override suspend fun invoke(signedIn: Boolean): UiState =
        if (signedIn) RepositoryCallWrapper(viewModel)().toUiState() else UiState.Idle
}
