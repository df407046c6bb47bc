/*
 * Forwards an upstream flow to a collector through an adapter chosen by kind, passing arg, whose
 * type also depends on kind, to that adapter. Kind 12 instead re-collects the upstream after
 * failures for as long as arg, a suspend predicate, allows. The suppression gives access to
 * catchImpl, which is internal to kotlinx.coroutines.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import app.catalog.CatalogFilter
import app.events.EventCollector
import app.events.EventConfig
import app.history.HistoryConfig
import app.preferences.PreferenceFlow
import app.ratings.RatingState
import app.scope.LatestTransformFlow
import app.selection.SelectionArgs
import app.selection.SelectionOptions
import app.streams.StreamFlow
import app.studio.StudioCollector
import app.studio.StudioState
import app.transform.TransformConfig
import app.adapted.AdaptedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.catchImpl

class RetryFlow(val upstream: Flow<Any?>, val arg: Any?, val kind: Int) : Flow<Any?> {
  override suspend fun collect(collector: FlowCollector<Any?>) {
    when (kind) {
      0 -> (upstream as LatestTransformFlow).collect(CollectorAdapter(0, collector, arg as SeriesDetailViewModel))
      1 -> upstream.collect(CollectorAdapter(5, collector, arg as List<*>))
      2 -> (upstream as FlowAdapter).collect(CollectorAdapter(6, collector, arg as RatingState))
      3 -> (upstream as StreamFlow).collect(CollectorAdapter(7, collector, arg as TransformConfig))
      4 -> (upstream as StreamFlow).collect(CollectorAdapter(8, collector, arg as CatalogFilter))
      5 -> (upstream as AdaptedFlow).collect(StudioCollector(collector, arg as StudioState, 2))
      6 -> {
        (upstream as SharedFlow<Any?>).collect(CollectorAdapter(10, collector, arg as Array<String>))
      }
      7 -> (upstream as FlowAdapter).collect(CollectorAdapter(11, collector, arg as SelectionArgs))
      8 -> (upstream as FlowAdapter).collect(CollectorAdapter(12, collector, arg as SelectionOptions))
      9 -> (upstream as FlowAdapter).collect(EventCollector(collector, arg as EventConfig, 0))
      10 -> (upstream as StreamFlow).collect(EventCollector(collector, arg as EventConfig, 3))
      11 -> (upstream as PreferenceFlow).collect(CollectorAdapter(13, collector, arg as HistoryConfig))
      12 -> {
        // Re-collects the upstream for as long as the predicate accepts the failure.
        var attempt = 0L
        var shallRetry: Boolean
        do {
          shallRetry = false
          // catchImpl returns the exception thrown upstream, or null on normal completion;
          // exceptions thrown by the downstream collector are rethrown rather than returned.
          val cause = (upstream as FlowAdapter).catchImpl(collector)
          if (cause != null) {
            // The predicate runs with collector as receiver, so it may emit before a retry. If the
            // upstream fails twice and then completes, it is called with 0 and 1 and the loop ends
            // on the third pass; values emitted before each failure are emitted again.
            if ((arg as suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean)(collector, cause, attempt)) {
              shallRetry = true
              attempt++
            } else {
              throw cause
            }
          }
        } while (shallRetry)
      }
      else -> upstream.collect(CollectorAdapter(16, collector, arg))
    }
  }
}
