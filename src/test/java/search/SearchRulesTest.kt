package search

import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.runBlocking
import message.MessageType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.BackendStandIn
import java.time.Duration

/** The search view model's rules against the backend stand-in: a search that finds nothing, the history. */
@RunWith(RobolectricTestRunner::class)
class SearchRulesTest {
    companion object {
        @ClassRule
        @JvmField
        val backend = BackendStandIn()
    }

    private val viewModels = mutableListOf<ViewModel>()

    /** The view models' work stops at the test's end: it writes Compose state from other threads. */
    @After
    fun clearViewModels() {
        viewModels.forEach { it.viewModelScope.cancel() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    private fun waitFor(what: String, until: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!until() && System.currentTimeMillis() < end) {
            // The looper's clock moves too: a Compose frame left pending at the end would stall the
            // next test's screens (the frame dispatcher is process-wide).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(what, until())
    }

    @Test
    fun aSearchLeadsTheHistoryAndDeletingTheHistoryBringsBackTheDefaults() {
        val api = StandInData.configure()
        // Five searches already in the history.
        runBlocking { listOf("AAA", "BBB", "CCC", "DDD", "EEE").forEach { StandInData.searchRepository(api).searchResults(it, null).getOrThrow() } }
        val viewModel = StandInData.searchViewModel(api).also { viewModels += it }
        waitFor("the first suggestions (the history, else the defaults)") { viewModel.suggestionsState.value.isNotEmpty() }
        viewModel.setSearchTerm("QQQ")
        viewModel.onSearchTermChanged("QQQ")
        // Nothing matches: an empty result for the term (the screen says so and offers a retry).
        waitFor("an empty result for QQQ") { viewModel.getUiState().keyword == "QQQ" }
        assertTrue(viewModel.getUiState().isEmpty())
        // The suggestions reload with the term searched first, then the stored history.
        waitFor("QQQ leads the suggestions") { viewModel.suggestionsState.value.firstOrNull() == "QQQ" }
        // At most five: the term, then the history's.
        assertEquals(5, viewModel.suggestionsState.value.size)
        // Offline, the suggestions are the defaults, whatever the history holds.
        val offline = StandInData.searchViewModel(StandInData.configure(online = false)).also { viewModels += it }
        waitFor("offline, the defaults") { offline.suggestionsState.value == offline.defaultSuggestions }
        StandInData.configure()
        viewModel.deleteSearchHistory()
        waitFor("the defaults once the history is deleted") { viewModel.suggestionsState.value == viewModel.defaultSuggestions }
        assertEquals(listOf("Phim truyện", "Gameshow", "Thiếu nhi", "Thể thao"), viewModel.suggestionsState.value)
    }

    @Test
    fun deletingTheHistoryAnswersSuccessAndItsMessageClearsTheAnswer() {
        // The history view model as the component's slot 3 builds it.
        val viewModel = SearchViewModel(StandInData.searchRepository(StandInData.configure())).also { viewModels += it }
        assertEquals(Idle, viewModel.uiState.value)
        viewModel.searchQueryChannel.tryEmit(SearchResult)
        waitFor("the history deleted") { viewModel.uiState.value == SuccessState }
        val messages = mutableListOf<MessageType>()
        runBlocking { emitClearedIfEmpty({ messages += it }, viewModel, mutableStateOf(viewModel.uiState.value)) }
        assertEquals(listOf(MessageType.DELETE_SEARCH_HISTORY_SUCCESS), messages)
        waitFor("the answer cleared once its message was shown") { viewModel.uiState.value == RefreshState }
    }
}
