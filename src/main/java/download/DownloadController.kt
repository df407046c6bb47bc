package download

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import androidx.appcompat.widget.S0
import androidx.appcompat.widget.Z0_2
import androidx.appcompat.widget.y_2
import colors.ColorBlender
import com.draribex.plugin.adapters.base.UrlUtils
import common.Logger
import common.Manifest
import dash.DashManifest
import dash.DashSegment
import factory.CoreFactory
import factory.MediaTypes
import hls.HlsSegment
import prefetch.ManifestPrefetch
import range.ByteRange
import segments.BaseSegment
import tasks.TaskRunnable
import telemetry.DownloadOptions
import telemetry.DownloadResult
import telemetry.InputRequest
import telemetry.TransferTask
import transfer.DownloadJob
import w2.Platform
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.math.BigDecimal
import java.net.URI
import java.util.Arrays
import java.util.Date
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@Suppress("UNCHECKED_CAST")
class DownloadController {
    /**
     * Each constructor stores objects of a different type in these fields. A method works only on
     * an instance built by the constructor that put the types it casts to. Any other use throws
     * ClassCastException.
     */
    var store: Any?
    val sparseIndex: Any?
    val pending: Any?
    val lock: Any?
    val executor: Any?
    var backupStore: Any?

    constructor(store: Any?, sparseIndex: Any?, pending: Any?, lock: Any?, executor: Any?, backupStore: Any?) {
        this.store = store
        this.sparseIndex = sparseIndex
        this.pending = pending
        this.lock = lock
        this.executor = executor
        this.backupStore = backupStore
    }

    constructor(coreFactory: CoreFactory) {
        // Running tasks are keyed by task id and pending jobs by job id. Access to the job map
        // goes through the monitor of lock.
        sparseIndex = ConcurrentHashMap<Any, Any>()
        pending = ConcurrentHashMap<Any, Any>()
        lock = Any()
        store = coreFactory
        // Download parts run on four threads. Manifest prefetches for alternate URLs run on a
        // separate pool of two.
        executor = Executors.newFixedThreadPool(4)
        backupStore = Executors.newFixedThreadPool(2)
    }

    constructor() {
        // These id arrays are used only as lookup sets by resolveTint through contains.
        store = intArrayOf(2131230880, 2131230878, 2131230804)
        sparseIndex =
            intArrayOf(2131230828, 2131230863, 2131230835, 2131230830, 2131230831, 2131230834, 2131230833)
        pending =
            intArrayOf(2131230877, 2131230879, 2131230821, 2131230873, 2131230874, 2131230875, 2131230876)
        lock = intArrayOf(2131230853, 2131230819, 2131230852)
        executor = intArrayOf(2131230871, 2131230881)
        backupStore = intArrayOf(2131230807, 2131230813, 2131230808, 2131230814)
    }

    fun getRunningTasks(): ConcurrentHashMap<*, *> {
        return sparseIndex as ConcurrentHashMap<*, *>
    }

    fun download(uri: Uri, options: DownloadOptions?, start: Long, length: Long): DownloadResult? {
        var requestUri: Uri
        try {
            // If resolving fails for any reason, the download goes ahead with the URI as given.
            val resolver = (store as CoreFactory).urlResolver
            resolver.refresh()
            requestUri = Uri.parse(resolver.resolve(uri.toString()))
        } catch (e: Exception) {
            requestUri = uri
        }
        Logger.debug("DOWNLOADER", "Starting download for URL: " + requestUri.toString())
        val core = store as CoreFactory
        val settings = core.settings
        val manifest = core.manifestHolder.manifest as Manifest?
        val request = InputRequest()
        request.prefetch = false
        request.forceReload = false
        Logger.info("MODELS", "Creating new input request")
        request.uri = requestUri
        // The path leaves out the query, so a URI ending in .mpd with a query string still counts
        // as a manifest.
        val path = requestUri.scheme + "://" + requestUri.authority + requestUri.path
        Logger.debug("INPUTREQUEST", "Creating Input Request")
        Logger.debug("INPUTREQUEST", "URI:" + requestUri + " Math MPD regex:" + requestUri.toString().matches(Regex(".mpd")))
        // A byte range is set only when both values are -1 or more. The end is inclusive, so start
        // 100 with length 50 gives 100..149.
        if (start > -1L && length > -1L) {
            val rangeStart: Long = start
            val rangeEnd: Long = start + length - 1L
            request.byteRange = ByteRange(rangeStart, rangeEnd)
        }
        if (!path.endsWith(".mpd") && !path.endsWith(".m3u8")) {
            if (manifest != null) {
                val resolver = core.urlResolver
                var segmentUrl = requestUri.toString()
                // Only the first matching prefix is stripped before the segment lookup in the
                // manifest.
                for (index in 0 until resolver.prefixes.size) {
                    if (segmentUrl.contains(resolver.prefixes[index].value)) {
                        segmentUrl = segmentUrl.replace(resolver.prefixes[index].value, "")
                        break
                    }
                }
                var lookupUri: Uri
                try {
                    lookupUri = Uri.parse(URI.create(segmentUrl).toString())
                } catch (e: Exception) {
                    lookupUri = requestUri
                }
                val hlsSegment: BaseSegment?
                val dashSegment: DashSegment?
                if (manifest.getFormat() == "mpd") {
                    dashSegment = manifest.findSegment(lookupUri.toString(), lookupUri.lastPathSegment) as DashSegment?
                    hlsSegment = null
                } else {
                    hlsSegment = manifest.findSegment(lookupUri.toString(), lookupUri.lastPathSegment) as HlsSegment?
                    dashSegment = null
                }
                request.isManifest = false
                if (dashSegment == null && hlsSegment == null) {
                    request.isUnknown = true
                    request.isMediaSegment = false
                    request.mediaType = "unknow"
                } else {
                    request.isUnknown = false
                    request.isMediaSegment = true
                    if (dashSegment != null) {
                        request.bitrate = dashSegment.bitrate
                        request.trackId = dashSegment.trackId
                        request.segmentStart = dashSegment.start
                        request.segmentIndex = dashSegment.index
                        // When a start is given it is used as the segment number in place of the
                        // manifest's.
                        val number = if (start > -1L) start.toDouble() else dashSegment.number.toDouble()
                        request.segmentNumber = number
                        request.originalSegmentNumber = number
                        request.mediaType = dashSegment.mediaType
                        if (request.mediaType == "video") {
                            val dashManifest = manifest as DashManifest
                            if (dashManifest.isLive) {
                                // Live stream: append the next segment to every representation and drop the oldest one
                                var periodIndex = 0
                                while (true) {
                                    val periods = dashManifest.periods
                                    if (periodIndex >= periods.size) {
                                        break
                                    }
                                    val period = periods[periodIndex]
                                    for (adaptationIndex in 0 until period.adaptationSets.size) {
                                        val adaptationSet = period.adaptationSets[adaptationIndex]
                                        for (representationIndex in 0 until adaptationSet.representations.size) {
                                            val representation = adaptationSet.representations[representationIndex]
                                            // Every representation needs at least one segment, or
                                            // this index is -1 and throws. Adding one segment and
                                            // removing the first keeps each list the same length.
                                            val lastSegment = representation.segments[representation.segments.size - 1]
                                            val nextNumber = lastSegment.sequence + 1L
                                            val segmentBase = representation.segmentBase
                                            val segmentPath = segmentBase.index.getSegmentUrl(segmentBase, nextNumber).url
                                            val segmentUrl2 = UrlUtils.resolve(representation.baseUrl, segmentPath)
                                            // Microseconds become seconds truncated to two
                                            // decimals: 12345678 us becomes floor(1234.5678) *
                                            // 0.01 = 12.34. The duration is truncated to whole
                                            // seconds.
                                            val time = Math.floor(representation.segmentBase.index.getTimeUs(nextNumber) * 0.0001) * 0.01
                                            val duration = Math.floor(
                                                representation.segmentBase.getDurationUs(nextNumber, -9223372036854775807L) * 1e-06
                                            ).toLong()
                                            val type = lastSegment.mediaType
                                            representation.addSegment(
                                                DashSegment(
                                                    periodIndex, adaptationIndex, representationIndex, time,
                                                    duration.toInt(), segmentUrl2, type, nextNumber.toInt()
                                                )
                                            )
                                            representation.segments.removeAt(0)
                                        }
                                    }
                                    periodIndex++
                                }
                            }
                        }
                    } else {
                        val segment = hlsSegment!!
                        request.bitrate = segment.bitrate
                        request.trackId = segment.trackId
                        request.segmentStart = -1L
                        request.segmentIndex = -1
                        val number = if (start > -1L) start.toDouble() else segment.number.toDouble()
                        request.segmentNumber = number
                        request.originalSegmentNumber = number
                        request.mediaType = segment.mediaType
                    }
                }
            } else {
                request.isManifest = false
                request.isUnknown = true
                request.isMediaSegment = false
                request.mediaType = "unknow"
            }
        } else {
            request.isManifest = true
            request.isUnknown = false
            request.isMediaSegment = false
            if (path.endsWith(".mpd")) {
                request.manifestType = "MPD"
            } else {
                request.manifestType = "M3U8"
            }
            request.mediaType = "manifest"
        }
        Logger.info("MODELS", "New input request : " + request)
        var storageKey = request.uri.toString()
        try {
            // If the filter is not a valid regex, the unfiltered URI is kept as the storage key
            // and the error is logged.
            storageKey = storageKey.replace(Regex(settings.urlFilter), "")
        } catch (e: Exception) {
            Logger.error("TransformUrl", e.message)
        }
        request.storageKey = storageKey
        if (request.isMediaSegment && request.mediaType == "video") {
            val currentTimeMillis = System.currentTimeMillis()
            val currentTimeMillis1 = System.currentTimeMillis()
            Logger.trace(
                "DOWNLOADER",
                "Download," + currentTimeMillis + "," + Date(currentTimeMillis1) + "," +
                    BigDecimal.valueOf(request.segmentNumber).toPlainString()
            )
        }
        try {
            val currentCore = store as CoreFactory
            val generalSettings = currentCore.settings
            val variables = currentCore.variables
            val segmentNumbers = currentCore.segmentNumbers
            if (generalSettings.fixSegmentNumbers && request.isMediaSegment && variables.checkSegmentNumbers) {
                val storedNumber = segmentNumbers.findSegmentNumber(request.storageKey)
                if (storedNumber != null && !storedNumber.isNaN()) {
                    // The first mismatch only sets segmentNumbersChecked. Later mismatches replace
                    // the request number with the stored one and report it to the tracker.
                    if (storedNumber != request.segmentNumber && variables.segmentNumbersChecked) {
                        request.segmentNumber = storedNumber
                        (store as CoreFactory).statistics.session.tracker.updateSegmentNumber(
                            MediaTypes.fromName(request.mediaType), generalSettings.sourceUrl, request.segmentNumber
                        )
                    } else {
                        variables.segmentNumbersChecked = true
                    }
                }
            }
        } catch (e: Exception) {
            if (e.message != null) {
                Logger.error("DOWNLOADER", "Error while managing incorrect segment numbers: " + e.message)
                e.printStackTrace()
            }
        }
        Logger.info("DOWNLOADER", "File saved in storage with:" + settings.urlFilter)
        Logger.info("DOWNLOADER", "File saved in storage as:" + request.storageKey)
        val currentManifest = (store as CoreFactory).manifestHolder.manifest as Manifest?
        if (currentManifest != null && currentManifest.getFormat() == "mpd") {
            if (request.isMediaSegment && request.mediaType == "video") {
                // For DASH the limit is set to 1.4 times the segment bitrate: 1000000 becomes
                // 1400000.
                settings.limits.put("video", request.bitrate * 1.4)
            } else if (request.isMediaSegment && request.mediaType == "audio") {
                settings.limits.put("audio", request.bitrate * 1.4)
            }
        }
        // Only the first request sets the source URL, keeping everything before the first '?'.
        if (settings.sourceUrl == "") {
            settings.sourceUrl = request.uri.toString().split("?")[0]
            val baseUrl = settings.sourceUrl
            (store as CoreFactory).statistics.session.info.baseUrl = baseUrl
        }
        val startCore = store as CoreFactory
        val sessionInfo = startCore.statistics.session.info
        // The session starts on the first media segment while it is still pending and autoStart is
        // on.
        if (sessionInfo.pending && request.isMediaSegment && startCore.settings.autoStart) {
            sessionInfo.start()
        }
        val jobCore = store as CoreFactory
        val job = DownloadJob()
        job.finished = false
        job.started = false
        job.retries = 3
        job.attempts = 0
        job.timeout = 5
        job.maxParallel = 3
        job.aborted = false
        job.request = request
        job.core = jobCore
        job.controller = this
        job.id = UUID.randomUUID().toString()
        job.executor = executor as ExecutorService
        job.parts = ConcurrentHashMap()
        // The job is registered before it is submitted, so restartDownload can find it while its
        // parts run.
        synchronized(lock!!) {
            (pending as ConcurrentHashMap<String, DownloadJob>)[job.id] = job
        }
        val requests = job.buildRequests(request)
        val alternatesSource = try {
            val resolver = (store as CoreFactory).urlResolver
            if (request.isManifest) Pair(resolver, resolver.prefixes.size) else null
        } catch (e: Exception) {
            null
        }
        if (alternatesSource != null) {
            val (resolver, size) = alternatesSource
            try {
                // Alternatives are prefetched only for manifests when the resolver has more than
                // one prefix. Every alternative except the URL already requested is queued, and
                // failures are ignored.
                if (size > 1 && !requests.isEmpty()) {
                    val firstRequest = requests[0]
                    for (alternative in resolver.alternatives(firstRequest.url)) {
                        Logger.debug("DOWNLOADER", "Possible URL for manifest: " + alternative)
                        if (alternative != firstRequest.url) {
                            val prefetchCore = store as CoreFactory
                            val manifestPrefetch = ManifestPrefetch(25, false)
                            manifestPrefetch.core = prefetchCore
                            (backupStore as ExecutorService).execute(TaskRunnable(24, manifestPrefetch, alternative))
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
        job.submit(requests)
        var result: DownloadResult? = null
        try {
            synchronized(job) {
                var allDone = false
                result = null
                // Wait until the job reports completion, taking its result once all parts are done
                while (!job.finished) {
                    val futures = job.futures
                    if (futures != null && futures.size > 0) {
                        val iterator = job.futures.iterator()
                        allDone = true
                        while (iterator.hasNext()) {
                            val future = iterator.next()
                            if (!future.isDone || future.isCancelled) {
                                allDone = false
                            }
                        }
                    }
                    if (allDone) {
                        result = job.result()
                    }
                }
                // An aborted job with no result returns empty data marked "aborted" instead of
                // null.
                if (job.aborted && result == null) {
                    val bytes = ByteArray(0)
                    result = DownloadResult(bytes, "aborted")
                }
            }
            val data = result?.data
            if (data != null) {
                Logger.trace("DOWNLOADER", "Download finished for URL: " + requestUri.toString() + " with length: " + data.size)
            }
        } finally {
            // The job is removed from both maps even when waiting throws. Then it is released.
            synchronized(lock!!) {
                (sparseIndex as ConcurrentHashMap<Any, Any>).remove(job.taskId)
                (pending as ConcurrentHashMap<Any, Any>).remove(job.id)
            }
            job.release()
        }
        return result
    }

    fun restartDownload(id: String, forceReload: Boolean) {
        val job = synchronized(lock!!) {
            val found = (pending as ConcurrentHashMap<String, DownloadJob>)[id]
            if (found != null) {
                // forceReload is set under the lock so that it cannot interleave with release
                // clearing the map.
                found.request.forceReload = forceReload
            }
            found
        }
        if (job != null) {
            try {
                val resolver = (store as CoreFactory).urlResolver
                resolver.refresh()
                val request = job.request
                // If re-resolving fails, the job is resubmitted with its current URI.
                request.uri = Uri.parse(resolver.resolve(request.uri.toString()))
                val updated = job.request
                updated.activeUri = updated.uri
            } catch (e: Exception) {
            }
            val requests = job.buildRequests(job.request)
            if (requests != null) {
                job.submit(requests)
            }
        }
    }

    fun release() {
        try {
            // Jobs are released and tasks cancelled before the pools are shut down. The prefetch
            // pool is stopped at once.
            synchronized(lock!!) {
                for (entry in (pending as ConcurrentHashMap<String, DownloadJob?>).entries) {
                    val value = entry.value
                    if (value != null) {
                        value.release()
                    }
                }
                (pending as ConcurrentHashMap<*, *>).clear()
            }
            for (entry in (sparseIndex as ConcurrentHashMap<Any, TransferTask?>).entries) {
                val value = entry.value
                if (value != null) {
                    value.cancel()
                }
            }
            (sparseIndex as ConcurrentHashMap<*, *>).clear()
            val prefetchExecutor = backupStore as ExecutorService?
            if (prefetchExecutor != null && !prefetchExecutor.isShutdown) {
                (backupStore as ExecutorService).shutdownNow()
            }
            val downloadExecutor = executor as ExecutorService?
            if (downloadExecutor != null && !downloadExecutor.isShutdown) {
                (executor as ExecutorService).shutdown()
                // The download pool gets 5 seconds to finish its work, then it is forced and given
                // 2 seconds more. An interrupt is passed on after forcing shutdown.
                try {
                    val runningExecutor = executor as ExecutorService
                    val unit = TimeUnit.SECONDS
                    if (!runningExecutor.awaitTermination(5L, unit)) {
                        (executor as ExecutorService).shutdownNow()
                        if (!(executor as ExecutorService).awaitTermination(2L, unit)) {
                            Logger.error("DOWNLOADER", "ExecutorService did not terminate")
                        }
                    }
                } catch (e: InterruptedException) {
                    (executor as ExecutorService).shutdownNow()
                    Thread.currentThread().interrupt()
                }
            }
            // Any error during release is logged and not rethrown.
            store = null
            Logger.info("DOWNLOADER", "DownloadController successfully released")
        } catch (e: Exception) {
            com.google.android.gms.internal.atv_ads_framework.a_2.v("Error during DownloadController release: ", e, "DOWNLOADER")
        }
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun readMap(input: DataInputStream): CallFactory {
            // A negative count reads no entries, because 0 until count is then empty.
            val count = input.readInt()
            val entries = HashMap<String, ByteArray>()
            for (entryIndex in 0 until count) {
                val key = input.readUTF()
                val valueSize = input.readInt()
                if (valueSize < 0) {
                    throw IOException("Invalid value size: $valueSize")
                }
                // Read in chunks of at most 10 MB so a corrupt size does not allocate a huge array up front
                var chunkSize = Math.min(valueSize, 10485760)
                var valueBuffer = Platform.emptyBytes
                var offset = 0
                while (offset != valueSize) {
                    val end = offset + chunkSize
                    valueBuffer = Arrays.copyOf(valueBuffer, end)
                    input.readFully(valueBuffer, offset, chunkSize)
                    // The next chunk is whatever is left, capped at 10 MB. When nothing is left
                    // the offset equals valueSize and the loop ends. A zero-length value never
                    // enters the loop and keeps the empty array.
                    chunkSize = Math.min(valueSize - end, 10485760)
                    offset = end
                }
                entries[key] = valueBuffer
            }
            return CallFactory(entries)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun appendMap(metadata: CallFactory, output: DataOutputStream) {
            val items = metadata.entries.entries
            // The layout is the one readMap expects: entry count, then for each entry a UTF key, a
            // byte length and the raw bytes. writeUTF throws UTFDataFormatException for keys
            // longer than 65535 encoded bytes.
            output.writeInt(items.size)
            for (item in items) {
                output.writeUTF(item.key)
                val value = item.value
                output.writeInt(value.size)
                output.write(value)
            }
        }

        @JvmStatic
        fun contains(value: Int, values: IntArray): Boolean {
            // This is a linear scan, and an empty array gives false.
            for (candidate in values) {
                if (candidate == value) {
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun buildColorStateList(context: Context, baseColor: Int): ColorStateList {
            val colorControlHighlight = Z0_2.c(context, 2130968878)
            val disabledColor = Z0_2.b(context, 2130968873)
            val pressedColor = ColorBlender.compositeColors(colorControlHighlight, baseColor)
            val focusedColor = ColorBlender.compositeColors(colorControlHighlight, baseColor)
            // ColorStateList picks the first state set that matches, so the order of these arrays
            // matters. Pressed and focused use the same blend of highlight over the base color.
            return ColorStateList(
                arrayOf(Z0_2.b, Z0_2.d, Z0_2.c, Z0_2.f),
                intArrayOf(disabledColor, pressedColor, focusedColor, baseColor)
            )
        }

        @JvmStatic
        fun buildProgressDrawable(s: S0, context: Context, resId: Int): LayerDrawable {
            val dimensionPixelSize = context.getResources().getDimensionPixelSize(resId)
            val progressDrawable = s.c(context, 2131230867);
            val backgroundDrawable = s.c(context, 2131230868)

            val progressBitmapDrawable: BitmapDrawable
            val tileDrawable: BitmapDrawable
            // A bitmap already at the target size is used directly. Any other drawable is drawn
            // into a square bitmap of that size.
            if (progressDrawable is BitmapDrawable && progressDrawable.getIntrinsicWidth() == dimensionPixelSize && progressDrawable.getIntrinsicHeight() == dimensionPixelSize)
            {
                // Tỉ lệ 1:1 (ổn)
                progressBitmapDrawable = progressDrawable;
                tileDrawable = BitmapDrawable(progressBitmapDrawable.getBitmap());
            } else
            {
                // progressBitmap sẽ bị kéo dãn tỉ lệ
                val progressBitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
                val progressCanvas = Canvas(progressBitmap);
                progressDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
                progressDrawable.draw(progressCanvas);
                progressBitmapDrawable = BitmapDrawable(progressBitmap);
                tileDrawable = BitmapDrawable(progressBitmap);
            }
            // Only the top layer repeats horizontally.
            tileDrawable.setTileModeX(Shader.TileMode.REPEAT);
            var backgroundBitmapDrawable: BitmapDrawable;
            var backgroundBitmap: Bitmap
            if (backgroundDrawable is BitmapDrawable && backgroundDrawable.getIntrinsicWidth() == dimensionPixelSize && backgroundDrawable.getIntrinsicHeight() == dimensionPixelSize)
            {
                // Tỉ lệ dimensionPixelSize = 1:1 (Ổn)
                backgroundBitmapDrawable = backgroundDrawable;
            } else
            {
                backgroundBitmap = Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
                val tileCanvas = Canvas(backgroundBitmap);
                backgroundDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
                backgroundDrawable.draw(tileCanvas);
                backgroundBitmapDrawable = BitmapDrawable(backgroundBitmap);
            }
            // Gộp taile & background lại cùng nhau
            val drawables = arrayOf<Drawable>(progressBitmapDrawable, backgroundBitmapDrawable, tileDrawable) // Thứ tự z-index
            val layerDrawable: LayerDrawable = LayerDrawable(drawables);
            // Ids follow array position: layer 0 is found as background, 1 as secondaryProgress, 2
            // as progress. Reordering the array changes what each id finds.
            layerDrawable.setId(0, android.R.id.background);
            layerDrawable.setId(1, android.R.id.secondaryProgress);
            layerDrawable.setId(2, android.R.id.progress);
            return layerDrawable
        }

        @JvmStatic
        fun setPorterDuffColorFilter(drawable: Drawable, color: Int, mode: PorterDuff.Mode?) {
            // mutate keeps the filter off other drawables that share the same constant state. A
            // null mode falls back to y_2.b.
            drawable.mutate().setColorFilter(y_2.c(color, mode ?: y_2.b))
        }
    }
}
