/*
 * Keeps one image fresh in the Coil memory cache. After every maxAgeMillis it evicts that key's
 * entries that are at least maxAgeMillis old, reloads the URL into the same key tagged with a
 * fetch time, and stores that time in metrics on success. The loop runs until the calling
 * coroutine is cancelled, which the delays allow.
 */
package app.browser

import android.content.Context
import androidx.compose.runtime.MutableLongState
import coil3.ImageLoader
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import kotlinx.coroutines.delay
import theme.memoryCacheExtras

class CacheRefresher(
    private val url: String?,
    private val maxAgeMillis: Long,
    private val cacheProvider: ImageLoader,
    private val cacheKey: String,
    private val context: Context,
    private val metrics: MutableLongState
) {

    suspend fun refresh() {
        // A null or empty URL returns at once, so no loop is ever started.
        if (url.isNullOrEmpty()) {
            return
        }
        // Initial delay
        delay(maxAgeMillis)
        // Loop
        while (true) {
            // Drop memory cache entries for this key that are at least maxAgeMillis old
            val sourceCache = cacheProvider.memoryCache
            if (sourceCache != null) {
                val cacheKeyToWipe = cacheKey
                val maxAge = maxAgeMillis
                val now = System.currentTimeMillis()
                val allKeys = sourceCache.keys
                for (key in allKeys) {
                    if (key.key == cacheKeyToWipe) {
                        val tsStr = key.extras.get("fetch_timestamp")
                        // An entry with no readable timestamp counts as fetched at 0, so it is
                        // always old enough to evict. With maxAge 60000, ts 1000 and now 62000,
                        // the age is 61000 and the entry is removed.
                        val ts = tsStr?.toLongOrNull() ?: 0L
                        val age = now - ts
                        if (age >= maxAge) {
                            sourceCache.remove(key)
                        }
                    }
                }
            }
            val newTimestamp = System.currentTimeMillis()
            val extras = memoryCacheExtras(mapOf("fetch_timestamp" to newTimestamp.toString()))
            val source = ImageRequest.Builder(context)
                .data(url)
                .memoryCacheKey(cacheKey)
                .memoryCacheKeyExtras(extras ?: emptyMap())
                .diskCachePolicy(CachePolicy.DISABLED)
                .build()
            val result = cacheProvider.execute(source)
            if (result is SuccessResult) {
                // Only a successful load updates metrics, so after a failure metrics keeps the
                // last good fetch time.
                metrics.longValue = newTimestamp
            }
            // Delay until next cycle
            delay(maxAgeMillis)
        }
    }
}
