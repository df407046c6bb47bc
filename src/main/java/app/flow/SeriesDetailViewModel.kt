/*
 * Holds the state of a series detail screen: it reads a SeriesInfo from saved state, loads the
 * series once into seriesState, turns the episode count into ranges, and loads the episodes of
 * whichever range is current into uiState. episodesState is built from seriesState, and each range
 * placed in episodeRangeState drives a load in uiState. All three derived flows start eagerly in
 * viewModelScope at construction.
 */
package app.flow

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adapter.ItemDataSource
import app.adapter.ItemRepositoryUseCase
import app.config2.ContentTrackingHolder
import app.range.EpisodeRange
import app.webrtc.PeerConnectionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import vn.norsato.seenow.tv.base.UiState
import vn.norsato.seenow.tv.base.UiState.Idle as EmptyUiState
import vn.norsato.seenow.tv.base.toUiState
import vn.norsato.seenow.tv.domain.model_v2.content.Series
import vn.norsato.seenow.tv.domain.model_v2.content.SeriesInfo

class SeriesDetailViewModel(
  val contentRepository: ItemRepositoryUseCase,
  val playbackRepository: ItemDataSource,
  val trackingRepository: ContentTrackingHolder,
  val peerConnectionManager: PeerConnectionManager,
  savedStateHandle: SavedStateHandle
) : ViewModel() {

  @JvmField var currentEpisodeRange: EpisodeRange? = null

  @JvmField val seriesInfo: SeriesInfo? = savedStateHandle.get<SeriesInfo>("EXTRA_ACTIVITY_DATA")

  /**
   * Holds the current range with a boolean flag; the initial null range is filtered out
   * downstream, so uiState loads nothing until a range is set.
   */
  val episodeRangeState: MutableStateFlow<Pair<EpisodeRange?, Boolean>> = MutableStateFlow(Pair(null, false))
  val episodeRangeView: MutableStateFlow<Pair<EpisodeRange?, Boolean>> = episodeRangeState

  val episodeRangeCache = LinkedHashMap<Any?, Any?>()

  val selectedEpisodeState: MutableStateFlow<Any?> = MutableStateFlow(null)
  val selectedEpisodeView: MutableStateFlow<Any?> = selectedEpisodeState

  /**
   * Once this holds Success, episodesState chunks episodes 1..count by 30: a count of 65 gives
   * 1–30, 31–60 and 61–65, and a count of 0 gives an empty list.
   */
  val seriesState = flow { emit(SeriesInfoLoader(this@SeriesDetailViewModel).invoke().toUiState()) }
      .stateIn(viewModelScope, SharingStarted.Eagerly, EmptyUiState)

  /**
   * Starts as an empty list and is rebuilt from seriesState: the series' episodes in ranges of 30,
   * of which SeasonPicker makes one current.
   */
  val episodesState = seriesState.filterIsInstance<UiState.Success<*>>()
      .map { ((it.data as Series).episodeCount).let { count -> (1..count).chunked(30).map(RangeMapper.INSTANCE) } }
      .onEach { SeasonPicker(this, null).invoke(it, null) }
      .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList<Any?>())

  /**
   * The current range's episodes, loaded (or taken from the cache) each time the range changes.
   */
  val uiState = run {
    // distinctUntilChanged drops a range equal to the last one, so re-setting it with only the
    // boolean changed triggers no reload.
    val rangeFlow = episodeRangeView.map { it.first }.filterNotNull().distinctUntilChanged()
    // mapLatest cancels a load still running when a newer range arrives, so only the latest
    // range's result reaches uiState.
    val latestFlow = rangeFlow.mapLatest { EpisodeLoader(it, this).invoke().toUiState() }
    // Everything upstream of this point runs in Dispatchers.Default.
    val contextFlow = latestFlow.flowOn(Dispatchers.Default)
    // onStart runs once, when the eager collection begins, so Loading appears before the first
    // result and not on later range changes.
    contextFlow.onStart { emit(UiState.Loading) }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        EmptyUiState
    )
  }

  /**
   * Retries compareAndSet until no other writer slipped in between read and swap; the new pair
   * ignores the read value, so the result equals a plain assignment, and an equal pair causes no
   * emission.
   */
  fun setEpisodeRange(episodeRange: EpisodeRange, selected: Boolean) {
    var current: Pair<EpisodeRange?, Boolean>
    do {
      current = episodeRangeState.value
    } while (!episodeRangeState.compareAndSet(current, Pair(episodeRange, selected)))
  }
}
