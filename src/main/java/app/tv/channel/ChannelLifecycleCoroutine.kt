/*
 * Ties collection of a channel flow to the fragment's lifecycle, handing each run to
 * ChannelLoadCoroutine.
 */
package app.tv.channel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow as FlowAdapter
import vn.norsato.seenow.tv.presentation.main.channel.ChannelFragment

class ChannelLifecycleCoroutine(
    private val lifecycleOwner: ChannelFragment,
    private val flow: FlowAdapter<Any>,
    private val fragment: ChannelFragment,
) {
    suspend operator fun invoke() {
        // The block starts each time the owner reaches STARTED and is cancelled when it drops
        // below, so collection restarts from scratch on every return.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ChannelLoadCoroutine(flow, fragment).invoke()
        }
    }
}
