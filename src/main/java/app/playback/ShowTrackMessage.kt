package app.playback

import android.content.res.Resources
import app.snackbar.ToastQueue
import kotlinx.coroutines.CoroutineScope
import vn.norsato.seenow.tv.R

/** The notice of an audio track chosen on the player (app.player4.PlayerEventHandler), as its toast. */
class ShowTrackMessage(
    private val messageSender: ToastQueue,
    private val resources: Resources,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val message = resources.getString(R.string.player_audio_changed)
        messageSender.showSuccess(message)
    }
}
