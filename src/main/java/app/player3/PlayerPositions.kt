package app.player3

import androidx.media3.common.Player

/** The player's position, or 0 while it cannot tell one (no current item to ask). */
fun getCurrentPositionMsOrDefault(player: Player): Long =
    if (player.isCommandAvailable(Player.COMMAND_GET_CURRENT_MEDIA_ITEM)) player.currentPosition else 0L

/** The player's duration, or C.TIME_UNSET while it cannot tell one (no current item to ask). */
fun Player.durationOrUnset(): Long =
    if (isCommandAvailable(Player.COMMAND_GET_CURRENT_MEDIA_ITEM)) duration else androidx.media3.common.C.TIME_UNSET
