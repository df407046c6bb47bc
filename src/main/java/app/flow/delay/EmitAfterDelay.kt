package app.flow.delay

import app.media.send.PeerVideoSender
import kotlinx.coroutines.CoroutineScope

/** Waits [delayInMillis], then emits forever, re-reading the pause between emissions each time. */
suspend fun CoroutineScope.emitAfterDelay(delayInMillis: Long, peerVideoSender: PeerVideoSender): Nothing {
    kotlinx.coroutines.delay(delayInMillis)
    while (true) {
        peerVideoSender.peerId.emit(Unit)
        // Re-read on every pass; zero or negative gives no pause before the next emission.
        val bufferedAmount = peerVideoSender.bufferedAmount
        kotlinx.coroutines.delay(bufferedAmount)
    }
}
