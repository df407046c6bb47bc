package ads

import android.content.Context
import androidx.compose.runtime.mutableStateOf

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
