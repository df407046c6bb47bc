package app.player3

import kotlinx.coroutines.CoroutineScope

/**
 * Current progress of playing media.
 * Collects the updates for the progress bar.
 */
class ProgressUpdateCoroutine(
private val progressState: PlayerProgressState
) {
    /**
     * Never returns normally; it runs until the calling coroutine is cancelled.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        progressState.awaitProgressUpdates()
    }
}
