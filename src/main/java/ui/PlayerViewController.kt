package ui

import androidx.media3.common.Player
import app.fingerprint.CallFactory
import app.fingerprint.FingerPrintSink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The player view's state outside the video itself: the watermark loaded by [callFactory] (its
 * banner in callFactory.sink), and whether the player is hidden because the user is blocked.
 */
class PlayerViewController(scope: CoroutineScope) {
    val callFactory: CallFactory = CallFactory(scope, FingerPrintSink(this))

    val isPlayerHidden: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /** The player whose playback update() starts and stops, once the view has one. */
    var player: Player? = null

    fun update(playWhenReady: Boolean) {
        player?.playWhenReady = playWhenReady
    }
}
