/*
 * Composes the search screen as a column with a SearchField on top and a SearchList below, whose
 * content comes from SearchLazyColumnContent. searchScreenContent only returns a ColumnScope
 * lambda, which the caller must invoke inside a ColumnScope. The query and onQueryChange go only
 * to the field. Every other list input and callback passes through unchanged to
 * SearchLazyColumnContent.
 */
package app.callbacks

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.content.ContentType2
import app.ui.helpers.SearchList
import app.ui.modifiers.screenModifier
import app.ui.search.SearchField
import search2.SearchResult
import androidx.compose.foundation.layout.ColumnScope
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList

fun searchScreenContent(
    query: String,
    onQueryChange: (String) -> Unit,
    modifier: Modifier,
    onSuggestionClick: (String) -> Unit,
    onSearchClick: () -> Unit,
    onClearClick: () -> Unit,
    onBackClick: () -> Unit,
    onFilterClick: () -> Unit,
    onRetryClick: () -> Unit,
    suggestionItems: ImmutableList<String>,
    onSuggestionRemove: (String) -> Unit,
    onShowAllClick: () -> Unit,
    searchResult: SearchResult,
    onContentTypeClick: (ContentType2) -> Unit,
    recentItems: ImmutableList<*>,
    categories: PersistentList<*>,
    onItemClick: (Any) -> Unit,
    onCategoryClick: (Any) -> Unit,
    onShowMore: () -> Unit,
    trendingHasMore: Boolean,
    onLoadMore: () -> Unit
): @Composable ColumnScope.() -> Unit = {
    Column {
        // The field has fixed padding of 16, 12 and 16 dp on the start, top and end sides, and
        // null as its fourth argument, regardless of the modifier passed in.
        SearchField(
            Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp),
            query,
            onQueryChange,
            null
        )
        // Only the list receives the caller's modifier. It is extended to fill the available size
        // with 16 dp start, top and end padding, then wrapped by screenModifier.
        SearchList(
            screenModifier(modifier.fillMaxSize().padding(start = 16.dp, top = 16.dp, end = 16.dp)),
            content = remember(
                onSuggestionClick,
                onSearchClick,
                onClearClick,
                onBackClick,
                onFilterClick,
                onRetryClick,
                suggestionItems,
                onSuggestionRemove,
                onShowAllClick,
                searchResult,
                onContentTypeClick,
                recentItems,
                categories,
                onItemClick,
                onCategoryClick,
                onShowMore,
                trendingHasMore,
                onLoadMore
            ) {
                // SearchLazyColumnContent's result is cached by remember against all eighteen
                // inputs. It is recomputed only when one of them no longer equals its previous
                // value. An input added to this call but not to the keys would leave the list
                // showing stale content.
                SearchLazyColumnContent(
                    onSuggestionClick,
                    onSearchClick,
                    onClearClick,
                    onBackClick,
                    onFilterClick,
                    onRetryClick,
                    suggestionItems,
                    onSuggestionRemove,
                    onShowAllClick,
                    searchResult,
                    onContentTypeClick,
                    recentItems,
                    categories,
                    onItemClick,
                    onCategoryClick,
                    onShowMore,
                    trendingHasMore,
                    onLoadMore
                )
            }
        )
    }
}
