package app.callbacks

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * [source]'s values mapped by [kind]. 3: a Result of a list becomes the list, an empty one when
 * the Result failed (the profile's watching devices).
 */
class ChannelVideoResponse(val source: Flow<*>, val kind: Int) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        source.collect { value ->
            @Suppress("UNCHECKED_CAST")
            collector.emit((value as Result<List<*>>).getOrDefault(emptyList<Any?>()))
        }
    }
}
