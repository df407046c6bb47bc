package app.main

import app.io.EventDispatcher

/** The number dialer found the channel dialed: the main screen opens it (moved from app.core.DispatchLambda, case 8). */
class DialedChannelLambda(@JvmField val target: MenuViewModel) : (String, String) -> Unit {

    override fun invoke(first: String, second: String) {
                val channelId = first
                second as String
                val event = OpenChannel(channelId)
                // The second string is read but not used. Only the channel id reaches the event.
                EventDispatcher.dispatch(target, event)
    }
}
