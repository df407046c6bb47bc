package app.time

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The local time of day, "HH:mm". */
fun Long.formatTimeHm(): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(this))

/** The local year, "yyyy". */
fun Long.formatYear(): String = SimpleDateFormat("yyyy", Locale.getDefault()).format(Date(this))
