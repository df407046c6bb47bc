package progress

import androidx.compose.runtime.withFrameMillis
import androidx.media3.common.Player
import androidx.media3.common.listen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** In the tracking coroutine's context: while [paused] holds, the updates are skipped. */
class PausedWhile(val paused: () -> Boolean) : AbstractCoroutineContextElement(PausedWhile) {
    companion object Key : CoroutineContext.Key<PausedWhile>
}

/**
 * Keeps a progress state in step with [player] while tracked: on every player event, and while it
 * plays, whenever playback reaches the next position [updateInterval] names, it runs [syncPlayer]
 * (read the player) and then [updateUI] (recompute what the bar shows), unless a [PausedWhile] in its context holds.
 */
class ProgressUpdateObserver(
    val player: Player,
    val coroutineScope: CoroutineScope,
    val updateInterval: () -> Long,
    val syncPlayer: () -> Unit,
    val updateUI: () -> Unit,
) {
    /** Runs until the calling coroutine is cancelled. */
    suspend fun startTracking(): Nothing = coroutineScope {
        val paused = coroutineContext[PausedWhile]?.paused ?: { false }
        fun update() {
            if (!paused()) {
                syncPlayer()
                updateUI()
            }
        }
        launch {
            player.listen { update() }
        }
        launch {
            while (true) {
                update()
                if (player.isPlaying) {
                    // Real time until playback reaches the next update position at the current speed
                    val waitMs = ((updateInterval() - player.currentPosition) / player.playbackParameters.speed).toLong()
                    // Under 8 ms, wait one frame instead of a delay.
                    if (waitMs < 8) withFrameMillis { } else delay(waitMs)
                } else {
                    // When not playing, check once a second.
                    delay(1000L)
                }
            }
        }
        awaitCancellation()
    }
}
