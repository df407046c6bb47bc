/*
 * Wraps getCurrentPositionMsOrDefault in a function object with one shared instance,
 * CURRENT_POSITION.
 */
package app.player3

import androidx.media3.common.Player

// invoke(Player): Long → getCurrentPositionMsOrDefault.
class CurrentPositionGetter : (Player) -> Long {

    override fun invoke(player: Player): Long {
        return getCurrentPositionMsOrDefault(player)
    }

    companion object {
        @JvmField
        val CURRENT_POSITION = CurrentPositionGetter()
    }
}
