/*
 * Backs five roles with the same few fields, and each instance serves only one of them. As an
 * outline cache, context, bufferedAmount, peerId and subscriptions hold the last shape, size,
 * layout direction and density, and queue holds the outline. As a media session stub, queue holds
 * the MediaSessionHolder and the other four hold the last metadata, media id, URI and duration
 * pushed. As an artwork callback, queue points back to the stub and the other fields hold a
 * snapshot of that push. As a disk cache, context and subscriptions are PlanHolders, peerId is the
 * directory, bufferedAmount the size limit and queue the lazily opened JournalCache, so calling a
 * method from another role fails at its first cast.
 */
import android.graphics.Bitmap
import android.media.AudioAttributes
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import androidx.media3.session.legacy.MediaMetadataCompat
import app.cache2.PlanHolder
import app.cache2.WriteLock
import app.cache2.WriteLockPool
import app.controller.ControllerHolder
import app.density.DensityInfo
import app.encode.CacheKey
import app.encode.DataEncoder
import app.encode.EncodeOptions
import app.geometry.PackedSize
import app.journal.JournalCache
import app.layout.LayoutDirectionKind
import app.load.CacheWriter
import app.parcel.BundleHelper
import app.parcel.SessionCallbackStub
import app.parcel.SessionCompatImpl
import app.player.AudioSettings
import app.player.ItemMetadata
import app.player.PlayableItem
import app.player.PlaybackTimeline
import app.player.PlaybackUpdate
import app.player.TimelineWindow
import app.lifecycle.CloseableScope
import app.shape.OutlineShape
import app.shape.ShapeOutline
import app.tasks.QueueUpdateTask
import app.util2.Threads
import com.google.common.util.concurrent.FutureCallback
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.io.File
import java.io.IOException
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicInteger
import app.util2.Checks

// Library classes R8 merged into PeerVideoSender (media3-session legacy stub updates, Glide's
// DiskLruCache wrapper, an artwork FutureCallback, an outline provider): not the SDK's own code,
// kept out of the build.
class PeerVideoSenderMerged() : PeerVideoSender(), FutureCallback<Any?> {
    /**
     * Creates an instance caching the outline of a shape.
     */
    constructor(
        scope: OutlineShape,
        capacity: Long,
        condition: LayoutDirectionKind,
        id: DensityInfo
    ) : this() {
        // The outline itself is not built here: queue stays null, so the first getOutline call
        // builds it even when it is given these same four inputs.
        context = scope
        bufferedAmount = capacity
        peerId = condition
        subscriptions = id
    }

    /**
     * Returns the cached outline, creating it again when the shape, size, layout direction or density changed.
     */
    fun getOutline(
        scope: OutlineShape,
        capacity: Long,
        condition: LayoutDirectionKind,
        id: DensityInfo
    ): ShapeOutline {
        // Shape and density are compared with equals, layout direction by identity, and size
        // through PackedSize.sameSize. For example, the same shape, direction and density with the
        // size going from 100x200 to 100x300 fails sameSize and rebuilds the outline; a call that
        // matches all four returns the cached outline.
        if ((queue as ShapeOutline?) == null || scope != (context as OutlineShape?)
            || !PackedSize.sameSize(capacity, bufferedAmount)
            || condition !== (peerId as LayoutDirectionKind?) || id != (subscriptions as DensityInfo?)
        ) {
            // All four inputs are stored before the outline is created, so the next call compares
            // against the inputs this outline was made from.
            context = scope
            bufferedAmount = capacity
            peerId = condition
            subscriptions = id
            queue = scope.createOutline(capacity, condition, id)
        }
        return queue as ShapeOutline
    }

    /**
     * Updates the session metadata from the player, loading the artwork if needed.
     */
    fun updateMetadata() {
        // In this role queue must hold the MediaSessionHolder, and every session method below
        // starts with the same cast.
        val sessionHolderImpl = queue as MediaSessionHolder
        val player = sessionHolderImpl.session.player
        val currentMediaItem = player.getCurrentItemIfAllowed()
        val activePlayer = player.getMetadataIfAllowed()
        val canAccessCurrentMedia = player.isCommandAvailable(16)
        // Unset time
        var activeQueueItemId: Long = -9223372036854775807L
        // Both checks test command 16. The value therefore stays unset when that command is
        // unavailable, or when it is available and an ad item is playing. Otherwise it takes
        // player.duration.
        if ((!canAccessCurrentMedia || !player.isPlayingAdItem()) && player.isCommandAvailable(16)) {
            activeQueueItemId = player.duration
        }
        // A missing current item gives an empty media id and a null URI.
        val artistName =
            if (currentMediaItem != null) currentMediaItem.mediaId else ""
        val location = currentMediaItem?.location
        val mediaUri: Uri? = if (currentMediaItem != null && location != null) location.uri else null

        // Check if there is any change and stop immediately if not.
        if (Objects.equals(context as ItemMetadata?, activePlayer) && Objects.equals(peerId as String?, artistName)
            && Objects.equals(subscriptions as Uri?, mediaUri) && bufferedAmount == activeQueueItemId
        ) {
            // When metadata, media id, URI and duration all equal the last push, nothing is pushed
            // and no artwork load starts. The repeated updateMetadata calls in updateFromPlayer
            // and updateRating rely on this.
            return
        }

        // The new values are cached before the artwork is loaded, so a call that arrives while the
        // load is still running returns early at the check above.
        peerId = artistName
        subscriptions = mediaUri
        context = activePlayer
        bufferedAmount = activeQueueItemId

        val sessionImpl = sessionHolderImpl.session
        val hostView = sessionImpl.artworkLoader
        val bitmapFuture: ListenableFuture<Any?>?

        val artworkData = activePlayer.artworkData
        // Embedded artwork bytes take precedence: the URI is only looked at when artworkData is
        // null.
        if (artworkData != null) {
            bitmapFuture = hostView.decode(artworkData) as ListenableFuture<Any?>
        } else {
            val artworkUri = activePlayer.artworkUri
            if (artworkUri != null) {
                val lastRequest = hostView.lastRequest as BundleHelper?
                val lastUri = if (lastRequest != null) lastRequest.second as Uri? else null

                // Two calls for the same URI share one running load. A different URI starts a new
                // load and replaces lastRequest, so only the latest URI is remembered.
                if (lastRequest != null && lastUri != null && lastUri == artworkUri) {
                    // Reuse the load already running for this URI
                    bitmapFuture = (hostView.lastRequest as BundleHelper).third as ListenableFuture<Any?>
                    Checks.checkNotNull(bitmapFuture)
                } else {
                    val loader = hostView.loader as androidx.media3.datasource.a_2
                    val task = com.google.firebase.remoteconfig.c_2(4, loader, artworkUri)
                    // The new load goes onto the loader's executor and is paired with its URI in
                    // lastRequest for the next call to compare.
                    bitmapFuture = loader.a.submit(task) as ListenableFuture<Any?>
                    hostView.lastRequest = BundleHelper(artworkUri, bitmapFuture)
                }
            } else {
                bitmapFuture = null
            }
        }

        // The bitmap is only filled in when the future has already finished. Metadata is pushed
        // below either way, without artwork while the load is still running.
        var initialBitmap: Bitmap? = null
        if (bitmapFuture != null) {
            // Drop any callback still waiting for an earlier artwork
            sessionHolderImpl.pendingCallback = null
            // A finished future is read at once. Cancellation or failure is logged, and the
            // metadata goes out with a null bitmap.
            if (bitmapFuture.isDone()) {
                try {
                    initialBitmap = Futures.getDone(bitmapFuture) as Bitmap?
                } catch (e: CancellationException) {
                    Checks.warn(
                        "MediaSessionLegacyStub",
                        "Failed to load bitmap: " + e.message
                    )
                } catch (e: ExecutionException) {
                    Checks.warn(
                        "MediaSessionLegacyStub",
                        "Failed to load bitmap: " + e.message
                    )
                }
            } else {
                // Update the metadata again once the artwork has loaded
                val listener = PeerVideoSenderMerged()
                // The listener's queue points back to this stub, and it keeps a snapshot of the
                // values just cached. onSuccess rebuilds the metadata from that snapshot, not from
                // whatever the stub holds when the bitmap arrives.
                listener.queue = this
                listener.context = activePlayer
                listener.peerId = artistName
                listener.subscriptions = mediaUri
                listener.bufferedAmount = activeQueueItemId
                // Replacing pendingCallback makes any earlier listener stale. Its onSuccess and
                // onFailure check identity against this field and do nothing.
                sessionHolderImpl.pendingCallback = listener
                val handler = sessionImpl.applicationHandler
                // The callback runs through a HandlerTaskExecutor on the session's application
                // handler.
                Futures.addCallback(
                    bitmapFuture,
                    listener,
                    HandlerTaskExecutor(handler, 2)
                )
            }
        }

        // This is the push without artwork when the load is pending. The listener pushes again
        // with the bitmap once it loads.
        val metadata: MediaMetadataCompat =
            CompatConversions.toMetadataCompat(
                activePlayer, artistName, mediaUri,
                activeQueueItemId, initialBitmap
            )
        MediaSessionHolder.setMetadata(sessionHolderImpl.sessionCompat, metadata)
    }

    /**
     * Updates the session queue from the timeline, loading the artwork of its items first.
     */
    fun updatePlaylist(timeline: PlaybackTimeline) {
        val sessionHolderImpl = queue as MediaSessionHolder
        val player = sessionHolderImpl.session.player
        // The queue is only built when command 17 is in both the session commands and the
        // available commands, and the timeline has windows. Otherwise the queue is cleared to null
        // at the end.
        val canAccessMediaItems = player.sessionCommands.contains(17)
        if (canAccessMediaItems && player.getAvailableCommands().contains(17) && !timeline.isEmpty()) {
            val windows: MutableList<Any?> = ArrayList<Any?>()
            val window = TimelineWindow()
            // One TimelineWindow is reused for every index, and only its mediaItem is kept.
            for (i in 0..<timeline.getWindowCount()) {
                windows.add(timeline.getWindow(i, window, 0L).mediaItem)
            }

            val queue: MutableList<Any?> = ArrayList<Any?>()
            // The counter, the window list and the queue list are shared with QueueUpdateTask.
            // Queue slots follow window order: null for an item without artwork, its bitmap future
            // otherwise.
            val pendingBitmapLoadCount = AtomicInteger(0)
            val listener = QueueUpdateTask(this, pendingBitmapLoadCount, windows, queue, 2)

            for (i in windows.indices) {
                val artworkData = (windows.get(i) as PlayableItem).metadata.artworkData
                if (artworkData == null) {
                    queue.add(null)
                    // An item without artwork runs the listener right away, on this thread. An
                    // item with artwork runs it when its future completes.
                    listener.run()
                } else {
                    val sessionImpl = sessionHolderImpl.session
                    val bitmapFuture = sessionImpl.artworkLoader.decode(artworkData)
                    queue.add(bitmapFuture)
                    val handler = sessionImpl.applicationHandler
                    // Completion listeners run on the application handler through
                    // HandlerTaskExecutor.
                    bitmapFuture.addListener(listener, HandlerTaskExecutor(handler, 2))
                }
            }
            // Returns here so the clearing call below only runs when the checks above fail.
            return
        }
        MediaSessionHolder.setQueue(sessionHolderImpl.sessionCompat, null)
    }

    override fun onCustomEvent(seq: Int, event: SessionEvent, extras: Bundle?) {
        val sessionCompat = (queue as MediaSessionHolder).sessionCompat
        val action = event.action
        // A null or empty action throws before anything is sent to the session.
        if (TextUtils.isEmpty(action)) {
            throw IllegalArgumentException("event cannot be null or empty")
        }
        (sessionCompat.first as SessionCompatImpl).session.sendSessionEvent(action, extras)
    }

    /**
     * All arguments are ignored, and the playback state is rebuilt from the player alone.
     */
    override fun onPlayerInfoChanged(seq: Int, state: SessionState?, firstFlag: Boolean, secondFlag: Boolean, code: Int) {
        val sessionHolderImpl = queue as MediaSessionHolder
        sessionHolderImpl.updatePlaybackState(sessionHolderImpl.session.player)
    }

    override fun onPlaybackUpdate(seq: Int, state: PlaybackUpdate?) {
        val sessionHolderImpl = queue as MediaSessionHolder
        val player = sessionHolderImpl.session.player
        // The refresh runs before updatePlaybackState, so the state is built after the holder has
        // been refreshed from the player.
        MediaSessionHolder.refreshPlaybackState(sessionHolderImpl, player)
        sessionHolderImpl.updatePlaybackState(player)
    }

    override fun onDetached() {
    }

    /**
     * Sets the session to local playback with the stream type of the given audio attributes.
     */
    fun updateAudioAttributes(audioAttributes: AudioSettings) {
        val sessionHolderImpl = queue as MediaSessionHolder
        sessionHolderImpl.session.player.getDeviceInfo()
        // The stream type comes from the given attributes, not from the player's attributes.
        val stream = CompatConversions.streamTypeOf(audioAttributes)
        val sessionCompatImpl = sessionHolderImpl.sessionCompat.first as SessionCompatImpl
        val builder = AudioAttributes.Builder()
        builder.setLegacyStreamType(stream)
        // The session is switched to local playback carrying only that legacy stream type.
        sessionCompatImpl.session.setPlaybackToLocal(builder.build())
    }

    /**
     * Sets the session to local playback with the stream type of the player's audio attributes.
     */
    fun updateStreamType() {
        val sessionHolderImpl = queue as MediaSessionHolder
        val player = sessionHolderImpl.session.player
        player.getDeviceInfo()
        val audioAttributes =
            if (player.isCommandAvailable(21)) player.audioAttributes else AudioSettings.DEFAULT
        val stream = CompatConversions.streamTypeOf(audioAttributes)
        val sessionCompatImpl = sessionHolderImpl.sessionCompat.first as SessionCompatImpl
        val builder = AudioAttributes.Builder()
        builder.setLegacyStreamType(stream)
        sessionCompatImpl.session.setPlaybackToLocal(builder.build())
    }

    /**
     * Updates the rating type of the session for the given item.
     */
    fun updateRating(initialRating: PlayableItem?) {
        // Metadata is refreshed first, then the rating type, then the playback state.
        updateMetadata()

        val sessionHolderImpl = queue as MediaSessionHolder
        // No item gives rating type 0. An item gives the type converted from its metadata's
        // rating.
        if (initialRating == null) {
            (sessionHolderImpl.sessionCompat.first as SessionCompatImpl).session.setRatingType(0)
        } else {
            val sessionCompat = sessionHolderImpl.sessionCompat
            val ratingCompat: Int =
                CompatConversions.ratingTypeOf(initialRating.metadata.rating)
            (sessionCompat.first as SessionCompatImpl).session.setRatingType(ratingCompat)
        }
        sessionHolderImpl.updatePlaybackState(sessionHolderImpl.session.player)
    }

    /**
     * Updates the whole session state from the player.
     */
    fun updateFromPlayer(reason: Int, playerListeners: SessionPlayer) {
        // The order runs from timeline (queue and metadata) to queue title, metadata, shuffle,
        // repeat, stream type, extras, playback state and rating. updateMetadata is reached three
        // times, and the change check makes the later calls return early when nothing moved.
        updateTimeline(playerListeners.getTimelineIfAllowed())
        // Without command 18 the queue title is taken from ItemMetadata.EMPTY.
        updateQueueTitle(if (playerListeners.isCommandAvailable(18)) playerListeners.getPlaylistMetadata() else ItemMetadata.EMPTY)
        playerListeners.getMetadataIfAllowed()
        updateMetadata()
        updateShuffleMode(playerListeners.shuffleModeEnabled)
        updateRepeatMode(playerListeners.repeatMode)
        playerListeners.getDeviceInfo()
        updateStreamType()

        val extras: Bundle? = playerListeners.extras

        val sessionHolderImpl = queue as MediaSessionHolder
        (sessionHolderImpl.sessionCompat.first as SessionCompatImpl).session.setExtras(extras)

        MediaSessionHolder.refreshPlaybackState(sessionHolderImpl, playerListeners)
        updateRating(playerListeners.getCurrentItemIfAllowed())
    }

    /**
     * Updates the queue title of the session when it changed.
     */
    fun updateQueueTitle(playlistMetadata: ItemMetadata) {
        val sessionHolderImpl = queue as MediaSessionHolder
        // The current title is read back from the controller side of the session pair, which is
        // held in sessionCompat.second.
        val currentTitle =
            ((sessionHolderImpl.sessionCompat.second as ControllerHolder).controller as androidx.media3.session.legacy.b_2)
                .a.queueTitle
        val newTitle = playlistMetadata.title
        // TextUtils.equals treats two nulls as equal, so a null title that stays null is not set
        // again.
        if (!TextUtils.equals(currentTitle, newTitle)) {
            val player = sessionHolderImpl.session.player
            // When command 17 is missing from either command set, the title is cleared to null
            // rather than set to the new one.
            val titleForPlayer =
                if (!player.sessionCommands.contains(17) || !player.getAvailableCommands().contains(17)) null else newTitle
            (sessionHolderImpl.sessionCompat.first as SessionCompatImpl).session.setQueueTitle(titleForPlayer)
        }
    }

    /**
     * Updates the repeat mode of the session and notifies its callbacks.
     */
    fun updateRepeatMode(repeatMode: Int) {
        val sessionCompat = (queue as MediaSessionHolder).sessionCompat
        // Modes 0, 1 and 2 map to the same legacy values. Any other value, such as 5, logs a
        // warning and becomes 0.
        var legacyRepeatMode = 0
        when (repeatMode) {
            0 -> {}
            1 -> legacyRepeatMode = 1
            2 -> legacyRepeatMode = 2
            else -> Checks.warn(
                "LegacyConversions",
                "Unrecognized RepeatMode: " + repeatMode + " was converted to `PlaybackStateCompat.REPEAT_MODE_NONE`"
            )
        }
        val sessionCompatImpl = sessionCompat.first as SessionCompatImpl
        // Callbacks are only notified when the legacy mode actually changes.
        if (sessionCompatImpl.repeatMode != legacyRepeatMode) {
            sessionCompatImpl.repeatMode = legacyRepeatMode
            synchronized(sessionCompatImpl.lock) {
                // Callbacks are broadcast from last to first under the session lock.
                // finishBroadcast after the loop closes the broadcast that beginBroadcast opened.
                for (i in sessionCompatImpl.callbacks.beginBroadcast() - 1 downTo 0) {
                    val callback = sessionCompatImpl.callbacks.getBroadcastItem(i) as SessionCallbackStub
                    try {
                        callback.onRepeatModeChanged(legacyRepeatMode)
                    } catch (e: RemoteException) {
                        // The callback's process is gone
                    }
                }
                sessionCompatImpl.callbacks.finishBroadcast()
            }
        }
    }

    /**
     * Updates the shuffle mode of the session and notifies its callbacks.
     */
    fun updateShuffleMode(shuffleModeEnabled: Boolean) {
        val sessionCompat = (queue as MediaSessionHolder).sessionCompat
        // true maps to 1 and false to 0. Callbacks are only notified on a change, as in
        // updateRepeatMode.
        val legacyShuffleMode = if (shuffleModeEnabled) 1 else 0
        val sessionCompatImpl = sessionCompat.first as SessionCompatImpl
        if (sessionCompatImpl.shuffleMode != legacyShuffleMode) {
            sessionCompatImpl.shuffleMode = legacyShuffleMode
            synchronized(sessionCompatImpl.lock) {
                for (i in sessionCompatImpl.callbacks.beginBroadcast() - 1 downTo 0) {
                    val callback = sessionCompatImpl.callbacks.getBroadcastItem(i) as SessionCallbackStub
                    try {
                        callback.onShuffleModeChanged(legacyShuffleMode)
                    } catch (e: RemoteException) {
                        // The callback's process is gone
                    }
                }
                sessionCompatImpl.callbacks.finishBroadcast()
            }
        }
    }

    /**
     * Updates the queue and metadata of the session from the timeline.
     */
    fun updateTimeline(timeline: PlaybackTimeline) {
        // The queue is updated before the metadata.
        updatePlaylist(timeline)
        updateMetadata()
    }

    /**
     * Writes the resource downloaded from an upstream source into a file on the disk cache
     *
     * @param key    The key to write data to
     * @param writer The writer to write data to the file represented by the provided key
     */
    override fun put(key: CacheKey, writer: CacheWriter) {
        // The cache key comes from the PlanHolder in context. The per-key write lock comes from
        // the PlanHolder in subscriptions.
        val safeKey = (context as PlanHolder).safeKeyFor(key)
        val locker = subscriptions as PlanHolder
        // Under the locker's monitor, a key with no lock takes one from the pool, or a new one if
        // the pool is empty, and maps it to the key. Every caller, new lock or not, adds one to
        // holders.
        val writeLock: WriteLock = synchronized(locker) {
            val locks = locker.locks as HashMap<String, WriteLock>
            var lockForKey: WriteLock? = locks.get(safeKey)
            if (lockForKey == null) {
                val pool = locker.pool as WriteLockPool
                lockForKey = synchronized(pool.queue) { pool.queue.poll() as WriteLock? }
                if (lockForKey == null) {
                    lockForKey = WriteLock()
                }
                locks.put(safeKey, lockForKey)
            }
            lockForKey.holders++
            lockForKey
        }
        // The key's lock is taken outside the locker's monitor, so a writer waiting on one key
        // does not hold up other keys.
        writeLock.lock.lock()
        try {
            if (Log.isLoggable(TAG, Log.VERBOSE)) {
                Log.v(
                    TAG,
                    "Put: Obtained: " + safeKey + " for for Key: " + key
                )
            }
            try {
                val cache = openCache()
                // An entry that already exists ends the call. The finally below still releases the
                // key's lock.
                if (cache.lookup(safeKey) != null) {
                    // Another write may have won before we were called.
                    return
                }

                // A null editor throws IllegalStateException. It is not an IOException, so it
                // escapes the catch below, but the lock is still released.
                val editor = cache.edit(safeKey)
                    ?: throw IllegalStateException("Had two simultaneous puts for: $safeKey")
                try {
                    val file: File = editor.getFile()
                    // When encode returns false, the edit is not committed and is aborted in the
                    // finally.
                    if ((writer.encoder as DataEncoder).encode(writer.data, file, writer.options as EncodeOptions)) {
                        JournalCache.completeEdit(editor.owner as JournalCache, editor, true)
                        // committed is set only after completeEdit returns. If completeEdit
                        // throws, the edit is aborted as well.
                        editor.committed = true
                    }
                } finally {
                    if (!editor.committed) {
                        try {
                            editor.abort()
                        } catch (ignored: IOException) {
                            // Ignored.
                        }
                    }
                }
            } catch (e: IOException) {
                // IO failures are only logged, and put returns normally with nothing cached.
                if (Log.isLoggable(TAG, Log.WARN)) {
                    Log.w(TAG, "Unable to put to disk cache", e)
                }
            }
        } finally {
            (subscriptions as PlanHolder).release(safeKey)
        }
    }

    /**
     * Fetches the [File] containing the downloaded resource from cache
     * if available.
     *
     * @param key The key to fetch
     * @return The file if it exists in cache, null otherwise
     */
    override fun get(key: CacheKey): File? {
        // Reads take no write lock. A read while a put is in flight sees whatever the journal
        // cache returns for the key.
        val safeKey = (context as PlanHolder).safeKeyFor(key)

        if (Log.isLoggable(TAG, Log.VERBOSE)) {
            Log.v(
                TAG,
                "Get: Obtained: " + safeKey + " for for Key: " + key
            )
        }
        var result: File? = null
        try {
            val value = openCache().lookup(safeKey)
            if (value != null) {
                // A hit returns the first file of the cache entry.
                result = (value.files as Array<File>)[0]
            }
        } catch (e: IOException) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "Unable to get from disk cache", e)
            }
        }
        // Null means either a miss or an IOException that was logged.
        return result
    }

    /**
     * Opens the cache on first use.
     *
     * @return The opened cache
     * @throws IOException If the cache can't be opened
     */
    @Synchronized
    @Throws(IOException::class)
    fun openCache(): JournalCache {
        // The cache opens lazily in the directory held by peerId, with bufferedAmount as its size
        // limit. @Synchronized keeps two threads from opening it twice.
        if ((queue as JournalCache?) == null) {
            queue = JournalCache.open(peerId as File, bufferedAmount)
        }
        return queue as JournalCache
    }

    /**
     * Called when the artwork has loaded; updates the metadata if this load is still the current one.
     */
    override fun onSuccess(result: Any?) {
        // In this role queue is the stub and the other fields are the snapshot taken when the load
        // started.
        val bitmap = result as Bitmap?
        val owner = queue as PeerVideoSender
        val sessionHolderImpl = owner.queue as MediaSessionHolder
        // Only the latest listener applies its bitmap. A listener replaced by a later
        // updateMetadata call drops its result.
        if (this === sessionHolderImpl.pendingCallback) {
            val metadata: MediaMetadataCompat =
                CompatConversions.toMetadataCompat(
                    context as ItemMetadata?,
                    peerId as String?,
                    subscriptions as Uri?,
                    bufferedAmount,
                    bitmap
                )
            MediaSessionHolder.setMetadata(sessionHolderImpl.sessionCompat, metadata)
            val sessionImpl = (owner.queue as MediaSessionHolder).session
            // After pushing the metadata with artwork, SessionTask(sessionImpl, 0) is handed to
            // the session's main handler through Threads.postOrRun.
            Threads.postOrRun(sessionImpl.mainHandler, SessionTask(sessionImpl, 0))
        }
    }

    /**
     * Called when the artwork cannot be loaded.
     */
    override fun onFailure(t: Throwable) {
        // A failure of a stale load is dropped silently. A failure of the current load is only
        // logged, and the metadata without artwork already pushed stays as it is.
        if (this !== ((queue as PeerVideoSender).queue as MediaSessionHolder).pendingCallback) {
            return
        }
        Checks.warn(
            "MediaSessionLegacyStub",
            "Failed to load bitmap: " + t.message
        )
    }
}
