package app.studio.ui

import app.webrtc.PeerConnectionManager
import androidx.appcompat.view.menu.f_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.runningFold
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transform
import app.content2.ChannelHolder as EventHub
import app.content2.CollectionsPagination
import app.content2.ContentRepository
import app.base.FollowStudioEvent
import app.adapter.AuthActions
import app.adapter.MultiAdapter
import studio.RefreshStudioProfile
import app.coroutine.runOnIo
import app.util2.toOverviewItems
import vn.norsato.seenow.tv.base.UiState
import vn.norsato.seenow.tv.base.UiState.Loading
import vn.norsato.seenow.tv.base.UiState.Success
import vn.norsato.seenow.tv.base.toUiState
import serializers.Pagination
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile

class StudioViewModel(
    val apiService: f_2,
    val studioApi: MultiAdapter,
    val studioRepository: ContentRepository,
    val authActions: AuthActions,
    val analytics: PeerConnectionManager,
    channelHolder: f_2,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    var unfollowJob: Job? = null
    var profileJob: Job? = null
    var followJob: Job? = null

    /**
     * Unbounded replay keeps every emitted event, so any collector that subscribes later still
     * receives all earlier events.
     */
    val eventFlow = MutableSharedFlow<Any>(replay = Int.MAX_VALUE)

    val activityData: String? = savedStateHandle.get<String>("EXTRA_ACTIVITY_DATA")

    val uiState: StateFlow<Any>

    init {
        val loadEvents = eventFlow.filterIsInstance<RefreshStudioProfile>()
        val profileChanges = loadEvents.mapLatest { StudioReducer(loadProfile(), 8) }
        val followEvents = eventFlow.filterIsInstance<FollowStudio>()
        val followResults = followEvents.map { followStudio() }
        val followChanges = followResults.transform { FollowEventCollector(this, this@StudioViewModel, 0).emit(it) }
        val unfollowEvents = eventFlow.filterIsInstance<UnfollowStudio>()
        val unfollowResults = unfollowEvents.map { unfollowStudio() }
        val unfollowChanges = unfollowResults.transform { FollowEventCollector(this, this@StudioViewModel, 1).emit(it) }
        val statusEvents = eventFlow.filterIsInstance<FollowStatus>()
        val changes = merge(profileChanges, followChanges, unfollowChanges, statusEvents.transform { FollowEventCollector(this, this@StudioViewModel, 2).emit(it) })
        // Every partial change is folded into the screen state, starting from Loading
        val states = changes.runningFold<Any?, Any>(Loading) { _, reducer -> (reducer as StudioReducer).reduce() }
        // uiState starts as Loading, so currentProfile() returns null until a Success arrives.
        uiState = states.onStart { eventFlow.emit(RefreshStudioProfile) }.stateIn(viewModelScope, SharingStarted.Eagerly, Loading)
        val followChanged = (channelHolder.c as EventHub).flow
        // This collection runs in viewModelScope and stops when the ViewModel is cleared. A follow of this
        // studio made elsewhere (the player's StudioFollowAction) becomes its FollowStatus.
        followChanged.filterIsInstance<FollowStudioEvent>().filter { it.studioId == activityData }
            .onEach { eventFlow.emit(FollowStatus(it.isFollow)) }.launchIn(viewModelScope)
    }

    /**
     * These initializers run after the init block because Kotlin initializes properties and init
     * blocks in declaration order.
     */
    val contentState = MutableStateFlow<Any>(Loading)
    val contentUiState: StateFlow<Any> =
        flow { emit(loadContents()) }.stateIn(viewModelScope, SharingStarted.Eagerly, Loading)
    /** The studio's series: its first page, then each next page added (loadMoreSeries). */
    val sectionState = MutableStateFlow<Any>(Loading)
    val sectionUiState: StateFlow<Any> =
        sectionState.onStart { sectionState.value = studioRepository.fetchPlaylistContent(activityData.orEmpty(), null).toUiState() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, Loading)
    /** The studio's collections: its first page, then each next page added (loadMoreCollections). */
    val pagingState = MutableStateFlow<Any>(Loading)
    val pagingUiState: StateFlow<Any> =
        pagingState.onStart { pagingState.value = studioRepository.fetchStudioContent(activityData.orEmpty(), null).toUiState() }
            .stateIn(viewModelScope, SharingStarted.Eagerly, Loading)

    /**
     * Each job is cancelled before its reference is cleared. Null jobs are skipped.
     */
    override fun onCleared() {
        profileJob?.cancel()
        followJob?.cancel()
        unfollowJob?.cancel()

        unfollowJob = null
        profileJob = null
        followJob = null
    }

    /** The studio's profile, or the error in its place. */
    suspend fun loadProfile(): UiState = studioRepository.fetchStudioDetails(activityData.orEmpty()).toUiState()

    /** The studio's latest videos. */
    suspend fun loadContents(): UiState =
        runOnIo { studioRepository.contentService.fetchLatestVods(activityData.orEmpty(), 10, null).toOverviewItems() }.toUiState()

    /** The studio's next page of series, as its row's end is reached (moved from app/coroutine/DelegatingAction kind 20). */
    fun loadMoreSeries() {
        val job = unfollowJob
        if (job == null || !job.isActive) {
            // The launched job is kept in unfollowJob, so calls made while it is
            // active do nothing.
            unfollowJob = loadNextPage(sectionState) { studioRepository.fetchPlaylistContent(activityData.orEmpty(), it) }
        }
    }

    /** The studio's next page of collections, as its row's end is reached (moved from DelegatingAction kind 22). */
    fun loadMoreCollections() {
        val job = profileJob
        if (job == null || !job.isActive) {
            profileJob = loadNextPage(pagingState) { studioRepository.fetchStudioContent(activityData.orEmpty(), it) }
        }
    }

    /**
     * Loads the page after the one [state] holds, once that one is in and has a next cursor, and adds it
     * there (a failed load leaves the row as it was); null when there is none to load.
     */
    private fun loadNextPage(state: MutableStateFlow<Any>, fetch: suspend (String) -> Result<CollectionsPagination>): Job? {
        val pagination = (state.value as? Success<*>)?.data as CollectionsPagination? ?: return null
        val cursor = pagination.nextCursor ?: return null
        return viewModelScope.launch {
            fetch(cursor).onSuccess { state.value = Success(Pagination(pagination.data + it.data, it.nextCursor)) }
        }
    }

    /**
     * Returns null while loading or for any non-Success state. A Success holding data of another
     * non-null type throws ClassCastException.
     */
    fun currentProfile(): StudioProfile? {
        val value = uiState.value
        val success = value as? Success<*>
        return success?.data as StudioProfile?
    }
}
