package app.ui.dispatch

import android.app.Activity
import android.media.session.MediaSession as PlatformSession
import android.support.v4.media.session.MediaSessionCompat
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.session.MediaSession
import app.cast.CastMediaController as CastMediaSession
import com.google.android.gms.cast.tv.CastReceiverContext
import com.google.android.gms.cast.tv.media.MediaManager
import effects.DisposeHandle
import timber.log.Timber
import vn.norsato.seenow.tv.presentation_compose.screens.player.PlayerActivity

/**
 * The player's Cast session (moved from DispatchLambda, kind 21): a PlayerActivity's player gets its
 * CastMediaController, with a media session over the player whose token the receiver's media manager
 * is handed, and the status interceptor; the returned handle ends them.
 */
class CastSessionEffect(
    private val first: Any?,
    private val second: Any?
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(arg: DisposableEffectScope): DisposableEffectResult {
        val activity = first as Activity
        val host = activity as? PlayerActivity
        // The cast session is created only when the activity is a PlayerActivity.
        if (host != null) {
            host.castMediaController = CastMediaSession(host, second as ExoPlayer)
        }
        if (host != null) {
            val castSession = host.castMediaController
            if (castSession != null) {
                // The status is this player's even when its session cannot be built (media3 allows one
                // session of an id in a process, and a player screen below may still hold it).
                CastReceiverContext.getInstance().mediaManager.setMediaStatusInterceptor(castSession)
                // Failures while building the session are caught and logged, so the effect
                // still returns its dispose handle.
                try {
                    val context = castSession.activity
                    val player = castSession.player
                    castSession.session = MediaSession.Builder(context!!, player).build()
                    val mediaManager: MediaManager = CastReceiverContext.getInstance().mediaManager
                    val session = castSession.session
                    if (session != null) {
                        // The compat token is handed to the media manager only when a
                        // platform token exists.
                        val platformToken = session.platformToken as PlatformSession.Token?
                        if (platformToken != null) {
                            mediaManager.setSessionCompatToken(MediaSessionCompat.Token.fromToken(platformToken))
                        }
                    }
                    Timber.tag("CastMediaSession")
                    androidx.appcompat.view.menu.f_2.i()
                } catch (e: Exception) {
                    Timber.tag("CastMediaSession")
                    androidx.appcompat.view.menu.f_2.k()
                }
            }
        }
        // The handle is returned even when the host is null.
        return DisposeHandle(host, 13)
    }
}
