package app.player3

import androidx.compose.runtime.withFrameMillis
import app.coroutine4.CoroutineScope
import app.coroutine4.delay
import app.coroutine4.isActive
import app.player.PlayerController

/** Calls [PlayerController.onBufferStart] whenever playback may have come close to the buffered position. */
internal fun bufferLoop(controller: PlayerController): suspend CoroutineScope.() -> Unit = {
    while (isActive) {
        val player = controller.player
        if (player.isPlaying) {
            // Real time until playback reaches the buffered position at the current speed
            val realTimeToBufferMs = (controller.positionProvider().toLong() - getCurrentPositionMsOrDefault(player)) /
                    player.playbackParameters.speed
            // Under 8 ms, wait one frame instead of a delay.
            if (realTimeToBufferMs < 8f) {
                withFrameMillis { }
            } else {
                delay(realTimeToBufferMs.toLong().coerceAtLeast(1L))
            }
        } else {
            // When not playing, check once a second.
            delay(1000L)
        }
        // Runs after every wait, in both branches.
        controller.onBufferStart()
    }
}
