package app.playback

import app.content.ContentType2
import app.logging.AppLog.logger
import app.timing.ElapsedTimer
import app.content2.TrackingHub
import app.content2.sendEvent as sendSession
import androidx.appcompat.view.menu.f_2
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Tracks viewing sessions for contents. Sessions represent uninterrupted viewing periods.
 *
 * This class handles `DefaultLifecycleObserver` events to pause, resume and end the
 * current session based on the application's lifecycle (e.g., app is backgrounded, closed).
 *
 * @param deps Holder of dependencies (e.g., a repository for emitting tracking data).
 */
class SessionTracker(
    val deps: f_2
) : DefaultLifecycleObserver {

    var session: ElapsedTimer? = null

    fun startSession(
        contentId: String?,
        contentType: ContentType2,
        label: String?,
        duration: Long?
    ) {
        val current = session
        // The same key and type resume the running session. With no session this never matches,
        // since contentType is non-null.
        if (current?.key == contentId && current?.source == contentType) {
            current?.resume()
            logger.i() // Resumed
            return
        }
        // The previous session ends, and may be emitted, before the new one starts.
        endSession()
        session = ElapsedTimer(contentId, contentType, label, duration).apply {
            ElapsedTimer.start(this)
            logger.i()
        }
    }

    fun endSession() {
        session?.let {
            it.pause()
            // Reset the timer, then decide about emission
            val elapsed = it.accumulatedTime
            // Elapsed time is captured before the timer is reset.
            it.accumulatedTime = 0L
            it.lastStartTime = Long.MAX_VALUE
            it.firstStartTime = 0L
            val currentKey = it.key.orEmpty()
            val contentType = it.source ?: ContentType2.GENERIC_VOD
            val duration = it.duration
            val repo = deps.c as TrackingHub
            // Shorts are always sent. Other types need at least 3000 ms, so 2999 ms is dropped.
            if (contentType == ContentType2.SHORT || elapsed >= 3000L) repo.scope.launch(Dispatchers.Default) {
                sendSession(contentType, currentKey, elapsed, repo, duration, it.label)
            }
            session = null
            logger.i()
        }
    }

    override fun onDestroy(owner: LifecycleOwner) = endSession()
    /**
     * Backgrounding only pauses the session; it ends on destroy.
     */
    override fun onPause(owner: LifecycleOwner) {
        session?.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        session?.resume()
    }
}
