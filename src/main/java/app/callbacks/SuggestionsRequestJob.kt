package app.callbacks

import app.errors.toFailure
import app.model.serializers.ActionItem
import kotlinx.coroutines.CancellationException
import search2.TrendingPage
import search2.toOverviewItem
import serializers.Pagination

/**
 * A page of the popular videos the search page shows before anything is typed, the one after
 * [cursor] (null: the first): [onSuccess] gets the page, [onError] the failure.
 */
class SuggestionsRequestJob(
    private val viewModel: SearchViewModel,
    private val cursor: String?,
    private val onSuccess: (Any?) -> Unit,
    private val onError: (ActionItem) -> Unit,
) {
    suspend operator fun invoke() {
        viewModel.searchRepository.fetchPopular(20, null, cursor)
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
