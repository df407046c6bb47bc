package app.main

import vn.norsato.seenow.tv.base.UiState
import vn.norsato.seenow.tv.base.toUiState

/**
 * Fetches through the view model's network client and returns its result as the drawer shows it.
 */
internal class RepositoryCallWrapper(
    private val viewModel: MenuViewModel,
) : suspend () -> UiState {
    /**
     * The fetch result as a UiState (its profile, or its error); exceptions reach the caller.
     */
    override suspend operator fun invoke() = viewModel.networkClient.fetch().toUiState()
}
