package app.flow5

import app.flow.SafeCollector
import kotlin.coroutines.coroutineContext

/**
 * Collects [upstream] and then runs [transform]: with the failure cause if collection failed,
 * or with `null` on a [SafeCollector] after normal completion.
 */
class TransformFlow<T>(
    @JvmField val upstream: Source<T>,
    @JvmField val transform: suspend FlowCollector<T>.(cause: Throwable?) -> Unit
) : Source<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        try {
            upstream.collect(collector)
        } catch (e: Throwable) {
            // transform sees the failure on a ThrowingCollector, then the original exception is
            // rethrown.
            ThrowingCollector(e).invokeSafely(transform, e)
            throw e
        }
        // Only normal completion lets transform emit, and only through a SafeCollector.
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            safeCollector.transform(null)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }
}
