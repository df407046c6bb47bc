package app.callbacks

import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvent
import app.ui.common.buildEventParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import search2.SearchResult

/**
 * What a finished search does ([kind] 4, the only kind the search screen builds): it reports the
 * view (and a search that found nothing), shows the results for [arg], the term searched, and
 * reloads the suggestions with that term first.
 */
class ScopedCallback(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val arg: Any?,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val result = p1 as SearchResult
        val viewModel = target as SearchViewModel
        val keyword = arg as String
        val totalResults = result.items.data.size + result.blocks.sumOf { it.page.data.size }
        viewModel.analytics.logEvent(
            AnalyticsEvent(
                "search_result_view",
                buildEventParams("search_term" to keyword, "total_results" to totalResults, "search_type" to null)
            )
        )
        if (result.isEmpty()) {
            viewModel.analytics.logEvent(
                AnalyticsEvent("search_no_result", buildEventParams("search_term" to keyword, "search_type" to null))
            )
        }
        viewModel.loadJob.value = result.copy(keyword = keyword)
        viewModel.viewModelScope.launch(Dispatchers.Default) { viewModel.suggestionsLoadJob(keyword) }
        viewModel.loadingMore.clear()
    }
}
