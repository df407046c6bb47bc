/*
 * Copies the a() flag of the incoming H_2 into focusedState and calls contentState.m() when that
 * flag is true; both mode branches run these same steps.
 */
package app.player6

class FocusChangeCallback(
    val contentState: jb.t_2,
    val focusedState: b0.W_2<Boolean>,
    val mode: Int,
) : Function1<app.focus.restorer.G_2, Unit> {
    override fun invoke(p1: app.focus.restorer.G_2) {
        when (mode) {
            0 -> {
                // This cast throws ClassCastException for a G_2 that is not an H_2.
                val focusState = p1 as app.focus.restorer.H_2
                val isFocused = focusState.a()
                focusedState.value = isFocused
                if (focusState.a()) contentState.m()
            }
            else -> {
                val focusState = p1 as app.focus.restorer.H_2
                val isFocused = focusState.a()
                focusedState.value = isFocused
                if (focusState.a()) contentState.m()
            }
        }
    }
}
