/*
 * Adds 50 to player.g() and passes the result to player.f(), with no upper bound applied.
 */
package app.player2

import y.Q0_2

class SeekForwardAction(
    private val player: Q0_2
) {
    suspend operator fun invoke() {
        val newPosition = player.g() + 50
        player.f(newPosition)
    }
}
