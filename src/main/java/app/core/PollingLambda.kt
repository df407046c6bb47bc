/*
 * Runs the stored suspend handler with the session and a packed point built from the timing
 * config's position; the coroutine scope is unused.
 */
package app.core

import app.geometry.PackedPoint
import app.input.TimingConfig
import kotlinx.coroutines.CoroutineScope

class PollingLambda(
    val handler: suspend (FlowSession, PackedPoint) -> Any?,
    val session: FlowSession,
    val timing: TimingConfig
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        handler(session, PackedPoint(timing.position))
    }
}
