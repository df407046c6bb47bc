package app.graphql

import java.security.MessageDigest

/**
 * The id of a persisted query: the SHA-256 of its text, in lower-case hex.
 */
object QueryHasher {
    fun hash(query: String): String =
        MessageDigest.getInstance("SHA-256").digest(query.toByteArray()).joinToString("") { "%02x".format(it) }
}

fun String.sha256(): String = QueryHasher.hash(this)
