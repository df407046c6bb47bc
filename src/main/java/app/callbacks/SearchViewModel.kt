package app.callbacks

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthUseCase
import app.adapter.AuthActions
import app.analytics.AnalyticsEvent
import app.util2.AppUtils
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

class SearchViewModel(
    val searchRepository: ContentRepository3,
    private val preferences: AuthActions,
    val analytics: PeerConnectionManager,
    authUseCase: AuthUseCase
) : ViewModel() {
    private var searchJob: Job? = null
    private var suggestionJob: Job? = null
    private val jobs = LinkedHashMap<String, Job?>()

    /**
     * Items with a null keyword are dropped, so this list may hold fewer than four entries.
     */
    val defaultSuggestions = listOf(
        AutoCompleteItem("Phim truyện"),
        AutoCompleteItem("Gameshow"),
        AutoCompleteItem("Thiếu nhi"),
        AutoCompleteItem("Thể thao")
    ).mapNotNull { it.keyword }
    private val searchTermState: MutableState<String>
    private val pageState: MutableState<List<Long>>
    private val autoCompleteItemsState: MutableState<List<AutoCompleteItem>>
    private val loadJob: MutableState<SearchResult>
    private val searchItemsState: MutableState<List<String>>
    /**
     * Every state holder is assigned before any job is launched, because the jobs run on Default
     * alongside construction.
     */
    init {
        searchTermState = mutableStateOf("")
        pageState = mutableStateOf(AppUtils.emptyPage())
        autoCompleteItemsState = mutableStateOf(IdSetFactory.EMPTY)
        loadJob = mutableStateOf(SearchResult())
        searchItemsState = mutableStateOf(emptyList())
        viewModelScope.launch(Dispatchers.Default) {
            SuggestionsLoadJob(this@SearchViewModel, null, null).invoke()
        }
        fetchSuggestions(null, SearchActionLambda(this, 3), SearchActionLambda(this, 4))
        viewModelScope.launch(Dispatchers.Default) {
            SearchPageLoadJob(this@SearchViewModel, null).invoke()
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
        submitSearch(searchTerm, null, ScopedCallback(4, this, searchTerm), SearchActionLambda(this, 7))
    }

    fun setSearchTerm(s: String) {
        searchTermState.value = s
    }

    private fun fetchSuggestions(
        query: String? = null,
        onSuccess: (Any?) -> Unit,
        onError: (ActionItem) -> Unit = ConfigLambda(6)
    ): Job {
        return viewModelScope.launch(Dispatchers.Default) {
            SuggestionsRequestJob(this@SearchViewModel, query, onSuccess, onError).invoke()
        }
    }

    private fun submitSearch(
        searchTerm: String = "",
        source: String? = null,
        onSuccess: (Any?) -> Unit,
        onError: (ActionItem) -> Unit = ConfigLambda(5)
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
}
