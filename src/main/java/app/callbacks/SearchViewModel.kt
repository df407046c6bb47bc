package app.callbacks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthUseCase
import app.adapter.AuthActions
import app.analytics.AnalyticsEvent
import search2.PageUtils as AppUtils
import app.content2.ContentRepository3
import app.model.serializers.ActionItem
import app.ui.common.buildEventParams
import app.webrtc.PeerConnectionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import search2.SearchResult
import vn.norsato.seenow.tv.domain.model_v2.search.AutoCompleteItem
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import app.content.ContentType2
import app.model.serializers.Category
import com.draribex.plugin.adapters.base.isNetworkConnected
import config.NetworkHelper
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import search2.TrendingPage
import java.util.concurrent.ConcurrentHashMap

class SearchViewModel(
    val searchRepository: ContentRepository3,
    private val preferences: AuthActions,
    val analytics: PeerConnectionManager,
    authUseCase: AuthUseCase
) : ViewModel() {
    private var searchJob: Job? = null
    private var suggestionJob: Job? = null
    private var loadMoreJob: Job? = null
    private val jobs = LinkedHashMap<String, Job?>()

    /**
     * Items with a null keyword are dropped, so this list may hold fewer than four entries.
     */
    val defaultSuggestions = listOf(
        AutoCompleteItem("KEYWORD", "Phim truyện"),
        AutoCompleteItem("KEYWORD", "Gameshow"),
        AutoCompleteItem("KEYWORD", "Thiếu nhi"),
        AutoCompleteItem("KEYWORD", "Thể thao")
    ).mapNotNull { it.searchTerm }
    private val searchTermState: MutableState<String>
    val uiState: MutableState<TrendingPage>
    private val autoCompleteItemsState: MutableState<List<AutoCompleteItem>>
    val loadJob: MutableState<SearchResult>
    val suggestionsState: MutableState<List<String>>

    /** The search page's categories (SearchPageLoadJob); empty until they load or when they fail. */
    var categories: ImmutableList<Category> by mutableStateOf(persistentListOf())

    /** Whether the device is online: offline, the suggestions are the defaults. */
    val connectivity = NetworkHelper(::isNetworkConnected)

    /** The content types whose next page is being fetched. */
    val loadingMore = ConcurrentHashMap<ContentType2, Boolean>()
    /**
     * Every state holder is assigned before any job is launched, because the jobs run on Default
     * alongside construction.
     */
    init {
        searchTermState = mutableStateOf("")
        uiState = mutableStateOf(AppUtils.emptyPage())
        autoCompleteItemsState = mutableStateOf(emptyList())
        loadJob = mutableStateOf(SearchResult())
        suggestionsState = mutableStateOf(emptyList())
        viewModelScope.launch(Dispatchers.Default) {
            suggestionsLoadJob(null)
        }
        fetchSuggestions(null, SearchActionLambda(this, 3), SearchActionLambda(this, 4))
        viewModelScope.launch(Dispatchers.Default) {
            searchPageLoadJob()
        }
    }

    override fun onCleared() {
        searchJob?.cancel()
        suggestionJob?.cancel()
        jobs.clear()
        searchJob = null
        suggestionJob = null
    }

    /**
     * The term is read before it is reset, so the event carries the cleared term. Setting an empty
     * term switches suggestions back to the defaults.
     */
    fun clearSearch() {
        val s = getSearchTerm()
        analytics.logEvent(
            AnalyticsEvent(
                "search_clear",
                buildEventParams(
                    "search_term" to s,
                    "clear_method" to null
                )
            )
        )
        loadJob.value = SearchResult()
        setSearchTerm("")
    }

    fun getUiState(): SearchResult {
        return loadJob.value
    }

    fun getSearchTerm(): String {
        return searchTermState.value
    }

    /**
     * A non-blank argument only gates the search. The stored term, trimmed, is what gets
     * submitted. A blank argument is submitted unchanged.
     */
    fun onSearchTermChanged(searchTerm: String) {
        var searchTerm = searchTerm
        if (!searchTerm.isNullOrBlank()) {
            searchTerm = getSearchTerm().trim()
        }
        // A search still running for an earlier term is cancelled: its results cannot land after these.
        searchJob?.cancel()
        searchJob = submitSearch(searchTerm, null, ScopedCallback(4, this, searchTerm), SearchActionLambda(this, 7))
    }

    fun setSearchTerm(s: String) {
        searchTermState.value = s
    }

    /** A page of the popular videos: the one after the cursor [query] (null: the first). */
    private fun fetchSuggestions(
        query: String? = null,
        onSuccess: (Any?) -> Unit,
        onError: (ActionItem) -> Unit = {}
    ): Job {
        return viewModelScope.launch(Dispatchers.Default) {
            SuggestionsRequestJob(this@SearchViewModel, query, onSuccess, onError).invoke()
        }
    }

    private fun submitSearch(
        searchTerm: String = "",
        source: String? = null,
        onSuccess: (Any?) -> Unit,
        onError: (ActionItem) -> Unit = {}
    ): Job {
        return viewModelScope.launch(Dispatchers.Default) {
            SearchSubmitter(this@SearchViewModel, searchTerm, source, onSuccess, onError)()
        }
    }

    private val searchStateCollector = SearchStateCollector(this)

    /**
     * distinctUntilChanged skips repeated terms, and transformLatest cancels a pending fetch when
     * the term changes. The flow starts on the first subscriber and holds an empty list until
     * then.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val suggestions = snapshotFlow { searchTermState.value }
        .distinctUntilChanged()
        .transformLatest<String, Any?> { term -> searchStateCollector.collectSuggestions(this, term) }
        .stateIn(viewModelScope, SharingStarted.Lazily, emptyList<Any?>())

    /**
     * Eagerly shared, so collection starts at construction. The value is false until the auth
     * state first emits.
     */
    val connected = authUseCase.authRepository.state.map { it }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    /** The term typed on the on-screen keyboard: each character searches again. */
    fun addCharacterToSearchText(character: String) {
        SearchActionLambda(this, 1).invoke(getSearchTerm() + character)
    }

    fun addSpaceToSearchText() {
        SearchActionLambda(this, 0).invoke(getSearchTerm() + " ")
    }

    /** Removes the last character; a term left blank clears the results instead of searching. */
    fun deleteCharacterFromSearchText() {
        val term = getSearchTerm()
        if (term.isEmpty()) return
        val shorter = term.dropLast(1)
        if (shorter.isBlank()) {
            loadJob.value = SearchResult()
            SearchActionLambda(this, 0).invoke(shorter)
        } else {
            SearchActionLambda(this, 1).invoke(shorter)
        }
    }

    fun clearSearchText() {
        clearSearch()
    }

    /** The next page of one content type's results, unless it is loading or there is none. */
    fun loadMoreBlockItems(contentType: ContentType2) {
        val cursor = getUiState().blocks.firstOrNull { it.contentType == contentType }?.page?.nextCursor ?: return
        if (loadingMore[contentType] == true) return
        loadingMore[contentType] = true
        jobs[contentType.name] = viewModelScope.launch(Dispatchers.Default) {
            resultFetchJob(getSearchTerm().trim(), contentType, cursor, loadMoreSuccessHandler(contentType), loadMoreFailureHandler(contentType))
        }
    }

    /** The next page of the videos found, unless one is loading or there is none. */
    fun loadMoreSearchResultVODs() {
        val cursor = getUiState().items.nextCursor ?: return
        if (searchJob?.isActive == true) return
        searchJob = viewModelScope.launch(Dispatchers.Default) {
            searchRepository.searchResults(getSearchTerm().trim(), cursor).onSuccess { SearchActionLambda(this@SearchViewModel, 5).invoke(it) }
        }
    }

    /**
     * The popular videos' next page, merged into theirs (moved out of the first commit's bound reference, DelegatingAction
     * kind 6): unless one is loading or there is none.
     */
    fun loadMoreTrendingVODs() {
        val job = loadMoreJob
        // A new page load starts only when no load job exists or the previous one has finished, so two loads never overlap.
        if (job == null || !job.isActive) {
            val cursor = uiState.value.nextCursor ?: return
            loadMoreJob = fetchSuggestions(cursor, SearchActionLambda(this, 6))
        }
    }

    /** Deletes the search history; the suggestions are loaded again (the defaults once it is empty). */
    fun deleteSearchHistory() {
        suggestionJob = viewModelScope.launch(Dispatchers.Default) {
            searchRepository.fetchDefault()
            suggestionsLoadJob(null)
        }
    }
}
