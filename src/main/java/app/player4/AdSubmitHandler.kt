package app.player4

import app.ui.common.adSkipEvent
import app.ui.common.adStartEvent

internal class AdSubmitHandler(
    private val repository: PlayerViewModel,
    private val kind: Int,
) : Function4<String, Any?, Any?, Any?, Unit> {
    // kind 0: ad content id, Int, ad title, Long; otherwise: ad content id, ad title, Long, Int
    override operator fun invoke(contentId: String, second: Any?, third: Any?, fourth: Any?) {
        when (kind) {
            0 -> {
                // second and third are cast non-null, so null in either throws; fourth may be
                // null.
                val event = adStartEvent(contentId, second as Int, third as String, fourth as Long?)
                repository.eventTracker.logEvent(event)
            }
            else -> {
                // second must be a non-null String; third and fourth may be null.
                val event = adSkipEvent(contentId, second as String, third as Long?, fourth as Int?)
                repository.eventTracker.logEvent(event)
            }
        }
    }
}
