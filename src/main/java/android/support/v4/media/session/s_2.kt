package android.support.v4.media.session

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import java.text.SimpleDateFormat
import java.util.Calendar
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

    /** An enum entry's [name] as a title: FACEBOOK gives "Facebook". */
    @JvmStatic
    fun E(name: String): String = name.lowercase().replaceFirstChar { it.titlecase() }

    /** The picture at [url], cropped to [modifier]'s bounds (nothing while it loads or when it is null). */
    @JvmStatic
    @Composable
    fun e(modifier: Modifier, url: String?) {
        AsyncImage(model = url, contentDescription = null, modifier = modifier, contentScale = ContentScale.Crop)
    }

    /** Whether [text] holds something other than blanks. */
    @JvmStatic
    fun w(text: String?): Boolean = !text.isNullOrBlank()

    /** [prefix] and the [parts] that hold something joined with a middle dot, as the cards' meta lines show them (an item without categories gives ""). */
    @JvmStatic
    fun z(prefix: String, parts: Array<out String?>): String =
        prefix + parts.filterNot { it.isNullOrBlank() }.joinToString("  \u2022  ")

    /** The start of the local day holding [timeMillis] (today when null), in epoch seconds: a schedule's lower bound. */
    @JvmStatic
    fun I(timeMillis: Long?): Long = dayStart(timeMillis).timeInMillis / 1000

    /** The end of the local day holding [timeMillis] (today when null), in epoch seconds: a schedule's upper bound. */
    @JvmStatic
    fun r(timeMillis: Long?): Long = dayStart(timeMillis).apply { add(Calendar.DAY_OF_MONTH, 1) }.timeInMillis / 1000

    private fun dayStart(timeMillis: Long?): Calendar = Calendar.getInstance().apply {
        timeInMillis = timeMillis ?: B()
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}
