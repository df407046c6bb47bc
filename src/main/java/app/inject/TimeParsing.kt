package app.inject

/**
 * A cue timestamp in milliseconds: "hh:mm:ss.mmm" or "mm:ss.mmm" (the fraction optional, a comma
 * accepted for the dot), e.g. "00:01:02.500" gives 62500; null for anything else.
 */
fun parseTimeMillisOrNull(text: String): Long? {
    val parts = text.trim().replace(',', '.').split(":")
    if (parts.size !in 2..3) return null
    val hours = if (parts.size == 3) parts[0].toLongOrNull() ?: return null else 0L
    val minutes = parts[parts.size - 2].toLongOrNull() ?: return null
    val seconds = parts.last().toBigDecimalOrNull() ?: return null
    if (hours < 0 || minutes < 0 || seconds.signum() < 0) return null
    return (hours * 3600 + minutes * 60) * 1000 + seconds.movePointRight(3).toLong()
}
