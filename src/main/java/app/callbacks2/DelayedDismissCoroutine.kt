package app.callbacks2

import kotlinx.coroutines.delay
import androidx.compose.ui.focus.FocusRequester as y_2
import kotlinx.coroutines.CoroutineScope as A_2

class DelayedDismissCoroutine(val target: y_2) : suspend (A_2) -> Unit {

    override suspend fun invoke(scope: A_2) {
        // A cancellation during this delay means requestFocus never runs.
        delay(150L)
        target.requestFocus()
    }
}
