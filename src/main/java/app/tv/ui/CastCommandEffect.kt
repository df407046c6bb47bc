package app.tv.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import app.cast.PlayCommandCallback
import app.player5.CastCallbackDisposable
import com.google.android.gms.cast.tv.CastReceiverContext

/**
 * A Cast sender's play and pause (moved from UiStateCallback, type 4): the media manager's command
 * callback runs the state's play/pause until the effect is disposed.
 */
class CastCommandEffect(
    private val state: State<() -> Unit>
) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(p1: DisposableEffectScope): DisposableEffectResult {
        // Returns a CastCallbackDisposable holding this media manager.
        val mediaManager = CastReceiverContext.getInstance().mediaManager
        mediaManager.setMediaCommandCallback(PlayCommandCallback { state.value() })
        return CastCallbackDisposable(mediaManager)
    }
}
