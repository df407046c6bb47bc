/*
 * Invoking it fetches the repository's results for its query, returned untyped as Any.
 */
package app.callbacks

class SuggestionsLoader(
    private val viewModel: SearchViewModel,
    private val query: String,
) {
    suspend operator fun invoke(): Any = viewModel.searchRepository.fetchByQuery(query)
}
