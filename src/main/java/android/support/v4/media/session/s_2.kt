package android.support.v4.media.session

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The app's static helpers that the shrinker gathered under this name.
 */
object s_2 {
    /** [timeMillis] as local time in [pattern], e.g. "HH:mm". */
    @JvmStatic
    fun C(timeMillis: Long, pattern: String): String =
        SimpleDateFormat(pattern, Locale.getDefault()).format(Date(timeMillis))
}
