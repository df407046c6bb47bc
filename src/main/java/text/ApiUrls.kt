package text

/** String helpers that the shrinker merged into one class; each caller names the one it uses. */
object ApiUrls {
    /** Appends [value] and [suffix] to [builder] and returns the text, as a data class toString ends. */
    @JvmStatic
    fun appendAndBuild(builder: StringBuilder, value: Int, suffix: String): String =
        builder.append(value).append(suffix).toString()
}
