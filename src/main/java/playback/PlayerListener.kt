package playback

import android.content.Context
import androidx.compose.runtime.retain.RetainedEffectResult
import androidx.compose.runtime.retain.RetainedEffectScope
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.logging.AppLog

/** Listens to a screen's player for its whole life: logs the errors it stops on. */
class PlayerListener : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        AppLog.e(error, "player error ${error.errorCodeName}")
    }
}

/** The player of a screen (rememberExoPlayer), with [listener] attached. */
fun createExoPlayer(context: Context, config: Any, listener: PlayerListener): ExoPlayer =
    ExoPlayer.Builder(context).build().also { it.addListener(listener) }

/** When the retained player is retired: detaches [listener] and releases [player]. */
fun RetainedEffectScope.releasePlayer(player: ExoPlayer, listener: PlayerListener): RetainedEffectResult =
    onRetire {
        player.removeListener(listener)
        player.release()
    }
