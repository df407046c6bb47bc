/*
 * Reuses four untyped fields, source, data, store and flag, for unrelated jobs picked by the
 * constructor. The jobs are a DRM callback that posts key and provisioning requests over HTTP, an
 * extractor output that wraps text tracks for subtitle parsing, and an editor for an entry of
 * either disk cache. They also include a peer-selection service and a per-table observer counter
 * that posts a task when observation changes. Each method casts the fields to the types its role
 * needs, so calling a method outside the role the fields were filled for fails at the cast. flag
 * changes meaning by role: closed editor, released service, pending change or non-text track seen.
 */
package app.media

import android.content.Context
import android.net.Uri
import android.opengl.Matrix
import android.text.TextUtils
import android.util.SparseArray
import androidx.media3.datasource.DefaultHttpDataSource
import com.google.common.collect.ImmutableMap
import common.FileSystems
import common.Logger
import core.MediaConstants
import datasource.DataRequestSpec
import app.storage.CacheEntry
import diskcache.LruDiskCache
import drm.DrmCallback
import drm.DrmCallbackException
import drm.KeyRequest
import drm.ProvisionRequest
import extractor.ExtractorOutput
import extractor.SeekMap
import extractor.TrackOutput
import filecache.FileEntry
import filecache.FileLruCache
import model.PeerResponse
import net.HttpUtil
import org.json.JSONObject
import peer.PeerQueryTask
import peer.PeerSlot
import sched.QueuedTask
import service.PeerService
import sqlite.OpenHelperCallback
import stats.PeerInfo
import stream.FilePath
import subtitle.SubtitleParserFactory
import subtitle.SubtitleTrackOutput
import task.PeerResult
import timing.TimedQueue
import util.Checks
import util.HandlerWrapper
import util.TextUtil
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock

/**
 * Shared holder whose fields take a different role depending on the
 * constructor that created it.
 */
@Suppress("UNCHECKED_CAST")
class MediaSession2 : DrmCallback, ExtractorOutput {

    @JvmField
    var source: Any? = null

    @JvmField
    var data: Any? = null

    @JvmField
    var store: Any? = null

    @JvmField
    var flag: Boolean = false

    /**
     * Kind 6 fills source with a plain object, fills data and store with empty lists, and sets
     * flag. Any other kind gives source and data 16-float arrays and gives store a TimedQueue. The
     * Boolean argument is ignored.
     */
    constructor(kind: Int, unusedFlag: Boolean) {
        when (kind) {
            6 -> {
                source = Any()
                data = ArrayList<Any?>()
                store = ArrayList<Any?>()
                flag = true
            }

            else -> {
                source = FloatArray(16)
                data = FloatArray(16)
                store = TimedQueue(5, 0.toByte())
            }
        }
    }

    /**
     * Subtitle role: source is the wrapped output, data is the parser factory, and store caches
     * the per-track wrappers that track creates.
     */
    constructor(delegate: ExtractorOutput, parserFactory: SubtitleParserFactory) {
        source = delegate
        data = parserFactory
        store = SparseArray<SubtitleTrackOutput>()
    }

    /**
     * Keeps the four arguments exactly as given, in source, data, store and flag.
     */
    constructor(context: Context, name: String?, callback: OpenHelperCallback, option: Boolean) {
        source = context
        data = name
        store = callback
        flag = option
    }

    /**
     * Editor for the disk cache: data holds one written-flag per index, so dirtyFile accepts only
     * indexes 0 and 1. flag stays false until complete closes the editor.
     */
    constructor(cache: LruDiskCache, entry: CacheEntry) {
        store = cache
        source = entry
        data = BooleanArray(2)
    }

    /**
     * A readable entry gets no written-flags and data is null. Otherwise there is one flag per
     * cache value, and getFile sets the flag for index 0.
     */
    constructor(cache: FileLruCache, entry: FileEntry) {
        store = cache
        source = entry
        data = if (entry.readable) null else BooleanArray(cache.valueCount)
    }

    constructor()

    @Throws(DrmCallbackException::class)
    override fun executeKeyRequest(uuid: UUID, request: KeyRequest): ByteArray {
        // When flag is set, or the request carries no URL, the default URL kept in data is used
        // instead.
        var url: String? = request.licenseServerUrl
        if (flag || TextUtils.isEmpty(url)) {
            url = data as String?
        }
        if (!TextUtils.isEmpty(url)) {
            val requestProperties = HashMap<String, String>()
            val playReadyUuid = MediaConstants.PLAYREADY_UUID
            // PlayReady gets an XML body type plus the SOAPAction header, ClearKey gets JSON, and
            // every other scheme gets a raw byte body type.
            requestProperties["Content-Type"] =
                if (playReadyUuid == uuid) "text/xml"
                else if (MediaConstants.CLEARKEY_UUID == uuid) "application/json"
                else "application/octet-stream"
            if (playReadyUuid == uuid) {
                requestProperties["SOAPAction"] =
                    "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense"
            }

            // store holds extra headers that other threads may change, so they are copied under
            // the map's own lock. Because they are added last, they override the Content-Type and
            // SOAPAction set above.
            synchronized(store as HashMap<String, String>) {
                requestProperties.putAll(store as HashMap<String, String>)
            }

            return HttpUtil.executePost(
                (source as DefaultHttpDataSource.Factory).createDataSource(), url, request.data, requestProperties
            )
        }
        // With no URL from either source, the request fails with a DrmCallbackException built
        // around an empty URI and an IllegalStateException.
        val emptyHeaders: Map<String, String> = Collections.emptyMap()
        val uri = Uri.EMPTY
        Checks.checkStateNotNull(uri, "The uri must be set.")
        val dataSpec = DataRequestSpec(uri, 1, null, 0L, 0L, -1L, null, 0, emptyHeaders)
        throw DrmCallbackException(
            dataSpec, uri, ImmutableMap.of(), 0L, IllegalStateException("No license URL")
        )
    }

    override fun seekMap(seekMap: SeekMap) {
        (source as ExtractorOutput).seekMap(seekMap)
    }

    @Throws(DrmCallbackException::class)
    override fun executeProvisionRequest(uuid: UUID, request: ProvisionRequest): ByteArray {
        // The provisioning URL is the default URL with the request data, turned into a string,
        // appended as the signedRequest parameter. The POST itself sends no body and no extra
        // headers.
        val url = request.defaultUrl + "&signedRequest=" + TextUtil.fromUtf8Bytes(request.data)
        return HttpUtil.executePost(
            (source as DefaultHttpDataSource.Factory).createDataSource(), url, null, Collections.emptyMap()
        )
    }

    @Throws(IOException::class)
    fun abort() {
        // Ends this edit on the file cache as a failure.
        FileLruCache.completeEdit(store as FileLruCache, this, false)
    }

    fun removeKey(key: String?) {
        // Removes the group for key and detaches each of its slots from its peer before clearing
        // the group, so a slot still referenced elsewhere no longer points at a peer. A key
        // without a group does nothing.
        val slots = (data as HashMap<String?, HashMap<String, PeerSlot>?>).remove(key)
        if (slots != null) {
            for (slot in slots.values) {
                slot.peer = null
            }
            slots.clear()
        }
    }

    override fun endTracks() {
        (source as ExtractorOutput).endTracks()
        // track sets flag once any non-text track appears. In that case every subtitle wrapper
        // created so far stops reporting parsing errors.
        if (flag) {
            val outputs = store as SparseArray<SubtitleTrackOutput>
            for (i in 0 until outputs.size()) {
                outputs.valueAt(i).suppressParsingErrors = true
            }
        }
    }

    fun complete(success: Boolean) {
        val cache = store as LruDiskCache
        // Closes this editor under the cache lock, and a second call throws. The edit is completed
        // only if this editor is still the entry's current one, but the editor is marked closed
        // either way.
        synchronized(cache.lock) {
            if (flag) {
                throw IllegalStateException("editor is closed")
            }
            if ((source as CacheEntry).currentEditor == this) {
                LruDiskCache.completeEdit(cache, this, success)
            }
            flag = true
        }
    }

    fun dirtyFile(index: Int): FilePath {
        val cache = store as LruDiskCache
        // Marks index as written before handing out the entry's dirty file and creating it through
        // the cache's file system. Fails if the editor is already closed.
        return synchronized(cache.lock) {
            if (flag) {
                throw IllegalStateException("editor is closed")
            }
            (data as BooleanArray)[index] = true
            val file = (source as CacheEntry).dirtyFiles.get(index) as FilePath
            FileSystems.createFile(cache.fileSystem, file)
            file
        }
    }

    fun getFile(): File {
        return synchronized(store as FileLruCache) {
            val entry = source as FileEntry
            // Only the entry's current editor may get the file; any other caller gets an
            // IllegalStateException. For an entry that is not yet readable, slot 0 is marked
            // written. The cache directory is recreated if it is missing, so the returned file has
            // a parent to write into.
            if (entry.currentEditor !== this) {
                throw IllegalStateException()
            }
            if (!entry.readable) {
                (data as BooleanArray)[0] = true
            }
            val file = entry.dirtyFiles[0]
            if (!(store as FileLruCache).directory.exists()) {
                (store as FileLruCache).directory.mkdirs()
            }
            file
        }
    }

    fun requestPeer(key: String?, name: String?, weight: Double, count: Int, time: Long): PeerResult {
        // Once flag marks the service released, a result carrying a service_released response
        // comes back at once. Otherwise the empty result is returned right away and the same
        // object is passed to a PeerQueryTask on the executor, so callers must not expect it to be
        // filled on return.
        if (flag) {
            val response = PeerResponse("", "", "service_released", false)
            val result = PeerResult()
            result.response = response
            return result
        }
        val result = PeerResult()
        (store as ExecutorService).submit(PeerQueryTask(this, result, name, weight, time, key, count))
        return result
    }

    /** Returns true if any of the tables went from unobserved to observed. */
    fun onAdded(tableIds: IntArray): Boolean {
        val lock = source as ReentrantLock
        lock.lock()
        var changed = false
        try {
            for (tableId in tableIds) {
                // data holds one observer count per table id, guarded by the lock in source.
                val counts = data as LongArray
                val previous = counts[tableId]
                counts[tableId] = previous + 1
                // Only a step from 0 to 1 counts as a change. Example: counts [0, 2] with ids [0,
                // 1] become [1, 3] and the result is true. flag records that flush has work to
                // post.
                if (previous == 0L) {
                    changed = true
                    flag = true
                }
            }
        } finally {
            lock.unlock()
        }
        return changed
    }

    /** Returns true if any of the tables is no longer observed. */
    fun onRemoved(tableIds: IntArray): Boolean {
        val lock = source as ReentrantLock
        lock.lock()
        var changed = false
        try {
            for (tableId in tableIds) {
                val counts = data as LongArray
                val previous = counts[tableId]
                counts[tableId] = previous - 1
                // Only a step from 1 to 0 counts. Example: counts [1, 3] with ids [0, 1] become
                // [0, 2], and the result is true because table 0 lost its last observer.
                if (previous == 1L) {
                    changed = true
                    flag = true
                }
            }
        } finally {
            lock.unlock()
        }
        return changed
    }

    fun close() {
        try {
            // Setting flag first marks the service released, so requestPeer stops submitting work
            // while shutdown runs.
            flag = true
        } catch (e: Exception) {
            com.google.android.gms.internal.atv_ads_framework.a_2.v(
                "Error during PeerSelectionService release: ",
                e,
                "PEER_SELECTION"
            )
            return
        }

        val executorService = store as ExecutorService?
        try {
            // Waits up to 5 seconds for queued tasks, then forces shutdown and waits 2 more
            // seconds, only logging if tasks are still running after that.
            if (executorService != null && !executorService.isShutdown) {
                executorService.shutdown()
                try {
                    val unit = TimeUnit.SECONDS
                    if (!executorService.awaitTermination(5L, unit)) {
                        executorService.shutdownNow()
                        if (!executorService.awaitTermination(2L, unit)) {
                            Logger.warn("PEER_SELECTION", "ExecutorService did not terminate")
                        }
                    }
                } catch (e: InterruptedException) {
                    // An interruption forces shutdown and restores the interrupt status for the
                    // caller.
                    executorService.shutdownNow()
                    Thread.currentThread().interrupt()
                }
            }

            if (data as HashMap<*, *>? != null) {
                // Iterates over a copy of the keys because removeKey removes entries from the same
                // map.
                for (key in ArrayList((data as HashMap<String, *>).keys)) {
                    removeKey(key)
                }
            }

            // Clears any groups still present, then drops both the map and source. Any exception
            // in this block is logged, not thrown.
            val groups = data as HashMap<String, HashMap<String, PeerSlot>?>?
            if (groups != null) {
                for (entry in groups.entries) {
                    entry.value?.clear()
                }
                (data as HashMap<*, *>).clear()
                data = null
            }
            source = null
        } catch (e: Exception) {
            com.google.android.gms.internal.atv_ads_framework.a_2.v(
                "Error during PeerSelectionService release: ",
                e,
                "PEER_SELECTION"
            )
        }
    }

    /** Drops every slot held by the given peer and every group left with only finished slots. */
    fun removePeer(id: String?) {
        // Slots held by the peer are removed after the scan of their group, because removing them
        // during iteration would break the iterator. A group counts as finished when every slot
        // not held by that peer is done, including a group whose only slots belonged to it.
        val finishedKeys = ArrayList<String>()
        for (entry in (data as HashMap<String, HashMap<String, PeerSlot>>).entries) {
            entry.key
            val removedKeys = ArrayList<String>()
            var allDone = true
            for (slotEntry in entry.value.entries) {
                if (slotEntry.value.peer.id == id) {
                    removedKeys.add(slotEntry.key)
                    continue
                }
                if (!slotEntry.value.done) {
                    allDone = false
                }
            }
            for (key in removedKeys) {
                entry.value.remove(key)
            }
            if (allDone) {
                finishedKeys.add(entry.key)
            }
        }
        // Finished groups are removed only after the outer loop, for the same reason.
        for (key in finishedKeys) {
            (data as HashMap<String, *>).remove(key)
        }
    }

    fun flush() {
        // Posts one QueuedTask only if onAdded or onRemoved reported a change since the last
        // flush, then clears flag, so repeated calls with no change post nothing.
        if (!flag) {
            return
        }
        val task = QueuedTask(this, 1)
        (store as HandlerWrapper).post(task)
        flag = false
    }

    fun updateSelection() {
        val selector = (source as PeerService).selector
        ArrayList<Any?>()
        // Runs only when the selector has no active selections. Active peers whose score differs
        // from -999, the value used when metrics are missing, are sorted by their natural order.
        if (selector.activeSelections().isEmpty()) {
            val service = selector.service
            val peerModule = service.peerModule
            val signaling = service.signaling
            val peers = peerModule.store.peerTable.snapshot()
            val scored = ArrayList<PeerInfo>()
            try {
                for (peer in peers as ArrayList<PeerInfo?>) {
                    if (peer != null && peer.active) {
                        val metrics = peer.metrics
                        if ((if (metrics != null) metrics.score else -999.0) != -999.0) {
                            scored.add(peer)
                        }
                    }
                }
                Collections.sort(scored)
            } catch (e: Exception) {
                com.google.android.gms.internal.atv_ads_framework.a_2.v("Error getting peer by score", e, "PEER_LIST")
            }
            val local = selector.service.localInfo
            val candidates = ArrayList<PeerInfo>()
            // allReady starts true only if at least one peer was scored.
            var allReady = scored.size != 0
            for (peer in scored) {
                val metrics = peer.metrics
                val state = metrics.state
                // Inside this block state is 0, so the state != 1 test always continues. The loop
                // therefore passes over peers in state 0 and stops at the first peer in any other
                // state. Example: states [0, 0] leave allReady true, while [0, 2] make it false.
                if (state != -999 && state == 0 &&
                    (state != 1 || !(metrics.level > local.level - selector.levelOffset))
                ) {
                    if (state != 1) {
                        continue
                    }
                    if (metrics.level != local.level - selector.levelOffset) {
                        continue
                    }
                    if (peer.id.compareTo(local.id) <= 1) {
                        continue
                    }
                }
                allReady = false
                break
            }
            // When every scored peer is in state 0, a notifyFirst message is sent once. notified
            // keeps it from repeating until some peer leaves state 0.
            if (allReady && !selector.notified) {
                selector.notified = true
                val message = HashMap<String, String>()
                message["type"] = "notifyFirst"
                signaling.send(JSONObject(message), null)
            } else if (!allReady) {
                selector.notified = false
                // Pick the first peer that has a positive score and state.
                for (peer in scored) {
                    val metrics = peer.metrics
                    if ((if (metrics != null) metrics.score else -999.0) > 0.0 && metrics.state > 0) {
                        candidates.add(peer)
                        break
                    }
                }
            }
            // At most one candidate is collected, so the selector receives the first qualifying
            // peer in sorted order.
            if (!candidates.isEmpty()) {
                selector.select(candidates[0].id)
            }
        }
    }

    override fun track(id: Int, type: Int): TrackOutput {
        // Non-text tracks go straight to the wrapped output and set flag for endTracks. A text
        // track is wrapped once per id, and later calls with the same id return the cached
        // wrapper.
        val output = source as ExtractorOutput
        // Only tracks of type 3 (text) are wrapped.
        if (type != 3) {
            flag = true
            return output.track(id, type)
        }
        val outputs = store as SparseArray<SubtitleTrackOutput>
        val existingOutput = outputs.get(id)
        if (existingOutput != null) {
            return existingOutput
        }
        val wrapped = SubtitleTrackOutput(output.track(id, type), data as SubtitleParserFactory)
        outputs.put(id, wrapped)
        return wrapped
    }

    companion object {
        /**
         * Resets [recenterMatrix] to a rotation about the Y axis derived from
         * the heading held in [rotationMatrix].
         */
        @JvmStatic
        fun computeRecenterMatrix(recenterMatrix: FloatArray, rotationMatrix: FloatArray) {
            Matrix.setIdentityM(recenterMatrix, 0)
            val m10 = rotationMatrix[10]
            val m8 = rotationMatrix[8]
            // Dividing entries 10 and 8 by their combined length gives the cosine and sine of the
            // heading, which fill the Y-rotation slots of the identity. Example: 3 and 4 give a
            // length of 5, so cos is 0.8 and entries 2 and 8 get 0.6 and -0.6. If both entries are
            // zero, the division yields NaN.
            val normalizer = Math.sqrt((m8 * m8 + m10 * m10).toDouble()).toFloat()
            val cos = rotationMatrix[10] / normalizer
            recenterMatrix[0] = cos
            val direction = rotationMatrix[8]
            recenterMatrix[2] = direction / normalizer
            recenterMatrix[8] = -direction / normalizer
            recenterMatrix[10] = cos
        }
    }
}
