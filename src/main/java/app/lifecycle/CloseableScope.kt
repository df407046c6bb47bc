package app.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine scope that can be [cancel]led using the close method.
 */
class CloseableScope(override val coroutineContext: CoroutineContext) : AutoCloseable, CoroutineScope {

    /**
     * Cancels the Job held in the context, with all its children; a context without a Job is left
     * as is.
     */
    override fun close() {
        coroutineContext.cancel()
    }
}
