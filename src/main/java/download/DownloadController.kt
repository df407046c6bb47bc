/*
 * Turns one media request into a download job and blocks until that job ends. The URL is first
 * rewritten through the loader service, then classified by the current manifest as a manifest, a
 * known DASH or HLS segment, or plain data, and the result is stored in an InputRequest. A
 * DownloadJob runs that request on the four-thread executor, while alternative manifest URLs are
 * fetched on the two-thread backupStore pool. Running jobs sit in pending under their sessionKey,
 * guarded by lock, so restartDownload can relaunch them. release stops every job and both pools
 * and sets store to null, so download must not be called afterwards.
 */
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
import app.download2.SegmentHttpFetcher
import com.draribex.plugin.adapters.base.resolveUrl
import common.Logger
import core.Source as Manifest
import dash.DashManifest
import dash.DashSegment
import factory.CoreFactory
import hls.source.HlsSegment
import app.media2.Range as ByteRange
import app.segments.TrackInfo as BaseSegment
import telemetry.EmptyInputStream as DownloadOptions
import telemetry.ByteData as DownloadResult
import telemetry.InputRequest
import telemetry.MediaRequest
import telemetry.CurrentRequestsProgress as TransferTask
import download2.StreamDownloader as DownloadJob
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

/**
 * The fields are typed Any?, so every use casts them to a concrete map, lock or pool; the
 * suppression covers those generic casts.
 */
@Suppress("UNCHECKED_CAST")
class DownloadController {
    @JvmField
    var store: Any?
    @JvmField
    val sparseIndex: Any?
    @JvmField
    val pending: Any?
    @JvmField
    val lock: Any?
    @JvmField
    val executor: Any?
    @JvmField
    var backupStore: Any?

    constructor(store: Any?, sparseIndex: Any?, pending: Any?, lock: Any?, executor: Any?, backupStore: Any?) {
        // Takes each collaborator as given. The other methods expect store to be a CoreFactory,
        // sparseIndex and pending to be ConcurrentHashMaps, lock to be non-null, and executor and
        // backupStore to be ExecutorServices.
        this.store = store
        this.sparseIndex = sparseIndex
        this.pending = pending
        this.lock = lock
        this.executor = executor
        this.backupStore = backupStore
    }

    /**
     * Builds its own maps, a plain lock object and two fixed pools of four and two threads; the
     * CoreFactory supplies all other services.
     */
    constructor(coreFactory: CoreFactory) {
        sparseIndex = ConcurrentHashMap<Any, Any>()
        pending = ConcurrentHashMap<Any, Any>()
        lock = Any()
        store = coreFactory
        // Every job created by download runs its parts on this pool; backupStore only runs
        // manifest prefetches.
        executor = Executors.newFixedThreadPool(4)
        backupStore = Executors.newFixedThreadPool(2)
    }

    /**
     * Returns the live sparseIndex map itself, so callers see entries being removed as downloads
     * finish.
     */
    fun getTasks(): ConcurrentHashMap<Any?, Any?> {
        return sparseIndex as ConcurrentHashMap<Any?, Any?>
    }

    /**
     * A start and length that are both above -1 give a byte range; start alone also replaces the
     * segment number. The result is whatever handleRequestResult returned, an empty "aborted"
     * result, or null.
     */
    fun download(uri: Uri, options: DownloadOptions?, start: Long, length: Long): DownloadResult? {
        var requestUri: Uri
        try {
            // Any failure while refreshing or resolving keeps the caller's uri unchanged.
            val resolver = (store as CoreFactory).loaderService
            resolver.refresh()
            requestUri = Uri.parse(resolver.resolve(uri.toString()))
        } catch (e: Exception) {
            requestUri = uri
        }
        Logger.debug("DOWNLOADER", "Starting download for URL: " + requestUri.toString())
        val core = store as CoreFactory
        val settings = core.settings
        val manifest = core.decisionEngine.manifest as Manifest?
        val request = InputRequest()
        Logger.info("MODELS", "Creating new input request")
        request.originUrl = requestUri
        val path = requestUri.scheme + "://" + requestUri.authority + requestUri.path
        Logger.debug("INPUTREQUEST", "Creating Input Request")
        Logger.debug("INPUTREQUEST", "URI:" + requestUri + " Math MPD regex:" + requestUri.toString().matches(Regex(".mpd")))
        // The end is inclusive: start 1000 and length 500 give ByteRange(1000, 1499).
        if (start > -1L && length > -1L) {
            val rangeStart: Long = start
            val rangeEnd: Long = start + length - 1L
            request.progressOutputStream = ByteRange(rangeStart, rangeEnd)
        }
        // Any path that is neither a DASH nor an HLS manifest is looked up as a segment, or
        // treated as plain data when no manifest is loaded.
        if (!path.endsWith(".mpd") && !path.endsWith(".m3u8")) {
            if (manifest != null) {
                val resolver = core.loaderService
                var segmentUrl = requestUri.toString()
                // Only the first prefix address found in the URL is removed, so the manifest
                // lookup sees the URL without the loader prefix.
                for (index in 0 until resolver.prefixes.size) {
                    if (segmentUrl.contains(resolver.prefixes[index].address)) {
                        segmentUrl = segmentUrl.replace(resolver.prefixes[index].address, "")
                        break
                    }
                }
                var lookupUri: Uri
                try {
                    // If the stripped string is not a valid URI, the lookup uses the resolved
                    // request URI.
                    lookupUri = Uri.parse(URI.create(segmentUrl).toString())
                } catch (e: Exception) {
                    lookupUri = requestUri
                }
                val hlsSegment: BaseSegment?
                val dashSegment: DashSegment?
                if (manifest.getName() == "mpd") {
                    dashSegment = manifest.createResolver(lookupUri.toString(), lookupUri.lastPathSegment) as DashSegment?
                    hlsSegment = null
                } else {
                    hlsSegment = manifest.createResolver(lookupUri.toString(), lookupUri.lastPathSegment) as HlsSegment?
                    dashSegment = null
                }
                request.isManifest = false
                // A URL the manifest does not know is still downloaded, but as data with the media
                // type "unknow".
                if (dashSegment == null && hlsSegment == null) {
                    request.isData = true
                    request.isSegment = false
                    request.mediaType = "unknow"
                } else {
                    request.isData = false
                    request.isSegment = true
                    if (dashSegment != null) {
                        request.bitrate = dashSegment.bitrate
                        request.adaptation = dashSegment.trackId
                        request.period = dashSegment.start
                        request.quality = dashSegment.representationIndex
                        // Example: start 42 makes both index and realNumber 42.0, whatever number
                        // the manifest gives.
                        val number = if (start > -1L) start.toDouble() else dashSegment.number.toDouble()
                        request.index = number
                        request.realNumber = number
                        request.mediaType = dashSegment.mediaType
                        if (request.mediaType == "video") {
                            val dashManifest = manifest as DashManifest
                            if (dashManifest.isLive()) {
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
                                            // Each representation must already hold at least one
                                            // segment. The new segment gets the last one's number
                                            // plus one.
                                            val lastSegment = representation.segments[representation.segments.size - 1] as DashSegment
                                            val nextNumber = lastSegment.number + 1L
                                            val segmentBase = representation.drmInfo
                                            val segmentPath = segmentBase.getSegmentUrl(nextNumber).resolveUriString(representation.baseUrl)
                                            val segmentUrl2 = resolveUrl(representation.baseUrl, segmentPath)
                                            // Keeps two decimals of seconds, rounded down:
                                            // 12,345,678 µs becomes 1234.5678, then 1234, then
                                            // 12.34.
                                            val time = Math.floor(representation.drmInfo.getTimeUs(nextNumber) * 0.0001) * 0.01
                                            // Whole seconds, rounded down: 3,999,000 µs becomes 3.
                                            val duration = Math.floor(
                                                representation.drmInfo.getDurationUs(nextNumber, -9223372036854775807L) * 1e-06
                                            ).toLong()
                                            val type = lastSegment.mediaType
                                            representation.addSegment(
                                                DashSegment(
                                                    period.startTimeUs, adaptationIndex, representationIndex, time,
                                                    duration.toDouble(), segmentUrl2, type, nextNumber
                                                )
                                            )
                                            // Adding one segment and removing the first keeps each
                                            // list the same length, a window that moves forward
                                            // once for each live video download.
                                            representation.segments.removeAt(0)
                                        }
                                    }
                                    periodIndex++
                                }
                            }
                        }
                    } else {
                        // Cannot be null here, because the case where both segments are null was
                        // handled above.
                        val segment = hlsSegment!!
                        request.bitrate = segment.bitrate
                        request.adaptation = segment.trackIndex
                        // HLS segments have no period or quality index, so -1 marks both as
                        // unknown.
                        request.period = -1L
                        request.quality = -1
                        val number = if (start > -1L) start.toDouble() else segment.mediaSequence.toDouble()
                        request.index = number
                        request.realNumber = number
                        request.mediaType = segment.mediaType
                    }
                }
            } else {
                request.isManifest = false
                request.isData = true
                request.isSegment = false
                request.mediaType = "unknow"
            }
        } else {
            // The manifest type is chosen from the path's extension alone.
            request.isManifest = true
            request.isData = false
            request.isSegment = false
            if (path.endsWith(".mpd")) {
                request.manifestType = "MPD"
            } else {
                request.manifestType = "M3U8"
            }
            request.mediaType = "manifest"
        }
        Logger.info("MODELS", "New input request : " + request)
        // The storage key is the origin URL with every urlFilter match removed. If the filter is
        // not a valid regex, the error is logged and the full URL is kept.
        var storageKey = request.originUrl.toString()
        try {
            storageKey = storageKey.replace(Regex(settings.urlFilter), "")
        } catch (e: Exception) {
            Logger.error("TransformUrl", e.message)
        }
        request.storageUrl = storageKey
        // Only video segments leave a trace line carrying their timestamp and plain-text index.
        if (request.isSegment && request.mediaType == "video") {
            val currentTimeMillis = System.currentTimeMillis()
            val currentTimeMillis1 = System.currentTimeMillis()
            Logger.trace(
                "DOWNLOADER",
                "Download," + currentTimeMillis + "," + Date(currentTimeMillis1) + "," +
                    BigDecimal.valueOf(request.index).toPlainString()
            )
        }
        try {
            val currentCore = store as CoreFactory
            val generalSettings = currentCore.settings
            val variables = currentCore.config
            val segmentNumbers = currentCore.storageCustomDecision
            // The correction only runs when the settings, the config and the request all allow it.
            // A stored number equal to the index, or the first mismatch, only sets
            // segmentNumbersChecked. Later mismatches overwrite index with the stored number and
            // send it to the peer pool; realNumber keeps the original.
            if (generalSettings.fixSegmentNumbers && request.isSegment && variables.checkSegmentNumbers) {
                val storedNumber = segmentNumbers.findSegmentNumber(request.storageUrl)
                if (storedNumber != null && !storedNumber.isNaN()) {
                    if (storedNumber != request.index && variables.segmentNumbersChecked) {
                        request.index = storedNumber
                        (store as CoreFactory).p2pService.p2pFactory.peerConnectionPool.sendInfos(request.index)
                    } else {
                        variables.segmentNumbersChecked = true
                    }
                }
            }
        } catch (e: Exception) {
            // Failures here are only logged, so a broken correction never stops the download.
            if (e.message != null) {
                Logger.error("DOWNLOADER", "Error while managing incorrect segment numbers: " + e.message)
                e.printStackTrace()
            }
        }
        Logger.info("DOWNLOADER", "File saved in storage with:" + settings.urlFilter)
        Logger.info("DOWNLOADER", "File saved in storage as:" + request.storageUrl)
        // Reads the manifest again, so the limits below follow the manifest that is current at
        // this point.
        val currentManifest = (store as CoreFactory).decisionEngine.manifest as Manifest?
        if (currentManifest != null && currentManifest.getName() == "mpd") {
            if (request.isSegment && request.mediaType == "video") {
                // The limit is the segment bitrate times 1.4, for example 1,000,000 gives
                // 1,400,000.
                settings.limits.put("video", request.bitrate * 1.4)
            } else if (request.isSegment && request.mediaType == "audio") {
                settings.limits.put("audio", request.bitrate * 1.4)
            }
        }
        // The first request seen while sourceUrl is empty sets it to its URL without the query and
        // copies it to the media cache; later requests leave it as it is.
        if (settings.sourceUrl == "") {
            settings.sourceUrl = request.originUrl.toString().split("?")[0]
            val baseUrl = settings.sourceUrl
            (store as CoreFactory).mediaCache.baseUrl = baseUrl
        }
        val startCore = store as CoreFactory
        val sessionInfo = startCore.mediaCache
        // Starts the media cache session on the first segment request, when autoStart is on and it
        // is not yet active.
        if (!sessionInfo.active && request.isSegment && startCore.settings.autoStart) {
            sessionInfo.start()
        }
        val jobCore = store as CoreFactory
        // A fresh job for each call: up to 3 retries, 3 parallel requests, no requests counted
        // yet, and a retry map of its own.
        val job = DownloadJob()
        job.finished = false
        job.needsReinit = false
        job.maxRetries = 3
        job.requestCounter = 0
        job.maxParallelRequests = 3
        job.aborted = false
        job.request = request
        job.services = jobCore
        job.sessionStore = this
        // A random key for each call, so concurrent downloads never replace one another in
        // pending.
        job.sessionKey = UUID.randomUUID().toString()
        job.executor = executor as ExecutorService
        job.retryCounts = ConcurrentHashMap<Any, Any>()
        // The job is registered before any request is launched, so restartDownload can find it for
        // the whole wait below.
        synchronized(lock!!) {
            (pending as ConcurrentHashMap<String, DownloadJob>)[job.sessionKey] = job
        }
        val requests = job.planRequests(request)
        // Alternatives are only tried for manifest requests; if the loader service cannot be read,
        // none are tried.
        val alternatesSource = try {
            val resolver = (store as CoreFactory).loaderService
            if (request.isManifest) Pair(resolver, resolver.prefixes.size) else null
        } catch (e: Exception) {
            null
        }
        if (alternatesSource != null) {
            val (resolver, size) = alternatesSource
            try {
                // More than one prefix means other CDNs exist. Each alternative of the first
                // planned URL that differs from it is fetched on backupStore, without waiting for
                // the fetch.
                if (size > 1 && !requests.isEmpty()) {
                    val firstRequest = requests[0] as MediaRequest
                    for (alternative in resolver.alternatives(firstRequest.url)) {
                        Logger.debug("DOWNLOADER", "Possible URL for manifest: " + alternative)
                        if (alternative != firstRequest.url) {
                            val prefetchCore = store as CoreFactory
                            val manifestPrefetch = SegmentHttpFetcher(prefetchCore)
                            (backupStore as ExecutorService).execute { prefetchManifest(manifestPrefetch, alternative) }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
        // Launched only after the prefetches are queued; the wait below then tracks these futures.
        job.launchRequests(requests)
        var result: DownloadResult? = null
        try {
            // The loop keeps the job's monitor and polls until job.finished reads true. allDone
            // stays false while no futures exist. On each pass where every future has completed,
            // result is replaced by handleRequestResult.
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
                            val future = iterator.next() as java.util.concurrent.Future<*>
                            // A cancelled future counts as unfinished, so one cancelled part keeps
                            // result from being taken on that pass.
                            if (!future.isDone || future.isCancelled) {
                                allDone = false
                            }
                        }
                    }
                    if (allDone) {
                        result = job.handleRequestResult()
                    }
                }
                // An aborted job with no result returns an empty byte array tagged "aborted"
                // rather than null.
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
            // Runs even when the wait throws. It drops the job from both maps under the lock,
            // using sessionId for sparseIndex and sessionKey for pending, then releases the job.
            synchronized(lock!!) {
                (sparseIndex as ConcurrentHashMap<Any, Any>).remove(job.sessionId)
                (pending as ConcurrentHashMap<Any, Any>).remove(job.sessionKey)
            }
            job.release()
        }
        return result
    }

    /** Fetches a manifest from another CDN, so that its answer counts in the CDN choice; failures are ignored. */
    private fun prefetchManifest(fetcher: SegmentHttpFetcher, url: String) {
        try {
            val prefetch = InputRequest()
            prefetch.originUrl = Uri.parse(url)
            prefetch.url = prefetch.originUrl
            prefetch.isManifest = true
            prefetch.mediaType = "manifest"
            // The MediaRequest carries the URL and the literal type and source labels; the
            // InputRequest marks the fetch as a manifest so the fetcher treats it that way.
            fetcher.fetch(MediaRequest("manifest", "server", 0.0, 0, url, null), prefetch)
        } catch (e: Exception) {
        }
    }

    /**
     * id is the sessionKey given to the job in download. An unknown id does nothing. forceReload
     * is stored as peerDisabled while the lock is held.
     */
    fun restartDownload(id: String, forceReload: Boolean) {
        val job = synchronized(lock!!) {
            val found = (pending as ConcurrentHashMap<String, DownloadJob>)[id]
            if (found != null) {
                found.peerDisabled = forceReload
            }
            found
        }
        if (job != null) {
            try {
                // The origin URL is resolved again, and url is reset to it. If resolving fails,
                // the job keeps its earlier URLs.
                val resolver = (store as CoreFactory).loaderService
                resolver.refresh()
                val request = job.request
                request.originUrl = Uri.parse(resolver.resolve(request.originUrl.toString()))
                val updated = job.request
                updated.url = updated.originUrl
            } catch (e: Exception) {
            }
            // New requests go to the same job, so a download call still waiting sees their futures
            // on its next pass.
            val requests = job.planRequests(job.request)
            if (requests != null) {
                job.launchRequests(requests)
            }
        }
    }

    /**
     * Shuts down in a fixed order: jobs in pending are released and the map cleared under the
     * lock, then the sparseIndex entries, then the prefetch pool is stopped at once, then the
     * download pool is closed.
     */
    fun release() {
        try {
            synchronized(lock!!) {
                for (entry in (pending as ConcurrentHashMap<String, DownloadJob?>).entries) {
                    val value = entry.value
                    if (value != null) {
                        value.release()
                    }
                }
                (pending as ConcurrentHashMap<*, *>).clear()
            }
            // Entries added by other code are released here too, not only those removed by
            // download.
            for (entry in (sparseIndex as ConcurrentHashMap<Any, TransferTask?>).entries) {
                val value = entry.value
                if (value != null) {
                    value.release()
                }
            }
            (sparseIndex as ConcurrentHashMap<*, *>).clear()
            val prefetchExecutor = backupStore as ExecutorService?
            if (prefetchExecutor != null && !prefetchExecutor.isShutdown) {
                (backupStore as ExecutorService).shutdownNow()
            }
            val downloadExecutor = executor as ExecutorService?
            if (downloadExecutor != null && !downloadExecutor.isShutdown) {
                executor.shutdown()
                try {
                    val runningExecutor = executor
                    val unit = TimeUnit.SECONDS
                    // Waits up to 5 seconds for running downloads, then interrupts them and waits
                    // 2 more seconds before logging that the pool is still alive.
                    if (!runningExecutor.awaitTermination(5L, unit)) {
                        executor.shutdownNow()
                        if (!executor.awaitTermination(2L, unit)) {
                            Logger.error("DOWNLOADER", "ExecutorService did not terminate")
                        }
                    }
                } catch (e: InterruptedException) {
                    // Keeps the interrupt status set for the caller after forcing the pool down.
                    executor.shutdownNow()
                    Thread.currentThread().interrupt()
                }
            }
            // Drops the CoreFactory; any later download call fails on its first cast of store.
            store = null
            Logger.info("DOWNLOADER", "DownloadController successfully released")
        } catch (e: Exception) {
            com.google.android.gms.internal.atv_ads_framework.v("Error during DownloadController release: ", e, "DOWNLOADER")
        }
    }
}
