/*
 * Suspending block for a scope that runs the holder's size observer until cancelled.
 */
package app.player

import kotlinx.coroutines.CoroutineScope

class PlayerObserverContinuation(
    val holder: ExoPlayerStateHolder
): suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        this.holder.observePlayerState()
    }
}
