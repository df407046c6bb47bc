/*
 * Lazily builds one process-wide media cache in the app's cache directory and wraps it, with an
 * HTTP-capable upstream, into factories for cached data sources. Both functions synchronize on the
 * object, so concurrent first calls create a single cache, and either function may be the one that
 * creates it.
 */
package player.media

import android.content.Context
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheKeyFactory
import androidx.media3.database.StandaloneDatabaseProvider as CacheDatabaseHelper
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor as LruCacheEvictor
import androidx.media3.datasource.cache.SimpleCache as MediaCache

object CacheProvider {
    /**
     * Assigned only inside getCache, so reading it before the first getCache call throws
     * UninitializedPropertyAccessException.
     */
    lateinit var simpleCache: MediaCache

    var cacheDataSourceFactory: CacheDataSource.Factory? = null

    @Synchronized
    fun getCache(context: Context): MediaCache {
        if (!::simpleCache.isInitialized) {
            // Evicts least recently used content once the cache exceeds 100 × 1024 × 1024 =
            // 104,857,600 bytes.
            val evictor = LruCacheEvictor(100L * 1024 * 1024)
            val dbHelper = CacheDatabaseHelper(
                context.applicationContext.applicationContext,
            )

            // A SimpleCache locks its folder, so only one may exist per directory in a process;
            // the isInitialized check enforces that.
            simpleCache = MediaCache(context.cacheDir, evictor, dbHelper)
        }
        return simpleCache
    }

    @Synchronized
    fun createCacheDataSourceFactory(context: Context): CacheDataSource.Factory {
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true) // Allows redirects from HTTP to HTTPS or vice-versa
        val dataSourceFactory = DefaultDataSource.Factory(context.applicationContext, httpDataSourceFactory)
        val cacheSource = CacheDataSource.Factory()
            .setCache(getCache(context))
            .setUpstreamDataSourceFactory(dataSourceFactory)
            .setCacheKeyFactory(CacheKeyFactory.DEFAULT)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        return cacheSource
    }
}
