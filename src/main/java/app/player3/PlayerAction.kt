/*
 * Runs one small action on a PlayerProgressState chosen by kind: reading or clearing isSeeking,
 * checking player readiness, or toggling playback.
 */
package app.player3

import androidx.media3.common.Player

/** Seek and playback actions on [owner], selected by [kind]. */
class PlayerAction(@JvmField val owner: PlayerProgressState, @JvmField val kind: Int) : () -> Any {
    /**
     * Branches with no value return Unit to match the Any result; kind 6 and any unlisted kind
     * both toggle playback.
     */
    override fun invoke(): Any = when (kind) {
        0 -> owner.isSeeking.value
        1 -> {
            // True only while ready or buffering.
            val player = owner.player
            player.playbackState == Player.STATE_READY || player.playbackState == Player.STATE_BUFFERING
        }
        2 -> {
            if (owner.isSeeking.value) owner.isSeeking.value = false
            Unit
        }
        3 -> {
            owner.isSeeking.value = false
            Unit
        }
        4 -> {
            owner.isSeeking.value = false
            Unit
        }
        5 -> owner.isSeeking.value
        6 -> {
            owner.togglePlayback()
            Unit
        }
        else -> {
            owner.togglePlayback()
            Unit
        }
    }
}
