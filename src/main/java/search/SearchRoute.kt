package search

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.callbacks.RetryAction
import app.callbacks.SearchActionLambda
import app.callbacks.SearchViewModel
import app.callbacks.searchScreenContent
import app.callbacks.suggestionsLoadJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toPersistentList
import vn.norsato.seenow.tv.domain.model_v2.search.AutoCompleteItem

/**
 * The search screen of [viewModel]: the term typed on the on-screen keyboard, the suggestions
 * (with the history and its deletion), then the search page or the results. Choosing a result calls
 * [onItemClick]; [onBack] leaves the screen (to the main menu).
 */
@Composable
fun SearchRoute(
    modifier: Modifier?,
    viewModel: SearchViewModel,
    onBack: () -> Unit,
    onItemClick: (Any?) -> Unit,
    onClose: () -> Unit,
) {
    BackHandler(onBack = onBack)
    val term = viewModel.getSearchTerm()
    val completions by viewModel.suggestions.collectAsState()
    // The history is the viewer's: it loads again as the viewer signs in or out.
    val signedIn by viewModel.connected.collectAsState()
    LaunchedEffect(signedIn) { withContext(Dispatchers.Default) { viewModel.suggestionsLoadJob(null) } }
    // A blank term shows the history (or the defaults); a term shows what it completes to.
    val suggestions = if (term.isBlank()) {
        viewModel.suggestionsState.value
    } else {
        (completions as List<*>).map { item ->
            if (item is AutoCompleteItem) item.searchTerm ?: item.actualname ?: "" else item.toString()
        }.filter { it.isNotBlank() }.distinct()
    }
    val search = remember(viewModel) { SearchActionLambda(viewModel, 1) }
    val content = searchScreenContent(
        query = term,
        onQueryChange = search,
        modifier = Modifier,
        onSuggestionClick = viewModel::addCharacterToSearchText,
        onSearchClick = viewModel::deleteCharacterFromSearchText,
        onClearClick = viewModel::addSpaceToSearchText,
        onBackClick = viewModel::deleteSearchHistory,
        onFilterClick = viewModel::clearSearchText,
        onRetryClick = { RetryAction(viewModel, 0).invoke() },
        suggestionItems = suggestions.toImmutableList(),
        onSuggestionRemove = search,
        onShowAllClick = onClose,
        searchResult = viewModel.getUiState(),
        onContentTypeClick = viewModel::loadMoreBlockItems,
        recentItems = viewModel.uiState.value.data.toImmutableList(),
        categories = viewModel.categories.toPersistentList(),
        onItemClick = { onItemClick(it) },
        onCategoryClick = remember(viewModel) { SearchActionLambda(viewModel, 2) },
        onShowMore = viewModel::loadMoreTrendingVODs,
        trendingHasMore = viewModel.uiState.value.nextCursor != null,
        onLoadMore = viewModel::loadMoreSearchResultVODs,
    )
    Column((modifier ?: Modifier).fillMaxSize().padding(start = 24.dp, top = 16.dp, end = 24.dp)) {
        content()
    }
}
