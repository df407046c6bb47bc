/*
 * Runs as a coroutine body that reads R.string.player_could_not_load_translation and shows it as a
 * failure through the ToastQueue.
 */
package app.player4

import android.content.res.Resources
import app.snackbar.ToastQueue
import kotlinx.coroutines.CoroutineScope
import vn.norsato.seenow.tv.R

class ShowOtherResourceMessage(
    val messageSender: ToastQueue,
    val resources: Resources,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val message = resources.getString(/* 2131952557 */R.string.player_could_not_load_translation)
        messageSender.showFailure(message)
    }
}
