package app.playback

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/** The player screen's watch-position tracker (PlayerActivity.playbackTracker), for the composables under it. */
object PlaybackLocals {
    val playbackTrackerLocal: ProvidableCompositionLocal<PlaybackTracker?> = staticCompositionLocalOf { null }
}

/** The player screen's viewing-session tracker (PlayerActivity.sessionTracker), for the composables under it. */
object SessionLocals {
    val sessionTrackerLocal: ProvidableCompositionLocal<SessionTracker?> = staticCompositionLocalOf { null }
}
