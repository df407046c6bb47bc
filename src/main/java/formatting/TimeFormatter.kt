package formatting

import app.overview.OverviewFormats
import kotlin.time.Duration

/** The player's time labels: "mm:ss", or "hh:mm:ss" from an hour on (the cards' length format). */
object TimeFormatter {
    fun format(duration: Duration): String = OverviewFormats.formatDuration(duration.inWholeMilliseconds)
}
