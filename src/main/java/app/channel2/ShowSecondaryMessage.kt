/*
 * Identical to ShowResourceMessage except for the resource id: it looks up a fixed string and
 * passes it to ToastQueue.showFailure.
 */
package app.channel2

import android.content.res.Resources
import app.snackbar.ToastQueue
import kotlinx.coroutines.CoroutineScope

class ShowSecondaryMessage(private val messenger: ToastQueue, private val resources: Resources) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val string = resources.getString(2131952306)
        messenger.showFailure(string)
    }
}
