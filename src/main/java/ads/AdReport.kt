package ads

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import app.cast.toast.PlayerViewModel
import app.player4.AdSubmitHandler
import app.player4.ChannelAdHandler
import app.player4.PlayerEventReporter
import app.player6.PlaybackEventHandler
import app.player6.PlaybackReportHandler

/**
 * An ad event for the tracker, as the ads controller reports it: [kind] as PlaybackEventHandler's (0 ad break
 * start, 1 ad break end, 2 ad error, 4 ad end) or AdSubmitHandler's (5 ad start, 6 ad skip), 7 an ad click; with
 * the event's values.
 */
data class AdReport(val kind: Int, val values: List<Any?>)

/** The ads controller of a content: what its IMA ads loader reports goes back to [onIntentChange] as [AdReport]s. */
fun adsController(context: Context, onIntentChange: (Any) -> Unit): AdsController {
    val report2 = { kind: Int -> mutableStateOf({ a: Any?, b: Any? -> onIntentChange(AdReport(kind, listOf(a, b))) }) }
    val report4 = { kind: Int -> mutableStateOf({ a: Any?, b: Any?, c: Any?, d: Any? -> onIntentChange(AdReport(kind, listOf(a, b, c, d))) }) }
    return AdsController(
        context, {}, AdStartCallbackAdapter(report4(5), 1), AdCallbackAdapter(report2(4), 3), AdStartCallbackAdapter(report4(6), 0),
        { id, title, position -> onIntentChange(AdReport(7, listOf(id, title, position))) },
        AdCallbackAdapter(report2(0), 0), AdCallbackAdapter(report2(1), 1), AdCallbackAdapter(report2(2), 2),
    )
}

/**
 * An ad event to the tracker, as the first commit's handlers of the player that plays log it: the VOD / event
 * player's ad breaks, ad errors and ad ends (PlaybackEventHandler) and its ad starts and skips (PlaybackReportHandler);
 * the live player's ad breaks, ad errors and ad ends (PlayerEventReporter), ad starts and skips (AdSubmitHandler)
 * and ad clicks (ChannelAdHandler).
 */
fun PlayerViewModel.report(ad: AdReport) {
    val values = ad.values
    when (this) {
        is app.player6.PlayerViewModel -> when (ad.kind) {
            0, 1, 2, 4 -> PlaybackEventHandler(this, ad.kind)(values[0], values[1])
            5 -> PlaybackReportHandler(this, 2)(values[0] as String, values[1], values[2], values[3])
            6 -> PlaybackReportHandler(this, 3)(values[0] as String, values[1], values[2], values[3])
        }
        is app.player4.PlayerViewModel -> when (ad.kind) {
            0 -> PlayerEventReporter(this, 4)(values[0], values[1])
            1 -> PlayerEventReporter(this, 3)(values[0], values[1])
            2 -> PlayerEventReporter(this, 5)(values[0], values[1])
            4 -> PlayerEventReporter(this, 2)(values[0], values[1])
            5 -> AdSubmitHandler(this, 0)(values[0] as String, values[1], values[2], values[3])
            6 -> AdSubmitHandler(this, 1)(values[0] as String, values[1], values[2], values[3])
            7 -> ChannelAdHandler(this, 1)(values[0] as String, values[1] as String, values[2])
        }
    }
}
