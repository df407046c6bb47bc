package app.flow.delay

import app.media.send.PeerVideoSender
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow

/** Waits [delayInMillis], then emits forever, re-reading the pause between emissions each time. */
suspend fun CoroutineScope.emitAfterDelay(delayInMillis: Long, peerVideoSender: PeerVideoSender): Nothing {
    kotlinx.coroutines.delay(delayInMillis)
    while (true) {
        @Suppress("UNCHECKED_CAST")
        (peerVideoSender.peerId as MutableSharedFlow<Any?>).emit(Unit)
        // Re-read on every pass; zero or negative gives no pause before the next emission.
        val bufferedAmount = peerVideoSender.bufferedAmount
        kotlinx.coroutines.delay(bufferedAmount)
    }
}
