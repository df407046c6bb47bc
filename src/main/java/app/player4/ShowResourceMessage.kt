/*
 * Runs as a coroutine body that reads a string by a fixed numeric resource id and shows it as a
 * failure through the ToastQueue.
 */
package app.player4

import android.content.res.Resources
import app.snackbar.ToastQueue
import kotlinx.coroutines.CoroutineScope

class ShowResourceMessage(
    private val messageSender: ToastQueue,
    private val resources: Resources,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val message = resources.getString(2131951676)
        messageSender.showFailure(message)
    }
}
