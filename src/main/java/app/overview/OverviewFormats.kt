package app.overview

import android.content.res.Resources
import android.text.format.DateUtils
import android.icu.text.CompactDecimalFormat
import java.util.Locale

/** The texts of the cards: lengths, how long ago, view counts. */
object OverviewFormats {
    /** "mm:ss", or "hh:mm:ss" from an hour on. */
    fun formatDuration(durationMs: Long): String {
        val totalSeconds = durationMs / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) "%02d:%02d:%02d".format(hours, minutes, seconds) else "%02d:%02d".format(minutes, seconds)
    }

    /** How long ago [time] was ("5 minutes ago"). */
    fun formatRelativeTime(time: Long, resources: Resources, isRelative: Boolean): String =
        DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()

    /** A count in the short Vietnamese form (1,2 N for 1 200). */
    fun formatCompactNumber(count: Int): String =
        if (count < 1000) count.toString()
        else CompactDecimalFormat.getInstance(Locale("vi"), CompactDecimalFormat.CompactStyle.SHORT).format(count.toLong())
}
