package app.studio.ui

import app.webrtc.PeerConnectionManager
import androidx.appcompat.view.menu.f_2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import common.Loading
import common.Success
import common.latestOf
import flows.FilteredFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.merge
import lambdas.StateReducer
import mappers.MappedFlow
import operators.TransformedFlow
import reducers.ReducedFlow
import app.content2.ContentRepository
import repository.EventHub
import states.toUiState
import app.adapter.AuthActions
import app.adapter.MultiAdapter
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
        val loadEvents = FilteredFlow(eventFlow, 14)
        val profileChanges = latestOf(LoadProfileBlock(null, this), loadEvents)
        val followEvents = FilteredFlow(eventFlow, 15)
        val followRequest = FollowBlock(null, this)
        val followResults = TransformedFlow(followEvents, followRequest, 4)
        val followChanges = latestOf(FollowResultBlock(null, this), followResults)
        val unfollowEvents = FilteredFlow(eventFlow, 16)
        val unfollowRequest = UnfollowBlock(null, this)
        val unfollowResults = TransformedFlow(unfollowEvents, unfollowRequest, 4)
        val unfollowChanges = latestOf(UnfollowResultBlock(null, this), unfollowResults)
        val statusEvents = FilteredFlow(eventFlow, 17)
        val statusRequest = FollowStatusBlock(null, this)
        val statusResults = TransformedFlow(statusEvents, statusRequest, 4)
        val changes = merge(profileChanges, followChanges, unfollowChanges, MappedFlow(statusResults, this, 5))
        // Every partial change is folded into the screen state, starting from Loading
        val states = ReducedFlow(Loading, changes, StateReducer(3, 3, null))
        val initialLoad = InitialLoadBlock(null, this)
        // uiState starts as Loading, so currentProfile() returns null until a Success arrives.
        uiState = TransformedFlow(initialLoad, states).toUiState(viewModelScope, Loading)
        val followChanged = (channelHolder.c as EventHub).events
        // This collection runs in viewModelScope and stops when the ViewModel is cleared.
        MappedFlow(followChanged, FollowChangedBlock(null, this), 13).launchIn(viewModelScope)
    }

    /**
     * These initializers run after the init block because Kotlin initializes properties and init
     * blocks in declaration order.
     */
    val contentState = MutableStateFlow<Any>(Loading)
    val contentUiState: StateFlow<Any> =
        TransformedFlow(ContentLoadBlock(null, this), contentState).toUiState(viewModelScope, Loading)
    val sectionState = MutableStateFlow<Any>(Loading)
    val sectionUiState: StateFlow<Any> =
        TransformedFlow(SectionLoadBlock(null, this), sectionState).toUiState(viewModelScope, Loading)
    val pagingState = MutableStateFlow<Any>(Loading)
    val pagingUiState: StateFlow<Any> =
        TransformedFlow(PagingLoadBlock(null, this), pagingState).toUiState(viewModelScope, Loading)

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
