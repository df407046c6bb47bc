package player.media

import android.content.Context
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import com.google.firebase.remoteconfig.b_2
import database.CacheDatabaseHelper
import download.LruCacheEvictor
import download.MediaCache

object CacheProvider {
    lateinit var simpleCache: MediaCache

    var cacheDataSourceFactory: CacheDataSource.Factory? = null

    @Synchronized
    fun getCache(context: Context): MediaCache {
        // Built once per process. @Synchronized keeps two threads from each creating a MediaCache
        // over the same cache directory and database.
        if (!::simpleCache.isInitialized) {
            val evictor = LruCacheEvictor()
            val dbHelper = CacheDatabaseHelper(
                context.applicationContext.applicationContext,
                "exoplayer_internal.db",
                null,
                1
            )

            simpleCache = MediaCache(context.cacheDir, evictor, dbHelper)
        }
        return simpleCache
    }

    /**
     * Every call returns a new factory, but all of them share the single cache from getCache.
     */
    @Synchronized
    fun createCacheDataSourceFactory(context: Context): CacheDataSource.Factory {
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
            .setAllowCrossProtocolRedirects(true) // Allows redirects from HTTP to HTTPS or vice-versa
        val dataSourceFactory = DefaultDataSource.Factory(context.applicationContext, httpDataSourceFactory)
        // FLAG_IGNORE_CACHE_ON_ERROR makes a cache read or write error fall back to the upstream
        // source rather than fail the load.
        val cacheSource = CacheDataSource.Factory()
            .setCache(getCache(context))
            .setUpstreamDataSourceFactory(dataSourceFactory)
            .setCacheKeyFactory(b_2(7))
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        return cacheSource
    }
}
