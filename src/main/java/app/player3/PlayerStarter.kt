/*
 * Sets isRunning, calls beginPlayback, then runs monitor inside prepareAndPlay, which ends only by
 * throwing.
 */
package app.player3

import app.coroutine4.CoroutineScope
import app.playback.prepareAndPlay
import app.player.PlayerController

internal fun playerStarter(controller: PlayerController): suspend CoroutineScope.() -> Nothing = {
    controller.isRunning = true
    controller.beginPlayback()
    try {
        prepareAndPlay(controller.player) {
            controller.monitor()
        }
    } finally {
        // Runs on any exit, so isRunning is reset and the job cancelled.
        controller.isRunning = false
        controller.job?.cancel()
    }
}
