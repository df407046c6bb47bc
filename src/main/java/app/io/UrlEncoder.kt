package app.io

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/** Checks and normalizes stream URLs. */
object UrlEncoder {
    /** True for an http or https URL that parses. */
    @JvmStatic
    fun isValid(url: String): Boolean = url.toHttpUrlOrNull() != null

    /** The URL in canonical form (scheme and host lower-cased, path encoded), or null when it does not parse. */
    @JvmStatic
    fun normalize(url: String): String? = url.toHttpUrlOrNull()?.toString()
}
