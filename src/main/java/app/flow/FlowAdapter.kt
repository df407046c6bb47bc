/*
 * Adapts many kinds of source into one Flow, with kind choosing how a collect call is served. Most
 * kinds collect the source through a wrapping collector, either FlowMapper, ValueCollector or
 * FlowMappingCollector, each given its own number, so values pass through it on the way to the
 * downstream collector. The rest emit directly: a function's result, an iterable's items, the
 * source itself, or a block run in a child scope. Nothing is cached, so each collect repeats the
 * work.
 */
package app.flow

import app.adapted.AdaptedFlow
import app.callbacks.CallbackSourceFlow
import app.callbacks.FlowMapper
import app.flow.MappedFlow
import app.collections.IterableHolder
import app.events.EventFlow
import app.flow4.FlowMappingCollector
import app.flowsources.ChainedFlow
import app.flowsources.ScopedSource
import app.flowsources.UpstreamHolder
import app.listing.ListingFlow
import app.scope.ScopedCollectBlock
import app.streams.StreamFlow
import app.transform.ValueCollector
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FlowAdapter(val source: Any?, val kind: Int) : Flow<Any?> {

  /**
   * A suspend block defaults to kind 7, which calls it once per collection.
   */
  constructor(block: suspend () -> Any?) : this(block, 7)

  override suspend fun collect(collector: FlowCollector<Any?>) {
    when (kind) {
      0 -> (source as MappedFlow).collect(FlowMapper(collector, 2))
      1 -> (source as PlanSource).collect(FlowMapper(collector, 3))
      2 -> (source as StreamFlow).collect(FlowMapper(collector, 6))
      3 -> (source as StreamFlow).collect(FlowMapper(collector, 9))
      4 -> (source as StreamFlow).collect(FlowMapper(collector, 13))
      // The source is another FlowAdapter, whose own kind decides the next step; for example, an
      // inner kind 21 over a list sends each item through FlowMapper 16.
      5 -> (source as FlowAdapter).collect(FlowMapper(collector, 16))
      6 -> {
        val value = (source as () -> Any?)()
        // Checks cancellation after the function returns, so a result computed after the collector
        // was cancelled is not emitted.
        coroutineContext.ensureActive()
        collector.emit(value)
      }
      7 -> {
        val value = (source as suspend () -> Any?)()
        coroutineContext.ensureActive()
        collector.emit(value)
      }
      8 -> (source as UpstreamHolder).upstream.collect(FlowMapper(collector, 20))
      9 -> (source as AdaptedFlow).collect(FlowMapper(collector, 22))
      10 -> (source as StreamFlow).collect(FlowMapper(collector, 24))
      11 -> (source as StreamFlow).collect(FlowMapper(collector, 25))
      12 -> (source as CallbackSourceFlow).collect(FlowMapper(collector, 28))
      13 -> (source as StreamFlow).collect(ValueCollector(collector, 3))
      14 -> (source as StreamFlow).collect(ValueCollector(collector, 4))
      15 -> (source as RetryFlow).collect(ValueCollector(collector, 6))
      16 -> (source as AdaptedFlow).collect(ValueCollector(collector, 16))
      17 -> (source as StreamFlow).collect(ValueCollector(collector, 21))
      18 -> (source as EventFlow).collect(ValueCollector(collector, 22))
      19 -> (source as FlowAdapter).collect(ValueCollector(collector, 23))
      20 -> (source as StreamFlow).collect(ValueCollector(collector, 27))
      21 -> {
        // Emits in iterator order, suspending on each emit; an empty iterable completes without
        // emitting.
        val iterator = (source as Iterable<*>).iterator()
        while (iterator.hasNext()) {
          collector.emit(iterator.next())
        }
      }
      22 -> {
        val iterator = ((source as IterableHolder).items as Iterable<*>).iterator()
        while (iterator.hasNext()) {
          collector.emit(iterator.next())
        }
      }
      23 -> {
        // The source itself is the single value, even when it is null.
        collector.emit(source)
      }
      24 -> {
        // Runs the collecting block inside its own child scope.
        coroutineScope(ScopedCollectBlock(source as ScopedSource, collector, null))
      }
      // Kind 25 and every unlisted kind, negative ones included, go through FlowMappingCollector.
      25 -> (source as ListingFlow).collect(FlowMappingCollector(collector, 15))
      else -> (source as ChainedFlow).collect(FlowMappingCollector(collector, 18))
    }
  }
}
