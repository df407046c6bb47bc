package effects

import androidx.compose.runtime.DisposableEffectResult
import com.google.android.gms.cast.tv.CastReceiverContext
import vn.norsato.seenow.tv.presentation_compose.screens.player.PlayerActivity

/**
 * The end of a DisposableEffect of the player's; [kind] 13, the only one the build has, is the Cast
 * session's (app.ui.dispatch.CastSessionEffect): the host's CastMediaController leaves the receiver's
 * media manager and stops its session.
 */
class DisposeHandle(private val host: PlayerActivity?, private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        val castSession = host?.castMediaController ?: return
        host.castMediaController = null
        CastReceiverContext.getInstance().mediaManager.setMediaStatusInterceptor(null)
        castSession.stopCastSession()
    }
}
