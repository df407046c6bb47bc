/*
 * Delays one second, then hands the value to DelayedBlock on the main dispatcher.
 */
package app.flow8

import dispatch.Dispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun DelayedLauncher(
    value: Int,
    scope: Dispatcher
) {
    delay(1000)
    // Not awaited: the caller resumes before DelayedBlock runs.
    GlobalScope.launch(context = Dispatchers.Main) {
        DelayedBlock(v = value, scope = scope)
    }
}
