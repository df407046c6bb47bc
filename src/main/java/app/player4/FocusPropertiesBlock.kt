/*
 * Applies a PlayerProgressState to focus properties. Kind 0 passes one requester, chosen by
 * isActive, to c; any other kind passes isActive to d and both requesters to b and c.
 */
package app.player4

import app.player3.PlayerProgressState

internal class FocusPropertiesBlock(
    private val state: PlayerProgressState,
    private val focusWhenActive: u0.y_2,
    private val focusWhenInactive: u0.y_2,
    private val kind: Int,
) : Function1<u0.q, Unit> {
    override operator fun invoke(focusProperties: u0.q) {
        when (kind) {
            0 -> {
                focusProperties.c(
                    if (state.isActive) focusWhenActive else focusWhenInactive
                )
            }
            else -> {
                focusProperties.d(state.isActive)
                focusProperties.b(focusWhenActive)
                focusProperties.c(focusWhenInactive)
            }
        }
    }
}
