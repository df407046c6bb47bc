/*
 * Shared Json settings and small helpers for string defaults and for running blocks on another
 * dispatcher.
 */
package app.coroutine

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

val lazyValue: Json = Json { ignoreUnknownKeys = true }

fun String?.orDefault(default: String): String {
    return if (this.isNullOrEmpty()) default else this
}

/**
 * runCatching turns any Throwable from block, cancellation included, into a failed Result instead
 * of throwing.
 */
suspend fun <T> runWithContext(coroutineContext: CoroutineDispatcher, block: suspend () -> T): Result<T> =
    runCatching { withContext(coroutineContext) { block() } }

suspend fun <T> runOnIo(block: suspend () -> T): Result<T> =
    runCatching { withContext(Dispatchers.IO) { block() } }
