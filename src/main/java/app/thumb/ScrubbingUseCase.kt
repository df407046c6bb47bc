/*
 * Downloads the cue list over HTTP, parses it into PreviewThumb entries and keeps them in thumbs,
 * which ThumbRegionLoader then searches by playback position. loadThumbs must finish before
 * lookups can find anything, because thumbs starts empty. lastPosition and the lazily created
 * cache directory are shared state that ThumbRegionLoader reads and updates.
 */
package app.thumb

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.BufferedInputStream
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import app.media3.SubtitleParserFactory

/**
 * The seek bar's preview thumbnails of one video: the cue file at url (each cue a time range and the
 * part of a sprite image under basePath), and the sprites cached in cacheDir.
 */
class ScrubbingUseCase {
    private var cacheDir: File? = null
    internal lateinit var cacheDirProvider: Lazy<File>
    private var url: String? = null
    internal var basePath: String? = null
    internal var thumbs: MutableList<PreviewThumb> = mutableListOf()
    /**
     * -1 means nothing shown yet. ThumbRegionLoader stores the playback position shown last.
     */
    var lastPosition: Long = -1

    constructor(url: String, basePath: String, cacheDir: File) {
        this.url = url
        this.basePath = basePath
        this.cacheDir = cacheDir
        this.thumbs = ArrayList<PreviewThumb>()
        cacheDirProvider = lazy { cacheDir.apply { mkdirs() } }
        lastPosition = -1
    }

    suspend fun loadThumbs(): List<PreviewThumb> {
        // A non-empty list is returned without a network call. An empty one is fetched again on
        // the next call, and that includes a cue file that parsed to nothing.
        if (thumbs.isNotEmpty()) return thumbs
        runCatching {
            withContext(Dispatchers.IO) {
                val conn = FirebasePerfUrlConnection.instrument(URL(url).openConnection()) as HttpURLConnection
                conn.apply {
                    requestMethod = "GET"
                    connectTimeout = 10_000
                    readTimeout = 15_000
                }.run {
                    try {
                        BufferedInputStream(inputStream).bufferedReader().use { it.readText() }
                    } finally {
                        disconnect()
                    }
                }
            }?.let {
                thumbs.clear()
                thumbs.addAll(SubtitleParserFactory.parseThumbnailCues(it))
                return thumbs
            }
        }.getOrElse {
            // Without this rethrow, runCatching would swallow coroutine cancellation along with
            // real errors.
            if (it is CancellationException) throw it
            Log.e("ScrubbingUseCase", "Failed to load list thumb info", it)
        }
        return emptyList()
    }

    internal fun findThumb(thumbs: MutableList<PreviewThumb>, position: Long): PreviewThumb? {
        for (thumb in thumbs) {
            // Ranges are half-open and the first match in list order wins: with cues 0–5000 and
            // 5000–10000, position 5000 picks the second.
            if (thumb.startTime <= position && position < thumb.endTime) {
                return thumb
            }
        }
        return null
    }
}
