/*
 * Holds the main screen's state in a ViewModel. A menu-loading StateFlow restarts on every reload
 * request and every auth state change, and a list of loaded items is derived from it; a user
 * profile StateFlow is kept alongside. Reload requests enter through menuRequests, which is
 * exposed as actionEvents. The injected tracking holders are exposed for focus tracking and for
 * block clicks.
 */
package app.main

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthUseCase
import app.config2.ContentTrackingHolder
import app.config2.TrackingSuggestionHolder
import app.content2.ContentApi as DownloadController
import app.flow.startWith
import app.media3.SubtitleParserFactory
import app.menu2.MenuData
import serializers.Pagination
import vn.norsato.seenow.tv.base.UiState as ProfileSource
import app.util.toStateFlow
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

@OptIn(ExperimentalCoroutinesApi::class)
@HiltViewModel
class MainViewModel @Inject constructor(
    authUseCase: AuthUseCase,
    private val binding: DownloadController,
    private val menuRepository: ContentTrackingHolder,
    private val analyticsHelper: TrackingSuggestionHolder,
    private val subscriptionHelper: TrackingSuggestionHolder,
    private val loginHelper: TrackingSuggestionHolder,
    subtitleParserFactory: SubtitleParserFactory,
    val blockTracker: TrackingSuggestionHolder,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    private var loadCount = 0
    private var retryCount = 0
    private var isLoading = false
    private var hasError = false
    private var savedPosition = 0

    /**
     * With no replay, a request emitted while nothing collects is lost; the single buffer slot
     * lets one request be accepted without suspending while the collector is busy.
     */
    private val menuRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** The rows' retry (the error card's action): a reload request. */
    @JvmField
    val actionEvents: MutableSharedFlow<Unit> = menuRequests

    /** Starts and stops the tracking of a card's content while it has the focus. */
    val startTrackingUseCase: TrackingSuggestionHolder get() = analyticsHelper
    val stopTrackingUseCase: TrackingSuggestionHolder get() = loginHelper

    private val userProfileState = MutableStateFlow<ProfileSource?>(null)

    /**
     * Null when the saved state has no "menu_id"; it is passed unchanged to every getMenus call.
     */
    private val menuId = savedStateHandle.get<String>("menu_id")
    private val menus = mutableListOf<MenuData>()

    /**
     * startWith(Unit) triggers the first load without any request, but combine still waits for the
     * auth state's first value; flatMapLatest then cancels a running getMenus whenever a new
     * trigger arrives, and the StateFlow starts at Loading.
     */
    val profileState = combine(
        flow = menuRequests.startWith(Unit),
        flow2 = authUseCase.authRepository.state,
        transform = { _, _ -> },
    )
        .flatMapLatest { binding.getMenus(menuId) }
        .toStateFlow(viewModelScope, ProfileSource.Loading)

    // Items of every loaded page, empty until the first page arrives
    private val menuList = profileState
        .filterIsInstance<ProfileSource.Success<*>>()
        .map { (it.data as Pagination<*>).data }
        .toStateFlow(viewModelScope, emptyList())

    /**
     * Nulls are filtered out, so this stays at Loading until a non-null profile state is set.
     */
    val userProfileResult = userProfileState
        .filterNotNull()
        .flatMapLatest { flowOf(it) }
        .toStateFlow(viewModelScope, ProfileSource.Loading)

    init {
        // hasError is true whenever the item list is empty, including the initial empty list
        // before the first page arrives.
        menuList.onEach { hasError = it.isEmpty() }.launchIn(viewModelScope)
    }

    private var currentMenuIndex: Int = -1

    fun countMenus(): Int {
        val state = profileState.value
        // Returns 0 while loading or on error; a Success whose data is not a Pagination throws
        // ClassCastException.
        return if (state is ProfileSource.Success<*>) (state.data as Pagination<*>).data.size else 0
    }
}
