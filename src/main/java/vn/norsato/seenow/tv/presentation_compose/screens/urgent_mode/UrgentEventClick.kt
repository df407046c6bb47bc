/*
 * Turns a click on an urgent event into PlayerArgs and has UrgentModeActivity open the player with
 * them.
 */
package vn.norsato.seenow.tv.presentation_compose.screens.urgent_mode

import app.cast.toast.thumbnailUrl
import app.config4.UrgentEvent
import app.content.ContentType2
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/** A chosen urgent event plays in urgent mode (moved from app.subscription4.SwitchingCallback, kind 18). */
class UrgentEventClick(val target: UrgentModeActivity) : (Any?) -> Any? {
    override fun invoke(param: Any?): Any? {
                // Any parameter that is not an UrgentEvent, null included, throws
                // ClassCastException here.
                val event = param as UrgentEvent
                // Positional: the event's HLS URL becomes playUrl, and isUrgentMode is true.
                val args = PlayerArgs(
                    event.id, ContentType2.EVENT, event.title, event.hlsURL,
                    null, null, null, null, true, event.thumbnailUrl
                )
                target.startPlayerActivity(args)
                return Unit
    }
}
