/*
 * Runs one search. It first logs a "search" analytics event, then asks the repository for results
 * for the term and source. A success goes to onSuccess, and a failure goes to onError after
 * conversion with toFailure.
 */
package app.callbacks

import app.analytics.AnalyticsEvent
import app.model.serializers.ActionItem
import app.ui.common.buildEventParams
import app.errors.toFailure
import java.util.concurrent.CancellationException

class SearchSubmitter(
    private val viewModel: SearchViewModel,
    private val searchTerm: String,
    private val source: String?,
    private val onSuccess: (Any?) -> Unit,
    private val onError: (ActionItem) -> Unit
) {
    suspend operator fun invoke() {
        // Only the term carries a value here; search_type, source and is_autocomplete are logged
        // as null.
        viewModel.analytics.logEvent(
            AnalyticsEvent(
                "search",
                buildEventParams(
                    "search_term" to searchTerm,
                    "search_type" to null,
                    "source" to null,
                    "is_autocomplete" to null
                )
            )
        )
        // A cancellation is rethrown rather than reported, so a cancelled search job ends without
        // calling onError.
        viewModel.searchRepository.searchResults(searchTerm, source).fold(
            onSuccess = onSuccess,
            onFailure = { e ->
                if (e is CancellationException) throw e
                onError(e.toFailure())
            }
        )
    }
}
