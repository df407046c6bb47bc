/*
 * Pairs a bounds provider with the continuation waiting on it; kind 0 of LambdaAction resumes it
 * once its bounds are null or fully visible. toString shows the coroutine name, when set, and
 * current bounds.
 */
package app.core

import app.gestures.BoundsCallback
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineName

/** A pending request, pairing the current-bounds provider with its waiting continuation. */
class PendingRequest(
    @JvmField val boundsProvider: BoundsCallback,
    @JvmField val continuation: CancellableContinuation<Unit>,
) {
    override fun toString(): String {
        val coroutineName = continuation.context[CoroutineName]?.name
        return "Request@${hashCode().toString(16)}" +
            "${coroutineName?.let { "[$it](" } ?: "("}" +
            "currentBounds()=${boundsProvider.invoke()}, " +
            "continuation=$continuation)"
    }
}
