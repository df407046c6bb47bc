/*
 * Fills a Compose lazy column with three fixed items in order: a top row of suggestions, the
 * results section and a vertical gap. The constructor captures every callback and data list the
 * items need, and invoke splits them between the first two item builders. Nothing is read again
 * after construction, so new data requires a new instance.
 */
package app.callbacks

import androidx.compose.foundation.lazy.LazyListScope
import app.content.ContentType2
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList
import search2.SearchResult

public class SearchLazyColumnContent(
    @JvmField val onItemSelected: Function1<String, Unit>,
    @JvmField val onHeaderClick: Function0<Unit>,
    @JvmField val onFocusChange: Function0<Unit>,
    @JvmField val onRetry: Function0<Unit>,
    @JvmField val onLoadMore: Function0<Unit>,
    @JvmField val onClear: Function0<Unit>,
    @JvmField val posterBinder: ImmutableList<String>,
    @JvmField val onBack: Function1<String, Unit>,
    @JvmField val onOpenDetail: Function0<Unit>,
    @JvmField val searchResult: SearchResult,
    @JvmField val onQueryChange: Function1<ContentType2, Unit>,
    @JvmField val rowsBinder: ImmutableList<*>,
    @JvmField val focusState: PersistentList<*>,
    @JvmField val onKeyAction: Function1<Any, Unit>,
    @JvmField val onSuggestionClick: Function1<Any, Unit>,
    @JvmField val onFooterClick: Function0<Unit>,
    @JvmField val trendingHasMore: Boolean,
    @JvmField val emptyContent: Function0<Unit>,
) : Function1<LazyListScope, Unit> {

    /**
     * Called with the LazyListScope; the items appear in the order they are added here.
     */
    override fun invoke(LazyColumn: LazyListScope) {
        // The key "search_top_row" keeps this item's identity stable between recompositions; its
        // content type is left null.
        LazyColumn.item(
            null,
            "search_top_row",
                suggestionsItemContent(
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
        )
        // onClear is passed to both this item and the top row, so both sections share the same
        // clear action.
        LazyColumn.item(
            null,
            "search_results",
                resultsItemContent(
                    searchResult,
                    onQueryChange,
                    onClear,
                    rowsBinder,
                    focusState,
                    onKeyAction,
                    onSuggestionClick,
                    onFooterClick,
                    trendingHasMore,
                    emptyContent
                ),
        )
        // Always added last, after the results, whatever their state.
        LazyColumn.item(
            null,
            "vertical_gap",
            { SearchItemContent() },
        )
    }
}
