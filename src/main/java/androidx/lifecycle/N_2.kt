/*
 * Bundles many unrelated deferred tasks into one Runnable. Each instance pairs a target object
 * with a fixed kind, and run() casts the target to the type that kind expects and performs that
 * task. Most kinds forward to a single call on the target. The longer branches do the following:
 * build and send analytics reports, replay queued keyboard focus commands, prune stale
 * peer-message callbacks, report vanished content-capture nodes, resize the media memory cap
 * against free heap, reset bandwidth sampling on a network-type change, and recreate an activity.
 * Two private helpers serve the analytics and list-size branches, and a target of the wrong type
 * for its kind makes run() throw.
 */
package androidx.lifecycle

import activities.ActivityCallbacks
import activities.ActivityReflection
import app.metrics.AnalyticsReporter
import app.metrics.PlayerStats
import android.app.Activity
import android.os.Build
import android.os.Debug
import android.os.SystemClock
import android.os.Trace
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.appcompat.view.menu.f_2
import bandwidth.BandwidthRequest
import bandwidth.BandwidthSample
import callbacks.DeferredCall
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.gms.internal.atv_ads_framework.a_2
import com.google.android.material.button.MaterialButton
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.datepicker.DateSelector
import com.google.android.material.motion.MaterialBackOrchestrator
import com.google.firebase.installations.FirebaseInstallations
import com.draribex.media3exoplayer.adapters.DraribexBandwidthMeters
import com.draribex.plugin.adapters.base.AdapterUtilsKt
import app.media.IllegalDataException
import app.media.MemoryMonitor
import connectivity.BandwidthHolder
import connectivity.DeviceUtils
import contentcapture.ContentCaptureEvent
import contentcapture.ContentCaptureEventType
import contentcapture.ContentCaptureManager
import app.p2p.storage.P2pStorage
import deferred.DelayedAction
import input.FocusEventType
import input.FocusRequest
import app.listener.SelectionListener
import logging.Logger
import media.MediaKind
import app.http.PeerMessageCodec
import messaging.PendingCallback
import network.ConnectionManager
import app.ui.common.DialogHelper
import app.ui.common.PendingRunnable
import playback.PlaybackState
import telemetry.ClientReport
import scheduling.ScheduledCall
import app.settings.GeneralSettings
import app.settings.VariableSettings
import app.storage.MediaStorage
import storage.PeerState
import app.tv.lifecycle.TaskHolder
import toolbar.ToolbarHost
import app.tracker.TrackerClient
import vn.norsato.vtvprime.player.preview.MediaPlayerPreview
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadPoolExecutor

// Runs one of several small tasks on the target, selected by kind.
class N_2(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {
    /**
     * kind is fixed at construction, so an instance takes the same branch on every run. Any kind
     * other than 0 to 23 falls to the last branch, which casts target to MediaPlayerPreview.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Dispatches the delayed pause and stop events.
                val self = target as Q_2
                val s = self.d
                val reg = self.j
                if (s == 0) {
                    self.f = true
                    reg.e(p_2.ON_PAUSE)
                }
                // This check reads the flag that the branch above may have just set, so one run
                // can send ON_PAUSE and then ON_STOP.
                if (self.c == 0 && self.f) {
                    reg.e(p_2.ON_STOP)
                    self.g = true
                }
            }
            1 -> {
                val self = target as ToolbarHost
                self.update()
            }
            2 -> {
                val client = target as AnalyticsReporter
                val reports = client.reports

                val settings: GeneralSettings
                val playback: PlaybackState
                val trackerKey: String
                val now: Date
                val tracker: TrackerClient
                var videoId: String
                val sendNewClient: Boolean

                try {
                    // Renames the thread running this task, and the name stays on that thread
                    // after the pass ends.
                    Thread.currentThread().name = "Analytics thread"

                    val session = client.session
                    settings = session.settings
                    playback = session.playback
                    videoId = settings.contentId
                    val overrideId = settings.videoIdOverride
                    trackerKey = settings.trackerKey

                    now = Date()

                    tracker = playback.context.tracker

                    // The override replaces the content id only when it is non-null and non-empty;
                    // an empty override keeps settings.contentId.
                    if (overrideId != null && overrideId.isNotEmpty()) {
                        videoId = overrideId
                    }

                    // Skips the whole pass while no new-client event has gone out and the only
                    // report is still untouched (zero segments played, zero bytes received), so an
                    // idle first report never triggers a send.
                    if (!client.newClientSent && reports.size == 1 && (reports[0] as PlayerStats).segmentsPlayed == 0 && (reports[0] as PlayerStats).bytesReceived == 0) {
                        return
                    }

                    // True only when the new-client event has not been sent and at least one
                    // report exists. An empty list skips that event but still reaches the stats
                    // step below.
                    sendNewClient = !(client.newClientSent || client.reports.isEmpty())
                } catch (e: Exception) {
                    a_2.v("Error in analytics afterSleep: ", e, "ANALYTICS")
                    return
                }

                // Any failure in this block returns early, so stats are sent only after the
                // new-client event succeeds. newClientSent then stays false, and the next run
                // tries the event again.
                if (sendNewClient) {
                    val event = client.newClientEvent
                    try {
                        event.put("timestamp", now.time)
                        event.put("new_client_uuid", client.clientUuid)
                        event.put("new_client_number", 1)
                        event.put("video_id", videoId)
                        tracker.sendEvent(trackerKey, event)
                        client.newClientSent = true
                    } catch (e: Exception) {
                        a_2.v("Error in analytics afterSleep: ", e, "ANALYTICS")
                        return
                    }
                }

                // The values read inside the first try are passed in, so the helper uses one
                // timestamp, video id, key and tracker for every report in this pass.
                sendAfterSleepBlock(client, reports, settings, playback, trackerKey, now, tracker, videoId)
            }
            3 -> {
                WorkInitializer.b(target as WorkInitializer)
            }
            4 -> {
                SsMediaSource.a(target as SsMediaSource)
            }
            5 -> {
                MaterialButton.a(target as MaterialButton)
            }
            6 -> {
                CarouselLayoutManager.d(target as CarouselLayoutManager)
            }
            7 -> {
                DateSelector.d(target as EditText)
            }
            8 -> {
                (target as MaterialBackOrchestrator).startListeningForBackCallbacksWithPriorityOverlay()
            }
            9 -> {
                FirebaseInstallations.d(target as FirebaseInstallations)
            }
            10 -> {
                val self = target as PendingRunnable
                val fn = self.action
                // Runs the stored action at most once: it is cleared after running, so a second
                // run does nothing. If the action throws, it is not cleared.
                if (fn != null) {
                    fn.run()
                    self.action = null
                }
            }
            11 -> {
                DialogHelper.dispatch(target as DialogHelper)
            }
            12 -> {
                val self = target as FocusRequest
                // Cleared first, so the frame callback counts as consumed even when the commands
                // are dropped below.
                self.frameCallback = null
                val v = self.view
                val focused = v.isFocused
                val commands = self.commands
                // When this view lacks focus and another text editor in the window holds it, the
                // queued commands are discarded without any keyboard call.
                if (!focused) {
                    val rootFocus = v.rootView.findFocus()
                    if (rootFocus != null && rootFocus.onCheckIsTextEditor()) {
                        commands.clear()
                        return
                    }
                }
                val queued = commands.items
                val count = commands.size
                // Both stay null until a command sets them; null means that aspect is left
                // untouched after the replay.
                var isEditor: Boolean? = null
                var isShow: Boolean? = null

                // Replays the queued commands; later ones override earlier ones.
                var i = 0
                while (i < count) {
                    val command = queued[i] as FocusEventType
                    // Ordinals 0 and 1 set editor state and show state together. Ordinals 2 and 3
                    // change only the show state, and are ignored once an earlier command set
                    // isEditor to false. Example: [ordinal 1, ShowKeyboard] ends with isEditor =
                    // false and isShow = false. Any other ordinal throws IllegalDataException.
                    when (command.ordinal) {
                        0 -> {
                            isEditor = true
                            isShow = isEditor
                        }
                        1 -> {
                            isEditor = false
                            isShow = isEditor
                        }
                        2, 3 -> {
                            if (isEditor != false) {
                                isShow = command == FocusEventType.ShowKeyboard
                            }
                        }
                        else -> throw IllegalDataException(0)
                    }
                    i++
                }
                // Emptied after the replay, so a later run does not apply the same commands again.
                commands.clear()

                val o = self.keyboard

                // restartInput comes before the show or hide call when the result is editor, and
                // after it when the result is non-editor. With isEditor null it is not called at
                // all.
                if (isEditor == true) {
                    ((o.inputMethodManager as Lazy<*>).value as InputMethodManager).restartInput(o.view as View)
                }
                // isShow true calls u() and false calls o() on the toolbar controller; null makes
                // neither call.
                if (isShow != null) {
                    if (isShow) {
                        ((o.softKeyboard as ToolbarHost).controller as f_2).u()
                    } else {
                        ((o.softKeyboard as ToolbarHost).controller as f_2).o()
                    }
                }
                if (isEditor == false) {
                    ((o.inputMethodManager as Lazy<*>).value as InputMethodManager).restartInput(o.view as View)
                }
            }
            13 -> {
                val self = target as ConnectionManager
                // The counts come from the connection manager's storage and are written as one
                // debug line by logListSizes.
                logListSizes(self.storage as P2pStorage)
            }
            14 -> {
                val self = target as PeerMessageCodec
                try {
                    // The map is locked as well as concurrent, so this sweep does not interleave
                    // with other code that synchronizes on the same map.
                    val callbacks = self.callbacks as ConcurrentHashMap<*, *>
                    synchronized(callbacks) {
                        val it = (self.callbacks as ConcurrentHashMap<*, *>).entries.iterator()
                        while (it.hasNext()) {
                            val entry = it.next()
                            val callback = entry.value as PendingCallback
                            // A callback created more than 20000 ms ago is logged with its request
                            // id and type, then removed through the iterator. For example, created
                            // at t=1000 and checked at t=21500 gives 20500, so it is removed.
                            if (System.currentTimeMillis() - callback.createdAt > 20000L) {
                                Logger.warn(
                                    "MESSAGES_P2P",
                                    "Callback timeout for requestID: " + (entry.key as String) + " type: " + (entry.value as PendingCallback).type
                                )
                                it.remove()
                            }
                        }
                    }
                } catch (e: Exception) {
                    a_2.v("Error cleaning callbacks: ", e, "MESSAGES_P2P")
                }

                // Runs in its own try, so a failure in the callback sweep does not skip the
                // file-request cleanup.
                try {
                    val requests = (self.storage as P2pStorage).fileRequests
                    if (requests != null) {
                        requests.cleanup()
                    }
                } catch (e: Exception) {
                    a_2.v("Error cleaning requests: ", e, "MESSAGES_P2P")
                }
            }
            15 -> {
                (target as ScheduledCall).invoke()
            }

            16 -> {
                (target as DeferredCall).invoke()
            }

            17 -> {
                (target as DeferredCall).invoke()
            }

            18 -> {
                val session = target as ContentCaptureManager
                // When capture is off, the whole branch does nothing, including the layout pass.
                val isRunning = session.isCaptureEnabled()
                val snapshotChangeChecker = session.view
                if (isRunning) {
                    Trace.beginSection("ContentCapture:changeChecker")
                    try {
                        snapshotChangeChecker.measureAndLayout(true)
                        val ids = session.previousNodeIds
                        val elements = ids.elements
                        val metadata = ids.metadata
                        // lastIndex is one below the last metadata word; a metadata array of size
                        // 1 gives -1, and the walk is skipped.
                        val lastIndex = metadata.size - 2
                        // Walks the hash set's metadata groups to visit every stored id.
                        if (lastIndex >= 0) {
                            var group = 0
                            while (true) {
                                var word = metadata[group]
                                // A group is skipped whole when every one of its eight bytes has
                                // the top bit set and the lowest bit clear, since no such byte
                                // marks a stored id.
                                if (((word.inv() shl 7) and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                    // Gives 8 slots for every group before lastIndex and 7 for the
                                    // group at lastIndex. With lastIndex 2, group 0 gives
                                    // (-2).inv() = 1 and ushr 31 = 0, so 8; group 2 gives
                                    // (0).inv() = -1 and ushr 31 = 1, so 7.
                                    val slots = 8 - ((group - lastIndex).inv() ushr 31)
                                    for (slot in 0 until slots) {
                                        // The lowest byte of word describes the current slot, and
                                        // a value below 128 means the slot holds an id. Each shift
                                        // by 8 moves to the next slot's byte.
                                        if ((word and 0xffL) < 128L) {
                                            val id = elements[(group shl 3) + slot]
                                            // Each previous id missing from the current nodes adds
                                            // one VIEW_DISAPPEAR event, and trySend signals the
                                            // channel without suspending.
                                            if (!session.currentNodes().containsId(id)) {
                                                session.pendingEvents.add(
                                                    ContentCaptureEvent(id, session.eventTimestamp, ContentCaptureEventType.VIEW_DISAPPEAR, null)
                                                )
                                                session.eventChannel.trySend(Unit)
                                            }
                                        }
                                        word = word shr 8
                                    }
                                    // Only the last group yields fewer than 8 slots, so this ends
                                    // the walk after it. The group == lastIndex test below covers
                                    // the case where that group was skipped.
                                    if (slots != 8) {
                                        break
                                    }
                                }
                                if (group == lastIndex) {
                                    break
                                }
                                group++
                            }
                        }
                        // The two finally blocks close the nested trace sections in reverse order,
                        // so the outer section ends even if sending appear events throws.
                        Trace.beginSection("ContentCapture:sendAppearEvents")
                        try {
                            session.sendAppearEvents(
                                snapshotChangeChecker.getSemanticsOwner().rootNode(),
                                session.previousRoot
                            )
                        } finally {
                            Trace.endSection()
                        }
                        // The snapshot update, the flush and the reset of checkingForChanges come
                        // after both event passes. If either pass throws, all three are skipped.
                        session.updateNodeSnapshot(session.currentNodes())
                        session.flushEvents()
                        session.checkingForChanges = false
                    } finally {
                        Trace.endSection()
                    }
                }
            }

            19 -> {
                // checkMemoryClass: adapts the media cache size to the free JVM memory.
                val self = target as MemoryMonitor
                var memoryMaxMB: Long = 0
                var memoryUsedMB: Long = 0
                try {
                    val runtime = Runtime.getRuntime()
                    // Both values are whole megabytes from integer division; for example,
                    // maxMemory 268435456 bytes gives 256.
                    memoryMaxMB = runtime.maxMemory() / 1024L / 1024L
                    memoryUsedMB = (runtime.totalMemory() - runtime.freeMemory()) / 1024L / 1024L

                    // checkCount cycles from 0 to 5, and reaching 5 resets it here. While free
                    // memory stays between 15 and 19 MB, this paces the shrink below to one pass
                    // in five.
                    if (self.checkCount == 5) {
                        self.checkCount = 0
                    }
                } catch (e: Exception) {
                    a_2.v("Error in checkMemoryClass: ", e, "MediaStorage")
                    return
                }

                // Free memory is measured against maxMemory; for example, 256 MB max and 240 MB
                // used gives 16, which takes the shrink branch.
                val freeMemory = memoryMaxMB - memoryUsedMB
                val storage = self.mediaStorage as MediaStorage

                try {
                    if (freeMemory < 20) {
                        if (self.checkCount == 0 || freeMemory < 15) {
                            Logger.info(
                                "DRARIBEX",
                                "maxMemorySizeInBytes too big: " + storage.currentSizeBytes.get() / 1024L / 1024L + "/" + storage.maxMemorySizeInBytes / 1024 / 1024 +
                                    " Segments: " + storage.segmentCount +
                                    " | Memory Max: " + memoryMaxMB + "MB, Memory Used: " + memoryUsedMB + "MB Threads JVM: " + Thread.activeCount() +
                                    " TotalThreads:" + self.totalThreadCount() +
                                    " VmRSS: " + self.vmRss() / 1024L / 1024L +
                                    "MB VmData:" + self.vmData() / 1024L / 1024L +
                                    "MB NativeHeap:" + Debug.getNativeHeapAllocatedSize() / 1024L / 1024L + "MB"
                            )

                            // The cap is set 5 MB below what is currently stored and clamped at 0.
                            // For example, 30 MB stored gives a 25 MB cap, and 3 MB stored gives
                            // 0.
                            storage.maxMemorySizeInBytes =
                                storage.currentSizeBytes.get().toInt() - 5242880 // Reduce by 5MB
                            if (storage.maxMemorySizeInBytes < 0)
                                storage.maxMemorySizeInBytes = 0

                            try {
                                // Trims video, then audio, against the new cap. A failure here is
                                // only logged, and the gc request below still runs.
                                storage.trimSegments(MediaKind.VIDEO, storage.segmentsToKeep, storage.maxSegmentCount)
                                storage.trimSegments(MediaKind.AUDIO, storage.segmentsToKeep, storage.maxSegmentCount)
                            } catch (e: Exception) {
                                Logger.error("MediaStorage", "Error in checkMemoryClass while keeping number of segments: " + e.message)
                            }

                            // Requests a collection after the cap drop; the runtime is free to
                            // ignore it.
                            Runtime.getRuntime().gc()
                        }

                        self.checkCount++
                    } else {
                        // Growth needs free memory above 40 MB and a cap below upperLimitBytes.
                        // Free memory from 20 to 40 MB, or a cap already at the limit, goes to the
                        // stable branch.
                        if (storage.maxMemorySizeInBytes < storage.upperLimitBytes && freeMemory > 40) {
                            if (self.checkCount == 0) {
                                Logger.info(
                                    "DRARIBEX",
                                    "maxMemorySizeInBytes too small: " + storage.currentSizeBytes.get() / 1024L / 1024L + "/" + storage.maxMemorySizeInBytes / 1024 / 1024 +
                                        " Segments: " + storage.segmentCount + "/" + storage.maxSegmentCount +
                                        " | Memory Max: " + memoryMaxMB + "MB, Memory Used: " + memoryUsedMB + "MB Threads JVM: " + Thread.activeCount() +
                                        " TotalThreads:" + self.totalThreadCount() +
                                        " VmRSS: " + self.vmRss() / 1024L / 1024L +
                                        "MB VmData:" + self.vmData() / 1024L / 1024L +
                                        "MB NativeHeap:" + Debug.getNativeHeapAllocatedSize() / 1024L / 1024L + "MB"
                                )
                                val current = storage.maxMemorySizeInBytes
                                // Grows by 5 MB or by the room left, whichever is smaller; with a
                                // 100 MB limit and a 98 MB cap it adds 2 MB. It grows only when
                                // checkCount is 0, so at most once per five passes.
                                storage.maxMemorySizeInBytes = current + Math.min(
                                    5242880,
                                    storage.upperLimitBytes - current
                                ) // Increase by 5MB
                            }
                            self.checkCount++
                        } else {
                            Logger.info(
                                "DRARIBEX",
                                "Memory stable: " + storage.currentSizeBytes.get() / 1024L / 1024L + "/" + storage.maxMemorySizeInBytes / 1024 / 1024 +
                                    " Segments: " + storage.segmentCount + "/" + storage.maxSegmentCount +
                                    " | Memory Max: " + memoryMaxMB + "MB, Memory Used: " + memoryUsedMB + "MB Threads JVM: " + Thread.activeCount() +
                                    " TotalThreads:" + self.totalThreadCount() +
                                    " VmRSS: " + self.vmRss() / 1024L / 1024L +
                                    "MB VmData:" + self.vmData() / 1024L / 1024L +
                                    "MB NativeHeap:" + Debug.getNativeHeapAllocatedSize() / 1024L / 1024L + "MB"
                            )
                            // A stable reading restarts the count, so the next shrink or growth
                            // decision acts on its first pass.
                            self.checkCount = 0
                        }
                    }
                } catch (e: Exception) {
                    a_2.v("Error in checkMemoryClass: ", e, "MediaStorage")
                    return
                }

                // Any failure reading the connection manager, heap or thread count ends the task
                // before stats are written.
                var connectionManager: ConnectionManager? = null
                var nativeHeapMB: Long = 0
                var jvmThreads: Long = 0
                try {
                    connectionManager = storage.owner.player.connectionManager
                    nativeHeapMB = Debug.getNativeHeapAllocatedSize() / 1024L / 1024L
                    jvmThreads = Thread.activeCount().toLong()
                } catch (e: Exception) {
                    a_2.v("Error in checkMemoryClass: ", e, "MediaStorage")
                    return
                }

                try {
                    // Failures here, including a null connection manager, are ignored, and the
                    // memory stats keep their previous values.
                    val memStats = (connectionManager!!.clientReport as ClientReport).memoryStats
                    memStats.maxMemoryMb = memoryMaxMB
                    memStats.usedMemoryMb = memoryUsedMB
                    memStats.nativeHeapMb = nativeHeapMB
                    memStats.threadCount = jvmThreads
                } catch (e: Exception) {
                }
            }

            20 -> {
                // Shuts down the client's connections and drops the client.
                val self = target as VariableSettings
                try {
                    (self.httpClient.dispatcher.executorService() as ThreadPoolExecutor).shutdown()
                    self.httpClient.connectionPool.evictAll()
                } catch (e: Exception) {
                    a_2.v("Error evicting connections: ", e, "VARIABLE_SETTINGS")
                }
                try {
                    // Fails when no client is set.
                    self.httpClient!!
                } catch (e: Exception) {
                    a_2.v("Error cleaning caches: ", e, "VARIABLE_SETTINGS")
                }

                // Reached even when the steps above failed, because each failure is caught.
                self.httpClient = null
            }

            21 -> {
                // Notifies the listener of the current network type.
                val self = target as BandwidthHolder
                // When get() returns null, nothing happens.
                val request = self.listenerRef.get() as BandwidthRequest?
                if (request != null) {
                    val curConn: Int = self.observer.currentNetworkType()
                    val requestKind: Int = request.kind
                    // Kind 0 updates a BandwidthSample directly; every other kind passes the
                    // network type to the adapter's static method.
                    when (requestKind) {
                        0 -> {
                            val s = request.target as BandwidthSample
                            synchronized(s) {
                                val previousType: Int = s.networkType
                                // Once a first type has been recorded, later changes are ignored
                                // unless resetOnNetworkTypeChange is set.
                                if (previousType != 0 && !s.resetOnNetworkTypeChange) {
                                    return@synchronized
                                }
                                // An unchanged type with a known country code needs no work. An
                                // unchanged type with no country code goes on, so the code can be
                                // filled in.
                                if (previousType == curConn && s.countryCode != null) {
                                    return@synchronized
                                }

                                s.networkType = curConn

                                // Types 0, 1 and 8 are stored but skip the reset. Any other type
                                // fills in a missing country code and restarts the estimate.
                                if (curConn != 1 && curConn != 0 && curConn != 8) {
                                    if (s.countryCode == null) {
                                        s.countryCode = DeviceUtils.getCountryCode(s.context)
                                    }

                                    s.bitrateEstimate = s.initialBitrateEstimate(curConn)

                                    val nowMs: Long = SystemClock.elapsedRealtime()
                                    var msSinceLast: Int = 0
                                    // Elapsed time is measured only while streamCount is positive;
                                    // otherwise 0 is reported.
                                    if (s.streamCount > 0) {
                                        msSinceLast = (nowMs - s.sampleStartTimeMs).toInt()
                                    }

                                    val dlBytes = s.sampleBytesTransferred
                                    val newBw = s.bitrateEstimate

                                    // Notifies only when something is non-zero or the bitrate
                                    // changed; 0 ms, 0 bytes and the same bitrate as last reported
                                    // sends nothing.
                                    if (msSinceLast != 0 || dlBytes != 0L || newBw != s.lastReportedBitrate) {
                                        s.lastReportedBitrate = newBw
                                        s.eventDispatcher.notifyBandwidthSample(msSinceLast, dlBytes, newBw)
                                    }

                                    // All counters and the percentile estimator start over, so
                                    // samples from the old network do not mix into the new
                                    // estimate.
                                    s.sampleStartTimeMs = nowMs
                                    s.sampleBytesTransferred = 0L
                                    s.totalBytesTransferred = 0L
                                    s.totalElapsedTimeMs = 0L

                                    val est = s.percentile
                                    est.samples.clear()
                                    est.currentSortOrder = -1
                                    est.nextSampleIndex = 0
                                    est.totalWeight = 0
                                }
                            }
                        }

                        else -> {
                            DraribexBandwidthMeters.a(request.target as DraribexBandwidthMeters, curConn)
                        }
                    }
                }
            }

            22 -> {
                // recreateActivitySafely
                val activity = target as Activity
                if (!activity.isFinishing) {
                    val sdk = Build.VERSION.SDK_INT
                    // From SDK 28 the plain recreate is used; below that, a relaunch path is tried
                    // first.
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        // On SDK 26 and 27 the relaunch method must have been found, and one of
                        // the two stop methods must exist; otherwise the plain recreate runs.
                        val isO = sdk == 26 || sdk == 27
                        val relaunch = ActivityReflection.relaunchMethod
                        if ((!isO || relaunch != null) &&
                            (ActivityReflection.performStopMethod != null || ActivityReflection.performStopCompatMethod != null)
                        ) {
                            try {
                                val token = ActivityReflection.tokenField.get(activity)
                                val stored = ActivityReflection.mainThreadField.get(activity)

                                // A missing token or stored value skips this path and reaches the
                                // plain recreate below.
                                if (token != null && stored != null) {
                                    val application = activity.application
                                    val lifecycleCallback = ActivityCallbacks(activity)
                                    application.registerActivityLifecycleCallbacks(lifecycleCallback)
                                    val mainHandler = ActivityReflection.mainHandler
                                    // The callback is registered and the kind-9 DelayedAction
                                    // posted before the relaunch or recreate call is made.
                                    mainHandler.post(DelayedAction(lifecycleCallback, 9, token, false))

                                    try {
                                        if (isO) {
                                            relaunch.invoke(stored, token, null, null, 0, false, null, null, false, false)
                                        } else {
                                            activity.recreate()
                                        }
                                    } catch (e: Throwable) {
                                        // The kind-10 DelayedAction is posted on both the failure
                                        // and success paths. The rethrown error lands in the outer
                                        // catch, so the activity is still recreated once below.
                                        mainHandler.post(DelayedAction(application, 10, lifecycleCallback, false))
                                        throw e
                                    }

                                    mainHandler.post(DelayedAction(application, 10, lifecycleCallback, false))
                                    // On success the method returns here, skipping the plain
                                    // recreate.
                                    return
                                }
                            } catch (e: Throwable) {
                                // Falls back to a plain recreate below.
                            }
                        }

                        activity.recreate()
                    }
                }
            }

            23 -> {
                val holder = target as TaskHolder
                holder.runTask()
            }
            else -> {
                (target as MediaPlayerPreview).stopPreview()
            }
        }
    }

    /**
     * Fills every report with the shared session counters, sends each to the tracker and resets
     * it, then keeps only the first report and finishes with pending events and notifications. One
     * outer catch covers everything, so a failure stops the pass at that step.
     */
    private fun sendAfterSleepBlock(
        client: AnalyticsReporter,
        reports: ArrayList<*>,
        settings: GeneralSettings,
        playback: PlaybackState,
        trackerKey: String,
        now: Date,
        tracker: TrackerClient,
        videoId: String
    ) {
        var hasRealP2p = 0
        var realP2pSize = 0
        try {
            try {
                // readyPeers() is read twice. A failure keeps whatever was set before it, so
                // hasRealP2p can be 1 while realP2pSize stays 0.
                hasRealP2p = if (!playback.context.peerManager.readyPeers().isEmpty()) 1 else 0
                realP2pSize = playback.context.peerManager.readyPeers().size
                // More than 5 ready peers sets highPeerCountFlag. This method never clears it, and
                // maxPeerCount only grows.
                if (realP2pSize > 5) {
                    client.highPeerCountFlag = 1
                }
                if (realP2pSize > client.maxPeerCount) {
                    client.maxPeerCount = realP2pSize
                }
            } catch (e: Throwable) {
                Logger.error("ANALYTICS", "Error getting P2P Ready : " + e.message)
            }

            // The ready and not-ready counters change once per pass, not once per report.
            if (hasRealP2p == 1) {
                client.p2pReadyCount++
                client.p2pReadyFlag = 1
            } else {
                client.p2pNotReadyCount++
            }

            for (item in reports) {
                val st = item as PlayerStats
                // Each report gets an equal share; with 4 reports, weight is 0.25.
                st.weight = 1.0 / reports.size

                val peerStats = st.peerStats
                st.timestamp = now.time

                st.videoId = videoId

                val snapshot = client.session

                st.streamId = snapshot.playback.context.streamInfo.streamId
                st.bufferLength = snapshot.bufferService.currentBuffer

                try {
                    // Latency is reported as the larger of latency and buffer; a failure reading
                    // them leaves st.latency unchanged.
                    val latency = client.session.bufferService.currentLatency
                    val buffer = client.session.bufferService.currentBuffer
                    st.latency = Math.max(latency, buffer)
                } catch (e: Exception) {
                }

                st.cdnBytes = client.cdnBytes
                st.p2pBytes = client.p2pBytes
                st.uploadedBytes = client.uploadedBytes
                st.cdnRequests = client.cdnRequests
                st.p2pRequests = client.p2pRequests
                st.uploadRequests = client.uploadRequests

                st.p2pReady = hasRealP2p
                st.peerListSize = realP2pSize

                // peerStats gets a weight and buffer length only when a ready peer exists in this
                // pass.
                if (hasRealP2p == 1) {
                    peerStats.weight = 1.0 / reports.size
                    peerStats.bufferLength = st.bufferLength
                }

                val readyCount = client.p2pReadyCount
                val notReadyCount = client.p2pNotReadyCount
                // Example: 3 ready passes and 1 not-ready gives round(1.0 / 4 * 100) = 25.
                val total = readyCount + notReadyCount
                if (total > 0) {
                    st.cdnOnlyPercent = Math.round(notReadyCount.toDouble() / total * 100.0)
                }

                // Empty tags become a new empty list, while empty customData leaves the report's
                // previous value.
                if (!settings.tags.isEmpty()) {
                    st.tags = settings.tags
                } else {
                    st.tags = ArrayList()
                }

                if (!settings.customData.isEmpty()) {
                    st.customData = settings.customData
                }

                val startTime = client.startDate.time
                val elapsedTime = Date().time - startTime
                val elapsedTimeSeconds = elapsedTime / 1000.0f
                // Elapsed milliseconds are floored to whole seconds, so 12999 ms gives 12.
                st.sessionDurationSeconds = Math.floor(elapsedTimeSeconds.toDouble()).toLong()

                st.playerVersion = client.playerVersion
                st.pluginVersion = client.pluginVersion
                st.platform = "Android"

                try {
                    st.deviceInfo = "Model=" + Build.MODEL +
                        ":Manufacturer=" + Build.MANUFACTURER +
                        ":SDK=" + Build.VERSION.SDK_INT +
                        ":Release=" + Build.VERSION.RELEASE
                } catch (e: Exception) {
                }

                st.hasError = if (client.errorInfo != null) 1 else 0

                val streamInfo = client.session.playback.context.streamInfo
                st.sessionId = streamInfo.sessionId
                st.contentType = client.contentType
                st.streamType = client.streamType

                val joinDate = streamInfo.joinDate
                var secondsSinceJoin = 0.0
                if (joinDate != null) {
                    try {
                        val nowMs = Date().time
                        val joinMs = joinDate.time
                        // Join age is rounded rather than floored, and clamped at 0. For example,
                        // 2600 ms gives 3, and a join time ahead of now gives 0.
                        var rounded = Math.round((nowMs - joinMs) / 1000.0f)
                        if (rounded < 0) {
                            rounded = 0
                        }
                        secondsSinceJoin = rounded.toDouble()
                    } catch (e: Throwable) {
                        secondsSinceJoin = 0.0
                    }
                }
                st.secondsSinceJoin = secondsSinceJoin

                val secondsSinceCreation = try {
                    val nowMs = Date().time
                    val createdMs = client.creationDate.time
                    // Here integer division by 1000 drops the fraction before rounding, so 2999 ms
                    // gives 2, where the join age above would give 3.
                    val rounded = Math.round(((nowMs - createdMs) / 1000L).toFloat())
                    if (rounded < 0) 0 else rounded
                } catch (e: Throwable) {
                    0
                }
                st.secondsSinceCreation = secondsSinceCreation

                st.p2pReadyFlag = client.p2pReadyFlag
                st.p2pReadyCount = client.p2pReadyCount
                st.p2pNotReadyCount = client.p2pNotReadyCount

                st.videoBitrate = client.videoTrack.bitrate
                st.audioBitrate = client.audioTrack.bitrate
                st.maxPeerCount = client.maxPeerCount
                st.highPeerCountFlag = client.highPeerCountFlag

                // The report is serialized and sent before reset() clears it, so every field must
                // be filled by this point.
                tracker.sendStats(trackerKey, AnalyticsReporter.serialize(st))

                // Entries are stored as (class, listener) pairs.
                val entries = client.listenerEntries
                var i = entries.size - 2
                while (i >= 0) {
                    if (entries.get(i) !== SelectionListener::class.java) {
                        i -= 2
                        continue
                    }
                    if (entries.get(i + 1) == null) {
                        throw NullPointerException()
                    }
                    throw ClassCastException()
                }

                st.reset()
            }

            // Trims the list to its first report, which then gets the carry-over values. An empty
            // list makes get(0) throw, and the outer catch ends the pass before the pending
            // events, notifier and markSent steps.
            while (client.reports.size > 1) {
                client.reports.removeAt(client.reports.size - 1)
            }

            (client.reports.get(0) as PlayerStats).carryOverStart = client.carryOverStart
            (client.reports.get(0) as PlayerStats).carryOverEnd = client.carryOverEnd

            val pending = client.pendingEvents
            if (pending != null && !pending.isEmpty()) {
                tracker.sendPendingEvents(client.pendingEvents)
            }

            // Cleared even when nothing was sent; a null list is left null.
            client.pendingEvents?.clear()

            // The notifier and markSent run only when every earlier step in the pass succeeded.
            client.session.notifier.onReportSent()

            tracker.markSent(client.session.playback.context.streamInfo.sessionId)
        } catch (e: Exception) {
            a_2.v("Error in analytics afterSleep: ", e, "ANALYTICS")
        }
    }

    /**
     * Builds one "List sizes: " line from the storage's codec, file requests, peer connections and
     * blacklist. Each part appears only when its source is non-null, and a count that fails to
     * read is shown as -1.
     */
    private fun logListSizes(conn: P2pStorage) {
        val sb = StringBuilder("List sizes: ")

        try {
            val codec = conn.messageCodec
            if (codec != null) {
                var callbacksCount: Int
                try {
                    val callbacks = codec.callbacks as ConcurrentHashMap<*, *>?
                    callbacksCount = if (callbacks != null) callbacks.size else 0
                } catch (e: Exception) {
                    AdapterUtilsKt.logError(e, StringBuilder("Error getting callbacks count: "), "LIST_SIZE_LOGGER")
                    callbacksCount = -1
                }
                sb.append("callbacks=").append(callbacksCount).append(", ")
            }

            val fileRequests = conn.fileRequests
            if (fileRequests != null) {
                var counts: IntArray
                try {
                    counts = fileRequests.requestCounts()
                } catch (e: Exception) {
                    AdapterUtilsKt.logError(e, StringBuilder("Error getting file request counts: "), "LIST_SIZE_LOGGER")
                    // On failure, both request counts fall back to -1.
                    counts = intArrayOf(-1, -1)
                }
                sb.append("clientRequests=").append(counts[0])
                sb.append(", serverRequests=").append(counts[1]).append(", ")
            }

            val peerConnections = conn.peerConnections
            if (peerConnections != null) {
                var peersCount: Int
                try {
                    val map = peerConnections.peers
                    peersCount = if (map != null) map.size else 0
                } catch (e: Exception) {
                    AdapterUtilsKt.logError(e, StringBuilder("Error getting peer count: "), "LIST_SIZE_LOGGER")
                    peersCount = -1
                }

                // Counts only non-null PeerState values whose connected flag is set. A failure
                // partway through gives -1 rather than a partial count.
                var connectedPeers = 0
                try {
                    val map = peerConnections.peers
                    if (map != null) {
                        for (peer in map.values) {
                            val state = peer as PeerState?
                            if (state != null && state.connected) {
                                connectedPeers++
                            }
                        }
                    }
                } catch (e: Exception) {
                    AdapterUtilsKt.logError(e, StringBuilder("Error getting connected peer count: "), "LIST_SIZE_LOGGER")
                    connectedPeers = -1
                }
                sb.append("peers=").append(peersCount)
                sb.append(", connectedPeers=").append(connectedPeers).append(", ")
            }

            if (peerConnections != null) {
                // countQueuedMessages has no try of its own, so an exception reaches the outer
                // catch and no line is logged.
                val queuedMessages = ConnectionManager.countQueuedMessages(peerConnections)
                sb.append("totalQueuedMessages=").append(queuedMessages).append(", ")
            }

            val blacklist = conn.blacklist
            if (blacklist != null) {
                var blackCount = -1
                try {
                    blackCount = blacklist.entries.size
                } catch (e: Exception) {
                    AdapterUtilsKt.logError(e, StringBuilder("Error getting blacklist count: "), "LIST_SIZE_LOGGER")
                }
                // Every part ends with ", ", so the logged line ends with a separator, for example
                // "List sizes: callbacks=3, blacklist=0, ".
                sb.append("blacklist=").append(blackCount).append(", ")
            }

            Logger.debug("LIST_SIZE_LOGGER", sb.toString())
        } catch (e: Exception) {
            a_2.v("Error logging list sizes: ", e, "LIST_SIZE_LOGGER")
        }
    }

}
