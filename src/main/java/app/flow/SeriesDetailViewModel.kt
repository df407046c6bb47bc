package app.flow

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adapter.ItemDataSource
import app.adapter.ItemRepositoryUseCase
import app.callbacks.SeriesTransform
import app.flow.MappedFlow
import app.common.KeySelector
import app.config2.ContentTrackingHolder
import app.dispatch.FlowContexts
import app.episodes.EpisodeRange
import app.flowutil.FlowUtils
import app.state.DefaultContext
import app.state.EmptyUiState
import app.state.StartAction
import app.viewmodel.StateFlows
import app.webrtc.PeerConnectionManager
import kotlinx.coroutines.flow.MutableStateFlow
import vn.norsato.seenow.tv.domain.model_v2.content.SeriesInfo

class SeriesDetailViewModel(
  val contentRepository: ItemRepositoryUseCase,
  val playbackRepository: ItemDataSource,
  val trackingRepository: ContentTrackingHolder,
  val peerConnectionManager: PeerConnectionManager,
  savedStateHandle: SavedStateHandle
) : ViewModel() {

  var activeEpisodeRange: EpisodeRange? = null

  /**
   * Read once at construction. An absent key gives null; a value of another type throws here.
   */
  val seriesInfo: SeriesInfo? = savedStateHandle.a("EXTRA_ACTIVITY_DATA") as SeriesInfo?

  val episodeRangeState: MutableStateFlow<Pair<EpisodeRange?, Boolean>> = MutableStateFlow(Pair(null, false))
  /**
   * Same instance as episodeRangeState, so setEpisodeRange is visible through both.
   */
  val episodeRangeView: MutableStateFlow<Pair<EpisodeRange?, Boolean>> = episodeRangeState

  val episodeRangeCache = LinkedHashMap<Any?, Any?>()

  val currentEpisodeRange: MutableStateFlow<Any?> = MutableStateFlow(null)
  val selectedEpisodeView: MutableStateFlow<Any?> = currentEpisodeRange

  /**
   * Holds EmptyUiState until the loader emits.
   */
  val seriesState = StateFlows.stateIn(
      FlowUtils.adaptFlow(FlowAdapter(SeriesInfoLoader(this, null))),
      viewModelScope,
      EmptyUiState
  )

  /**
   * Starts as an empty list and is rebuilt from seriesState. Kind 13 falls to the default branch
   * of RetryFlow with SeasonPicker as arg.
   */
  val episodesState = StateFlows.stateIn(
      RetryFlow(FlowAdapter(PlanSource(FlowUtils.fromState(seriesState), 0), 1), SeasonPicker(this, null), 13),
      viewModelScope,
      emptyList<Any?>()
  )

  val uiState = run {
    val rangeFlow = MappedFlow(episodeRangeView, 3)
    val latestFlow = p8.v_2.v(
        p8.v_2.j(FlowAdapter(rangeFlow, 0), KeySelector(22)),
        SeriesTransform(null, this, 1)
    )
    // Everything upstream of this point runs in DefaultContext.
    val contextFlow = FlowContexts.flowOnContext(RetryFlow(latestFlow, this, 0), DefaultContext)
    StateFlows.stateIn(
        StateFlows.startWith(StartAction(2, null), contextFlow),
        viewModelScope,
        EmptyUiState
    )
  }

  /**
   * The new pair never depends on the old one, so the loop only retries when another writer
   * changed the value between read and set. The last writer wins.
   */
  fun setEpisodeRange(episodeRange: EpisodeRange, selected: Boolean) {
    var current: Pair<EpisodeRange?, Boolean>
    do {
      current = episodeRangeState.value
    } while (!episodeRangeState.compareAndSet(current, Pair(episodeRange, selected)))
  }
}
