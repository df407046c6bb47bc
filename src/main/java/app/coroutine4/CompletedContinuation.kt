/*
 * Bundles a completed continuation's result with an optional cancel handler, cancellation
 * callback, idempotentResume value and cancel cause, each defaulting to null.
 */
package app.coroutine4

import app.coroutine2.CoroutineContext

internal data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: EventFragment? = null,
    @JvmField val onCancellation: ((cause: Throwable, result: Any?, context: CoroutineContext) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
)
