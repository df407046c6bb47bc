package format

/** String helpers that the shrinker merged into one class; each caller names the one it uses. */
object GraphQlTemplate {
    /** [prefix], [value] and [suffix] joined, as a generated toString builds its text. */
    @JvmStatic
    fun join(prefix: String, value: String, suffix: String): String = prefix + value + suffix
}
