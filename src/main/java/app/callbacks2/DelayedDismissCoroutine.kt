package app.callbacks2

import kotlinx.coroutines.delay
import app.coroutine4.A_2
import app.focus.restorer.y_2

class DelayedDismissCoroutine(val target: y_2) : suspend (A_2) -> Unit {

    override suspend fun invoke(scope: A_2) {
        // A cancellation during this delay means y_2.a never runs.
        delay(150L)
        y_2.a(target)
    }
}
