/*
 * Calls onUpdate each time the formatted position text changes, by collecting a snapshotFlow; it
 * suspends until cancelled.
 */
package app.player3

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope

class StateCollectorCoroutine(
    private val progressState: PlayerProgressState,
    private val onUpdate: () -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        snapshotFlow { progressState.getFormattedPosition() }
            .collect {
                onUpdate()
            }
    }
}
