/*
 * Builds lazy-list item lambdas that forward their callbacks and data unchanged to
 * SuggestionsSection and SearchResultsSection, adding only bottom padding: 14 dp for suggestions
 * and 28 dp for results. Neither function renders anything when called; each returns a @Composable
 * LazyItemScope lambda for the caller to emit as list item content.
 */
package app.callbacks

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.content.ContentType2
import app.ui.common.SearchResultsSection
import app.ui.helpers.SuggestionsSection
import search2.SearchResult
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.PersistentList

/**
 * A new lambda is created on each call. Arguments go to SuggestionsSection by position, so their
 * order must match its parameter list, with null in the slot after suggestionItems.
 */
fun suggestionsItemContent(
    onSuggestionClick: (String) -> Unit,
    onSearchClick: () -> Unit,
    onClearClick: () -> Unit,
    onBackClick: () -> Unit,
    onFilterClick: () -> Unit,
    onRetryClick: () -> Unit,
    suggestionItems: ImmutableList<String>,
    onSuggestionRemove: (String) -> Unit,
    onShowAllClick: () -> Unit
): @Composable LazyItemScope.() -> Unit = {
    SuggestionsSection(
        Modifier.padding(bottom = 14.dp),
        onSuggestionClick,
        onSearchClick,
        onClearClick,
        onBackClick,
        onFilterClick,
        onRetryClick,
        suggestionItems,
        null,
        onSuggestionRemove,
        onShowAllClick
    )
}

/**
 * Arguments are forwarded to SearchResultsSection by position, so reordering parameters here
 * changes which callback or list it receives.
 */
fun resultsItemContent(
    searchResult: SearchResult,
    onContentTypeClick: (ContentType2) -> Unit,
    onRetryClick: () -> Unit,
    recentItems: ImmutableList<*>,
    categories: PersistentList<*>,
    onItemClick: (Any) -> Unit,
    onCategoryClick: (Any) -> Unit,
    onShowMore: () -> Unit,
    trendingHasMore: Boolean,
    onLoadMore: () -> Unit
): @Composable LazyItemScope.() -> Unit = {
    SearchResultsSection(
        Modifier.padding(bottom = 28.dp),
        searchResult,
        onContentTypeClick,
        onRetryClick,
        recentItems,
        categories,
        onItemClick,
        onCategoryClick,
        onShowMore,
        trendingHasMore,
        onLoadMore
    )
}
