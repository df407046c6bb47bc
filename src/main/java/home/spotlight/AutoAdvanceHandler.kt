/*
 * Main-thread handler that turns delayed message 1 into a page advance, but only while the
 * holder's autoAdvancing is set.
 */
package home.spotlight

import android.os.Handler
import android.os.Looper
import android.os.Message

class AutoAdvanceHandler(
    val holder: SpotlightViewHolder
) : Handler(Looper.getMainLooper()) {

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        if (msg.what == 1 && holder.autoAdvancing) {
            holder.advance()
        }
    }
}
