package util

import android.graphics.Color

/** The colour a string such as "#80000000" names, or null when it names none. */
fun String.parseColorOrNull(): Int? = runCatching { Color.parseColor(this) }.getOrNull()
