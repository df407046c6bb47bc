/*
 * Passes through the repository's fetchDefault result from the view model.
 */
package search

suspend fun clearSearchHistory(viewModel: SearchViewModel): Result<Boolean> =
    viewModel.searchRepository.fetchDefault()
