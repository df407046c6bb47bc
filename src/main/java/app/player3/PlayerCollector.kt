/*
 * Feeds each snapshot change of isSeeking to a PlayPauseAction launched in this scope, then waits
 * in awaitProgressUpdates, which never returns normally.
 */
package app.player3

import androidx.compose.runtime.snapshotFlow
import app.coroutine4.CoroutineScope
import app.flow5.launchIn
import app.flow5.onEach

internal fun playerCollector(owner: PlayerProgressState): suspend CoroutineScope.() -> Nothing = {
    snapshotFlow { owner.isSeeking.value }
        .onEach(PlayPauseAction(owner, null) as suspend (Boolean) -> Unit)
        .launchIn(this)
    owner.awaitProgressUpdates()
}
