package app.fingerprint

/**
 * The watermark to show over the video: [appName] in [foreground] on [background] (ARGB colours,
 * null: the overlay's own), [textSize] in sp, for [duration] ms (null: until the next one).
 */
data class FingerPrintBanner(
    val appName: String,
    val duration: Long?,
    val textSize: Int?,
    val background: Int?,
    val foreground: Int?,
)
