package app.callbacks

import app.errors.toFailure
import app.model.serializers.ActionItem
import kotlinx.coroutines.CancellationException
import search2.TrendingPage
import search2.toOverviewItem
import serializers.Pagination

/**
 * The popular videos the search page shows before anything is typed ([query] narrows them to a
 * category): [onSuccess] gets their page, [onError] the failure.
 */
class SuggestionsRequestJob(
    private val viewModel: SearchViewModel,
    private val query: String?,
    private val onSuccess: (Any?) -> Unit,
    private val onError: (ActionItem) -> Unit,
) {
    suspend operator fun invoke() {
        viewModel.searchRepository.fetchPopular(20, query)
            .onSuccess { page ->
                val trending: TrendingPage = Pagination(page.items.map { it.toOverviewItem() }, page.nextCursor, null)
                onSuccess(trending)
            }
            .onFailure { e ->
                if (e is CancellationException) throw e
                onError(e.toFailure())
            }
    }
}
