package android.support.v4.media.session

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's static helpers that the shrinker gathered under this name.
 */
object s_2 {
    /** The clock's time now, in milliseconds. */
    @JvmStatic
    fun B(): Long = System.currentTimeMillis()

    /** [timeMillis] as local time in [pattern], e.g. "HH:mm". */
    @JvmStatic
    fun C(timeMillis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMillis))

    /** Whether [text] holds something other than blanks. */
    @JvmStatic
    fun w(text: String?): Boolean = !text.isNullOrBlank()

    /** [prefix] and the non-null [parts] joined with a middle dot, as the cards' meta lines show them. */
    @JvmStatic
    fun z(prefix: String, parts: Array<out String?>): String =
        prefix + parts.filterNotNull().joinToString("  \u2022  ")
}
