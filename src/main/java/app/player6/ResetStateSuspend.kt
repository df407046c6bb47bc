/*
 * Unless isHidden is true, calls scrollState.j(0, 0), sets loadingState to false and passes
 * uiState to u0.y_2.a, in that order.
 */
package app.player6

class ResetStateSuspend(
    val isHidden: Boolean,
    val scrollState: G.B,
    val uiState: u0.y_2,
    val loadingState: b0.W_2<Boolean>,
) : suspend (app.coroutine4.A_2) -> Unit {
    override suspend fun invoke(p1: app.coroutine4.A_2) {
        if (!isHidden) {
            scrollState.j(0, 0)
            loadingState.value = false
            u0.y_2.a(uiState)
        }
    }
}
