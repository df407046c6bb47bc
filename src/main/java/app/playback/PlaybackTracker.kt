package app.playback

import app.config2.ContentTrackingHolder
import app.logging.AppLog.logger
import playback.LastWatchPosition
import app.content2.trackEvent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.Player
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import kotlin.math.abs
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds

/**
 * A tracker that automatically monitors the playback position of a media item associated with a player and periodically reports this information.
 *
 * This class handles player lifecycle, tracks the current playback position, and sends periodic updates
 * based on a fixed polling interval or on significant seek events.
 *
 * @param deps A holder for dependencies required by the tracker.
 */
class PlaybackTracker(
    val deps: ContentTrackingHolder
) : DefaultLifecycleObserver {

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    var pollJob: Job? = null

    var currentItem: LastWatchPosition? = null
    var lastReported: LastWatchPosition? = null

    /**
     * Held weakly so the tracker never keeps the player alive; once it is cleared, polls do
     * nothing.
     */
    var playerRef = WeakReference<Player>(null)

    fun detach(lifecycle: Lifecycle) {
        lifecycle.removeObserver(this)
        playerRef.get()?.let { p ->
            p.removeListener(listener)
            // Persist final position
            val pos = p.currentPosition
            // Stores the final position. A jump of more than SEEK_THRESHOLD reports it before the
            // item is cleared.
            updateItem(currentItem?.copy(positionMs = pos))
        }
        playerRef.clear()
        // This never reports, because currentItem is already null when sendReport runs.
        updateItem(null)
        lastReported = null
        pollJob?.cancel()
        pollJob = null
        logger.i()
    }

    /**
     * Replaces the current item and reports the new one when the content changes
     * or the position moves by more than [SEEK_THRESHOLD].
     */
    fun updateItem(newItem: LastWatchPosition?) {
        val currentItem = currentItem
        val prevPos = currentItem?.positionMs ?: 0L
        val newPos = newItem?.positionMs ?: 0L
        // The first item never reports. For example, 10000 to 10800 ms stays silent, while 10000
        // to 12000 ms reports. A null item counts as position 0.
        val scrubbing = (currentItem != null) && (
                (currentItem.contentId != newItem?.contentId) ||
                        (abs(newPos - prevPos) > SEEK_THRESHOLD)
                )
        this.currentItem = newItem
        if (scrubbing) sendReport()
    }

    fun startPolling() {
        if (currentItem == null) return
        logger.i()
        // Cancelled first so at most one poll loop runs.
        pollJob?.cancel()
        pollJob = scope.launch {
            while (isActive) {
                // The loop delays first, so the first sample comes one full interval after start.
                delay(POLL_INTERVAL)
                playerRef.get()?.let { p ->
                    val pos = p.currentPosition
                    // Only report position, component fields remain
                    currentItem?.let { curr -> updateItem(curr.copy(positionMs = pos)) }
                }
            }
        }
    }

    fun sendReport() {
        val current = currentItem ?: return
        if (current.positionMs < 0) return
        // Skips a repeat of the item last sent.
        if (current == lastReported) return
        val hub = deps.contentTrackingRepository
        hub.scope.launch(Dispatchers.Default) { // Emit
            trackEvent(current.contentType, current.contentId, current.positionMs, hub)
        }
        // The item is marked as sent when the launch happens, before the event is emitted.
        lastReported = current.copy()
        logger.i()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        detach(owner.lifecycle)
    }

    override fun onPause(owner: LifecycleOwner) {
        pollJob?.cancel()
        pollJob = null
    }

    override fun onResume(owner: LifecycleOwner) = startPolling()

    /**
     * lazy keeps a single instance, so detach removes the same listener.
     */
    val listener by lazy {
        object : Player.Listener {
            override fun onIsPlayingChanged(ip: Boolean) {
                if (ip) startPolling() else {
                    pollJob?.cancel(); pollJob = null
                }
            }
            override fun onPlaybackStateChanged(state: Int) {
                // Report once playback has ended
                if (state == Player.STATE_ENDED) sendReport()
            }
        }
    }

    companion object {
        val SEEK_THRESHOLD = 1.seconds.inWholeMilliseconds
        val POLL_INTERVAL = 3.minutes.inWholeMilliseconds
    }
}
