package app.main

/**
 * Fetches through the view model's network client and returns its result.
 */
internal class RepositoryCallWrapper(
    private val viewModel: MenuViewModel,
) {
    /**
     * The fetch result is returned unchanged, and exceptions reach the caller.
     */
    suspend operator fun invoke() = viewModel.networkClient.fetch()
}
