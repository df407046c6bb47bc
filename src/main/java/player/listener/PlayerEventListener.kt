/*
 * Player listener that forwards events to a callback until cancelled; the first exception from the
 * callback cancels it and resumes the continuation with that failure.
 */
package player.listener

import androidx.media3.common.Player
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CancellableContinuation

internal class PlayerEventListener(
    private val onEvents: (player: Player, events: Player.Events) -> Unit,
    private val continuation: CancellableContinuation<Unit>
) : Player.Listener {
    val cancelled = AtomicBoolean(false)

    override fun onEvents(player: Player, events: Player.Events) {
        try {
            if (!cancelled.get()) {
                onEvents(player, events)
            }
        } catch (ex: Throwable) {
            // Setting the flag first keeps later events from reaching the callback or resuming the
            // continuation a second time.
            cancelled.set(true)
            continuation.resumeWith(
                Result.failure(ex)
            )
        }
    }
}
