/*
 * Routes search screen events to the view model by actionId: updating the search term, replacing
 * or merging pages in uiState, and merging or resetting results in loadJob.
 */
package app.callbacks

import app.model.serializers.ActionItem
import app.model.serializers.Category
import search2.PageUtils as AppUtils
import androidx.compose.runtime.MutableState as O0_2
import search2.SearchResult
import search2.TrendingPage as Pagination

public class SearchActionLambda(
    @JvmField val presenter: SearchViewModel,
    @JvmField val actionId: Int
) : Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        when (actionId) {
            // Only stores the term and does not call onSearchTermChanged.
            0 -> presenter.setSearchTerm(arg as String)
            1 -> {
                presenter.setSearchTerm(arg as String)
                // arg is already smart cast to String by the cast just above.
                presenter.onSearchTermChanged(arg)
            }
            2 -> {
                // A non-Category arg fails here with ClassCastException before anything is
                // changed.
                arg as Category
                val s = arg.title
                presenter.setSearchTerm(s)
                presenter.onSearchTermChanged(s)
            }
            3 -> presenter.uiState.value = arg as Pagination
            4 -> {
                arg as ActionItem
                // arg is only type-checked; the state is reset to an empty pagination no matter
                // which item was passed.
                val pagination = AppUtils.emptyPagination()
                presenter.uiState.value = pagination
            }
            5 -> {
                val result = arg as SearchResult
                // New result items are merged after the existing ones, and the merged state goes
                // to loadJob, not uiState.
                val updated = presenter.getUiState().copy(
                    items = AppUtils.mergePages(
                        presenter.getUiState().items,
                        result.items
                    )
                )
                presenter.loadJob.value = updated
            }
            6 -> {
                presenter.uiState.value =
                    AppUtils.mergePages(
                        presenter.uiState.value,
                        arg as Pagination
                    )
            }
            else -> {
                // Any actionId other than 0 to 6 lands here and clears loadJob to an empty
                // SearchResult.
                arg as ActionItem
                val empty = SearchResult()
                presenter.loadJob.value = empty
            }
        }
    }
}
