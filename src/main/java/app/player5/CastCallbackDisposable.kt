package app.player5

import androidx.compose.runtime.DisposableEffectResult
import com.google.android.gms.cast.tv.media.MediaManager

/** Ends the Cast play/pause effect (app.tv.ui.CastCommandEffect): the media manager's command callback is cleared. */
class CastCallbackDisposable(private val mediaManager: MediaManager) : DisposableEffectResult {
    override fun dispose() {
        mediaManager.setMediaCommandCallback(null)
    }
}
