package app.callbacks

import app.focus.restorer.FocusCallbacks
import collection.view.ReadableList
import search2.SearchResult

/**
 * Fills the search LazyColumn with three entries in a fixed order: top row, results, then a shared
 * gap. The callbacks are only passed along here, and none of them is invoked while building.
 */
public class SearchLazyColumnContent(
    @JvmField val onItemSelected: Function1<Any, Unit>,
    @JvmField val onHeaderClick: Function0<Unit>,
    @JvmField val onFocusChange: Function0<Unit>,
    @JvmField val onRetry: Function0<Unit>,
    @JvmField val onLoadMore: Function0<Unit>,
    @JvmField val onClear: Function0<Unit>,
    @JvmField val posterBinder: ReadableList,
    @JvmField val onBack: Function1<Any, Unit>,
    @JvmField val onOpenDetail: Function0<Unit>,
    @JvmField val searchResult: SearchResult,
    @JvmField val onQueryChange: Function1<Any, Unit>,
    @JvmField val rowsBinder: ReadableList,
    @JvmField val focusState: FocusCallbacks,
    @JvmField val onKeyAction: Function1<Any, Unit>,
    @JvmField val onSuggestionClick: Function1<Any, Unit>,
    @JvmField val onFooterClick: Function0<Unit>,
    @JvmField val emptyContent: Function0<Unit>,
) : Function1<G.h_2, Unit> {

    override fun invoke(LazyColumn: G.h_2) {
        G.h_2.e(
            LazyColumn,
            null,
            "search_top_row",
            j0.d_2(
                -2118246433,
                SearchItemContent2(
                    onItemSelected,
                    onHeaderClick,
                    onFocusChange,
                    onRetry,
                    onLoadMore,
                    onClear,
                    posterBinder,
                    onBack,
                    onOpenDetail
                ),
                true
            ),
            1
        )
        G.h_2.e(
            LazyColumn,
            null,
            "search_results",
            j0.d_2(
                -423438506,
                SearchItemContent2(
                    searchResult,
                    onQueryChange,
                    onClear,
                    rowsBinder,
                    focusState,
                    onKeyAction,
                    onSuggestionClick,
                    onFooterClick,
                    emptyContent
                ),
                true
            ),
            1
        )
        // The gap uses a shared singleton content, so it captures nothing from this instance.
        G.h_2.e(
            LazyColumn,
            null,
            "vertical_gap",
            SearchComposableSingletons.verticalGap,
            1
        )
    }
}
