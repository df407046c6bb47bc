package app.player3

import androidx.media3.common.Player

// Buffered position of the player, or 0 when the current media item is not available.
class BufferedPositionGetter : (Player) -> Long {

    override fun invoke(player: Player): Long {
        // Reads bufferedPosition only while the current media item command is available.
        return if (player.isCommandAvailable(Player.COMMAND_GET_CURRENT_MEDIA_ITEM)) player.bufferedPosition else 0L
    }

    companion object {
        /**
         * Has no state, so one shared instance serves all callers.
         */
        @JvmField
        val BUFFERED_POSITION = BufferedPositionGetter()
    }
}
