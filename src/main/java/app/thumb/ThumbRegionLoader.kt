/*
 * Turns a playback position into its preview bitmap. It finds the cue, skips it if it matches the
 * cue shown last, takes the sprite sheet from the cache directory or downloads and caches it, then
 * cuts out the cue's rectangle. Every cue that names the same sheet shares one cached file. Calls
 * rely on ScrubbingUseCase.loadThumbs having filled thumbs; with no cues, every call returns null.
 */
package app.thumb

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapRegionDecoder
import android.graphics.Rect
import android.os.Build
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import com.google.firebase.perf.network.FirebasePerfUrlConnection

private fun isWithinDirectory(base: File, file: File): Boolean {
    val basePath = base.canonicalPath
    val filePath = file.canonicalPath
    // Appending the separator stops a sibling such as /cache2/a from matching base /cache.
    // canonicalPath has already resolved '..' and symlinks.
    val prefix = if (basePath.endsWith(File.separator)) basePath else basePath + File.separator
    return filePath.startsWith(prefix)
}

/**
 * @return the part of the thumb sheet that shows [position], or null if there is no thumb for it,
 * it is the same thumb as last time, or the sheet could not be loaded
 */
suspend fun ThumbRegionLoader(useCase: ScrubbingUseCase, position: Long): Bitmap? {
    // Get the preview thumb at the position
    val thumbAtPosition: PreviewThumb = useCase.findThumb(useCase.thumbs, position) ?: return null

    // This compares cues, not positions, so moving within one cue's range returns null and the
    // caller keeps the image it already has.
    if (thumbAtPosition == useCase.findThumb(useCase.thumbs, useCase.lastPosition)) {
        return null
    }
    // remember the position of preview thumb for later use
    useCase.lastPosition = position

    // Get image file for desired input
    val cacheRoot = useCase.cacheDirProvider.value
    val cacheManager = File(cacheRoot, thumbAtPosition.thumbFileName)
    // A thumbFileName such as ../x resolves outside cacheRoot and is refused before anything is
    // created or downloaded.
    if (!isWithinDirectory(cacheRoot, cacheManager)) {
        Log.e("ScrubbingUseCase", "thumb file name does not resolve inside the cache directory")
        return null
    }

    val cacheFile = if (cacheManager.exists()) {
        cacheManager.absolutePath
    } else {
        runCatching {
            // The empty file is created before the download. Every path that yields no image
            // deletes it, so a later call does not treat it as cached.
            cacheManager.createNewFile()
            val imageUrl = "${useCase.basePath}/${thumbAtPosition.thumbFileName}"
            withContext(Dispatchers.IO) {
                val connection = URL(imageUrl).openConnection()
                with(FirebasePerfUrlConnection.instrument(connection) as HttpURLConnection) {
                    try {
                        val bitmap = BufferedInputStream(inputStream).use {
                            BitmapFactory.decodeStream(it)
                        }

                        bitmap?.let {
                            FileOutputStream(cacheManager).use {
                                // The sheet is stored re-encoded as JPEG at quality 100, not as
                                // the downloaded bytes.
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                            }

                            return@withContext cacheManager.absolutePath
                        }

                        cacheManager.delete()
                        return@withContext null
                    } finally {
                        disconnect()
                    }
                }
            }
        }.onFailure {
            cacheManager.delete()
            if (it is CancellationException) throw it
            Log.e("ScrubbingUseCase", "has issues when get image at position", it)
        }.getOrNull()
    }

    if (cacheFile != null) {
        val left = thumbAtPosition.x
        val top = thumbAtPosition.y
        // Right and bottom are exclusive edges: x=160 with w=160 gives columns 160 to 319.
        val right = thumbAtPosition.x + thumbAtPosition.w
        val bottom = thumbAtPosition.y + thumbAtPosition.h
        val rect = Rect(left, top, right, bottom)
        val options = BitmapFactory.Options()

        val decoder =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                BitmapRegionDecoder.newInstance(cacheFile)
            } else {
                @Suppress("DEPRECATION")
                BitmapRegionDecoder.newInstance(cacheFile, true)
            }

        val bitmap = decoder!!.decodeRegion(rect, options)
        // Releases the decoder's native resources; the decoded region bitmap stays usable for the
        // caller.
        decoder.recycle()

        return bitmap
    }

    return null
}
