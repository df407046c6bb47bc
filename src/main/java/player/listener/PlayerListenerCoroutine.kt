/*
 * Extension that suspends on awaitPlayerListener with this player and callback; its Nothing return
 * type means it never returns normally.
 */
package player.listener

import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import app.inject.awaitPlayerListener

internal suspend fun ExoPlayer.playerListenerCoroutine(
    onEvents: (player: Player, events: Player.Events) -> Unit
): Nothing = awaitPlayerListener(this, onEvents)
