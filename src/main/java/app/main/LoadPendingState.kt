package app.main

/**
 * Loads through the view model's data store and returns its result.
 */
internal class LoadPendingState(
    private val viewModel: MenuViewModel,
) {
    /**
     * The result type is whatever loadChannels returns; nothing is caught here.
     */
    suspend operator fun invoke() = viewModel.dataStore.loadChannels()
}
