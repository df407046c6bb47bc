/*
 * Turns a three-argument callback into one event and logs it through repository.eventTracker. The
 * kind set at construction chooses which event builder is used.
 */
package app.player4

import app.ui.common.adClickEvent
import app.ui.common.videoCompleteEvent

internal class ChannelAdHandler(
    private val repository: PlayerViewModel,
    private val kind: Int,
) : Function3<String, String, Any?, Unit> {
    // kind 0: channel id, channel name, Long; otherwise: ad content id, ad title, Int
    override operator fun invoke(contentId: String, title: String, extra: Any?) {
        when (kind) {
            0 -> {
                // A null extra is logged as 0L, and the fixed "CHANNEL" tag is passed along with
                // the id and title.
                val event = videoCompleteEvent((extra as Long?) ?: 0L, contentId, title, "CHANNEL")
                repository.eventTracker.logEvent(event)
            }
            else -> {
                val event = adClickEvent(contentId, extra as Int?, title)
                repository.eventTracker.logEvent(event)
            }
        }
    }
}
