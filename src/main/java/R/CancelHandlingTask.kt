package R

import app.handler.Threshold
import kotlinx.coroutines.CoroutineScope

/** Runs the closing action whether or not the work fails, then rethrows any failure. */
suspend fun CoroutineScope.cancelHandlingTask(step: DrawableSource, chain: Threshold) {
    var cause: Throwable? = null
    try {
        step.preBuild?.invoke()
        chain.handle(step)
    } catch (t: Throwable) {
        cause = t
    }
    // Runs after success or failure, before rethrowing; if it throws, the earlier cause is lost.
    step.emptyTableContent?.invoke()
    cause?.let { throw it }
}
