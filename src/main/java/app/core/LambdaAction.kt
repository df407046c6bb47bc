/*
 * Bundles many unrelated callbacks into one Function0 whose invoke dispatches on kind and casts
 * arg0, arg1 and arg2 to whatever that case expects, so a mismatched kind and argument set fails
 * with ClassCastException only when invoked. Cases cover scroll-into-view bookkeeping, lazy list
 * scopes, playback and subscription UI actions, composition slot handling, player construction and
 * home-row clicks. Several cases read lambdas out of snapshot states at invoke time rather than at
 * construction, so the latest value runs. Most cases return Unit; cases 1, 4, 5, 9 and 19 return a
 * scope, a rect or null, a handled flag, group entries and a built player.
 */
package app.core

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap
import androidx.leanback.widget.U_2
import app.bounds.BoundsSupplier
import app.channel2.ChannelViewModel
import app.flow.SeriesDetailViewModel
import app.focus.FocusRequester
import app.geometry.Rect
import app.gestures.BringIntoViewResponderNode
import app.home.items.ContentItem
import app.home.rows.HeaderRow
import app.home.rows.RequiredAction
import app.input.ClickState
import app.layout.LayoutCoordinates
import app.lazy.LazyItemScope
import app.lazy.LazyListIntervalContent
import app.lazy.LazyListScope
import app.lazy.ListScroller
import app.media.analytics.AnalyticsListener
import app.media.common.AudioAttributes
import app.media.exoplayer.BufferLoadControl
import app.media.exoplayer.InstanceSupplier
import app.media.exoplayer.PlayerBuilder
import app.media.exoplayer.PlayerImpl
import app.media.exoplayer.SeekParameters
import app.media.upstream.DefaultAllocator
import app.media.util.Assertions
import app.platform.AndroidUriHandler
import app.player.actions.restorePlayer
import app.player.config.PlayerOptions
import ads.PlayerStateHolder
import app.player.tracks.MediaTrackController
import app.presentation.PlayerViewModel
import app.presentation.toTrackingItem
import app.progress.ProgressRequest
import app.schedule.ScheduleChannelItem
import app.selection.SelectedItem
import app.store.Anchor
import app.store.ComposerImpl
import app.store.IntroRow
import app.store.MovableContentStateReference
import app.store.SlotReader
import app.store.SlotWriter
import app.store.SnapshotState
import app.store.changes.ChangeList
import app.store.changes.EntrySource
import app.store.groups.GroupEntries
import app.store.groups.GroupEntry
import app.store.snapshot.SnapshotLock
import app.store.tooling.collectGroupEntries
import app.subscription.state.SubscriptionViewModel
import app.subscription.state.TurnOffAutoRenewalEvent
import app.text.AnnotatedRange
import app.text.ClickableLink
import app.text.LinkAnnotation
import app.text.UrlLink
import app.text.links.TextLinkScope
import app.tracking.TrackingTask
import com.draribex.media3exoplayer.adapters.DraribexBandwidthMeters
import io.obvibex.player.model.VideoTrack
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import vn.norsato.seenow.tv.base.view.MainContentBaseRowsSupportFragment
import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription
import vn.norsato.seenow.tv.domain.model_v2.content.Episode
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent
import vn.norsato.seenow.tv.domain.model_v2.content.Series
import vn.norsato.seenow.tv.presentation.main.MainActivity

// One function object for many actions; [kind] selects the action and the meaning of the arguments.
class LambdaAction(
    @JvmField val arg0: Any?,
    @JvmField val kind: Int,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
) : Function0<Any?> {

    /**
     * Secondary form that fills kind 8, with the composer as arg0, the change list as arg1 and the
     * reader as arg2.
     */
    constructor(
        composer: ComposerImpl,
        changeList: ChangeList,
        reader: SlotReader,
        reference: MovableContentStateReference,
    ) : this(composer, 8, changeList, reader)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Any kind outside 0 to 19 falls through to the else branch, which handles home-row
        // clicks.
        return when (kind) {
            // After-frame step of LayoutSuspend's animation: settles waiting bring-into-view
            // requests, updates focus tracking, then stores a fresh scroll delta into the
            // animation state.
            0 -> {
                val node = arg0 as DrmTodayResult
                val queue = node.requestQueue
                while (true) {
                    val requests = queue.requests
                    val size = requests.size
                    if (size == 0) break
                    if (size == 0) throw NoSuchElementException("MutableVector is empty.")
                    // Requests are taken from the end, so the most recently queued one is checked
                    // first.
                    val request = requests.content[size - 1] as PendingRequest
                    val bounds = request.boundsProvider.invoke() as Rect?
                    // Stop at the first request whose bounds are known and not yet fully visible.
                    if (bounds != null && !node.isFullyVisible(bounds)) break

                    // Reached when the bounds are null or fully visible; the request is popped and
                    // its waiting coroutine resumed with Unit, and the loop goes on to the next
                    // one.
                    val current = queue.requests
                    (current.removeAt(current.size - 1) as PendingRequest).continuation.resume(Unit)
                }
                // Once the focused child is fully in view the node stops following it; null bounds
                // leave the flag set.
                if (node.isTrackingFocusedChild) {
                    val currentBounds = node.focusedChildBounds.invoke() as Rect?
                    if (currentBounds != null && node.isFullyVisible(currentBounds)) {
                        node.isTrackingFocusedChild = false
                    }
                }
                // Recomputed only after the queue and focus flag are updated, passing 0 as the
                // size where LayoutSuspend passes the container size.
                val size = node.computeScrollDelta(arg2 as PlanHolder, 0L)
                (arg1 as ScrollScope).value = size
                Unit
            }
            // Builds a list scope from the interval content held in the row, with a key-index map
            // built over the scroller's current nearest range.
            1 -> {
                val item = (arg0 as IntroRow).value as LazyListIntervalContent
                val interactor = arg1 as ListScroller
                val range = interactor.scrollPosition.nearestRangeState.value as IntRange
                val coords = NearestRangeKeyIndexMap(range, item)
                val scope = arg2 as LazyItemScope
                LazyListScope(interactor, item, scope, coords)
            }
            // The selection callback runs first; the tracking job is then launched on the
            // repository's scope, so it is not tied to the caller's lifetime.
            2 -> {
                val onSeriesSelected = arg0 as (Series) -> Any?
                val series = arg1 as Series
                onSeriesSelected(series)
                val trackingItem = toTrackingItem(series)
                val repository = (arg2 as SeriesDetailViewModel).useCases.trackingRepository
                repository.scope.launch(app.coroutine4.N_2.a, block = TrackingTask(trackingItem, repository, null))
                Unit
            }
            // Lambdas are read from their states at click time, so the latest ones run; a pending
            // next episode goes to the play callback, otherwise the fallback runs.
            3 -> {
                val nextEpisode = (arg0 as SnapshotState<Episode?>).value
                if (nextEpisode != null) {
                    (arg1 as SnapshotState<(Episode) -> Any?>).value.invoke(nextEpisode)
                } else {
                    (arg2 as SnapshotState<() -> Any?>).value.invoke()
                }
                Unit
            }
            // Converts the child's bounds to this node's local rect and asks the responder for the
            // rect its parent should show; yields null when no local rect can be computed.
            4 -> {
                val coordinates = arg1 as LayoutCoordinates
                val boundsSupplier = arg2 as BoundsSupplier
                val node = arg0 as BringIntoViewResponderNode
                val localRect = node.localRectOf(coordinates, boundsSupplier)
                if (localRect != null) node.responder.rectForParent(localRect) else null
            }
            // Returns whether the input was handled: true when a click action ran or focus was
            // requested, even if requestFocus threw, since runCatching keeps that failure from
            // changing handled; false only when the item neither clicks nor focuses.
            5 -> {
                val focusRequester = arg2 as FocusRequester
                val state = arg0 as ClickState
                var handled = true
                if (state.hasClickAction) {
                    (arg1 as () -> Any?)()
                } else if (state.isFocusable) {
                    runCatching { focusRequester.requestFocus() }
                } else {
                    handled = false
                }
                handled
            }
            // Only UrlLink annotations open anything: the URL is parsed and sent as an ACTION_VIEW
            // intent from the handler's context.
            6 -> {
                val uriHandler = arg2 as AndroidUriHandler
                val link = (arg1 as AnnotatedRange).item as LinkAnnotation
                arg0 as TextLinkScope
                if (link is UrlLink) {
                    try {
                        val url = link.url
                        try {
                            val uri = Uri.parse(url)
                            uriHandler.context.startActivity(Intent("android.intent.action.VIEW", uri))
                        } catch (badUrl: ActivityNotFoundException) {
                            throw IllegalArgumentException("Can't open $url.", badUrl)
                        }
                    } catch (ignored: IllegalArgumentException) {
                    }
                } else if (link is ClickableLink) {
                }
                Unit
            }
            // Sets the arg1 flag to false first, then emits a TurnOffAutoRenewalEvent only when a
            // subscription is held; with none, clearing the flag is the only effect.
            7 -> {
                (arg1 as SnapshotState<Boolean>).value = false
                val activeSub = arg2 as SnapshotState<UserSubscription?>
                if (activeSub.value != null) {
                    val s = activeSub.value!!
                    val event: TurnOffAutoRenewalEvent = TurnOffAutoRenewalEvent(s)
                    (arg0 as SubscriptionViewModel).eventFlow.tryEmit(event)
                }
                Unit
            }
            // Temporarily points the composer at another change list and reader, with node-count
            // overrides cleared and implicitRootStart off; nested finally blocks restore each
            // saved value in reverse order, so the composer returns to its prior state however the
            // inner block exits.
            8 -> {
                val changeList = arg1 as ChangeList
                val reader = arg2 as SlotReader
                val composer = arg0 as ComposerImpl
                val writer = composer.changeListWriter
                val savedChangeList = writer.changeList
                try {
                    writer.changeList = changeList
                    val savedReader = composer.reader
                    val savedOverrides = composer.nodeCountOverrides
                    val savedVirtualOverrides = composer.nodeCountVirtualOverrides
                    composer.nodeCountOverrides = null
                    composer.nodeCountVirtualOverrides = null
                    try {
                        composer.reader = reader
                        val savedImplicitRootStart = writer.implicitRootStart
                        try {
                            writer.implicitRootStart = false
                            throw NullPointerException()
                        } finally {
                            writer.implicitRootStart = savedImplicitRootStart
                        }
                    } finally {
                        composer.reader = savedReader
                        composer.nodeCountOverrides = savedOverrides
                        composer.nodeCountVirtualOverrides = savedVirtualOverrides
                    }
                } finally {
                    writer.changeList = savedChangeList
                }
            }
            // Collects slot group entries up to the current group and appends entries from the
            // source for the last entry's key; the first appended entry is rewritten to carry that
            // key.
            9 -> {
                val writer = arg1 as SlotWriter
                val anchor = arg0 as Anchor?
                if (anchor != null) {
                    // Moves the writer to the anchor by the difference of indices, e.g. anchor
                    // index 12 with current group 5 advances by 7.
                    writer.advanceBy(writer.anchorIndex(anchor) - writer.currentGroup)
                }
                val currentGroup = writer.currentGroup
                var parentKey: Int? = null
                val entries = collectGroupEntries(writer, null, currentGroup, null)
                val lastEntry = entries.lastOrNull()
                if (lastEntry != null) {
                    // With no collected entries parentKey stays null, and the extra entries are
                    // then appended unchanged.
                    parentKey = lastEntry.key
                }
                var extra = (arg2 as EntrySource).entriesFor(parentKey)
                if (parentKey != null && extra.isNotEmpty()) {
                    val head = extra.first()
                    val tail = extra.drop(1)
                    // Only the head is replaced, keeping its index with null in the middle and
                    // parentKey last; e.g. a head at index 3 under key 42 becomes GroupEntry(3,
                    // null, 42).
                    extra = listOf(GroupEntry(head.index, null, parentKey)) + tail
                }
                GroupEntries(entries + extra)
            }
            // With a selected item present, sets the arg2 flag true; otherwise runs the fallback
            // callback.
            10 -> {
                if (arg0 as SelectedItem? != null) {
                    (arg2 as SnapshotState<Boolean>).value = true
                } else {
                    (arg1 as () -> Any?)()
                }
                Unit
            }
            // Releases the lock first, then atomically decrements the counter only when its 4-bit
            // field at bits 27 to 30 equals expect.
            11 -> {
                (arg0 as SnapshotLock).release()
                val counter: AtomicInteger = (arg1 as ProgressRequest).counter
                val expect = (arg2 as Ref.IntRef).element
                var currentValue: Int
                // The compare-and-set loop retries if another thread changed the value in between;
                // e.g. with expect 2 and counter (2 shl 27) + 5 the field reads 2 and the counter
                // becomes (2 shl 27) + 4, while any other field value is written back unchanged.
                do {
                    currentValue = counter.get()
                } while (!counter.compareAndSet(
                        currentValue,
                        if (((currentValue ushr 27) and 0xf) == expect) currentValue - 1 else currentValue,
                    )
                )
                Unit
            }
            // Reports the chosen track id and name, each null mapped to an empty string, before
            // closing the track controller.
            12 -> {
                val playingContent = arg1 as PlayingContent
                val localSelected = playingContent.trackId
                val selected = localSelected ?: ""
                val localLanguage = playingContent.trackName
                val language = localLanguage ?: ""
                (arg0 as (String, String) -> Any?)(selected, language)
                (arg2 as MediaTrackController).close()
                Unit
            }
            // Evaluates the condition lambda at invoke time and runs exactly one of the two
            // branches.
            13 -> {
                if ((arg0 as () -> Boolean)()) {
                    (arg1 as () -> Any?)()
                } else {
                    (arg2 as () -> Any?)()
                }
                Unit
            }
            // Restricted content calls showRestriction instead of continuing; otherwise the
            // continuation lambda runs.
            14 -> {
                if ((arg0 as PlayingContent).isRestricted) {
                    (arg1 as PlayerViewModel).showRestriction()
                } else {
                    (arg2 as () -> Any?)()
                }
                Unit
            }
            // Passes the selected channel id and the schedule's name for that channel, each
            // defaulting to an empty string when missing; the schedule entry is matched by the
            // same id.
            15 -> {
                val channelItem = arg1 as ChannelViewModel
                val channelName = channelItem.selection().id as String? ?: ""
                val schedule = (arg2 as SnapshotState<List<ScheduleChannelItem>>).value
                val selectedChannel = schedule.firstOrNull { it.channelId == channelItem.selection().id }
                val channelLabel = selectedChannel?.nameChannel ?: ""
                (arg0 as (String, String) -> Any?)(channelName, channelLabel)
                Unit
            }
            // Acts only while the arg1 flag is true: the player state is made inactive and the
            // arg2 flag set true; otherwise nothing changes.
            16 -> {
                if ((arg1 as SnapshotState<Boolean>).value) {
                    (arg0 as PlayerStateHolder).setActive(false)
                    (arg2 as SnapshotState<Boolean>).value = true
                }
                Unit
            }
            // Runs the action when the condition holds, otherwise restores the player from its
            // state holder.
            17 -> {
                if ((arg0 as () -> Boolean).invoke()) {
                    (arg1 as () -> Any?).invoke()
                } else {
                    restorePlayer(arg2 as PlayerStateHolder)
                }
                Unit
            }
            // Sends content id, type, category, watched position and the current video quality
            // name, empty when there is no track or quality, to the callback, then closes the
            // controller.
            18 -> {
                val content = arg1 as PlayingContent
                val position = content.watchedPosition()
                val controller = arg2 as MediaTrackController
                val track = controller.videoTrackState.value as VideoTrack?
                val qualityName = track?.quality?.name ?: ""
                val category = content.category
                (arg0 as (Any?, Any?, Any?, Any?, Any?) -> Any?)(
                    content.contentId,
                    content.contentType,
                    category,
                    position,
                    qualityName,
                )
                controller.close()
                Unit
            }
            // Builds and configures a player from the options and attaches the analytics listener;
            // each setter is preceded by a check that build has not been called, since the builder
            // refuses changes once buildCalled is set.
            19 -> {
                val context = arg0 as Context
                val options = arg1 as PlayerOptions
                val builder = PlayerBuilder(context)
                val millis = 1000L
                val seekSeconds = options.seekIncrementSeconds
                // Seek steps in both directions equal seekIncrementSeconds in milliseconds, e.g.
                // 10 seconds gives 10000 ms; checkArgument rejects zero or negative values.
                val seekBackMs = seekSeconds * millis
                Assertions.checkArgument(seekBackMs > 0L)
                Assertions.checkState(!builder.buildCalled)
                builder.seekBackIncrementMs = seekBackMs
                val seekForwardMs = millis * seekSeconds
                Assertions.checkArgument(seekForwardMs > 0L)
                Assertions.checkState(!builder.buildCalled)
                builder.seekForwardIncrementMs = seekForwardMs
                // Buffer sizes derive from bufferSeconds, e.g. 30 gives 30000 ms after rebuffer,
                // 10000 ms before first playback and 600000 ms for both min and max buffer.
                val bufferSeconds = options.bufferSeconds
                val rebufferMs = bufferSeconds * 1000
                val playbackMs = rebufferMs / 3
                val bufferMs = bufferSeconds * 20000
                // These checks require non-negative playback thresholds and a buffer at least as
                // large as either; with min and max equal, the last check always holds.
                BufferLoadControl.assertGreaterOrEqual(playbackMs, 0, "bufferForPlaybackMs", "0")
                BufferLoadControl.assertGreaterOrEqual(rebufferMs, 0, "bufferForPlaybackAfterRebufferMs", "0")
                BufferLoadControl.assertGreaterOrEqual(bufferMs, playbackMs, "minBufferMs", "bufferForPlaybackMs")
                BufferLoadControl.assertGreaterOrEqual(bufferMs, rebufferMs, "minBufferMs", "bufferForPlaybackAfterRebufferMs")
                BufferLoadControl.assertGreaterOrEqual(bufferMs, bufferMs, "maxBufferMs", "minBufferMs")
                val allocator = DefaultAllocator()
                val loadControl = BufferLoadControl(allocator, bufferMs, bufferMs, playbackMs, rebufferMs)
                Assertions.checkState(!builder.buildCalled)
                builder.loadControlSupplier = InstanceSupplier(loadControl, 1)
                val video = options.video
                val scalingMode = video.scalingMode
                Assertions.checkState(!builder.buildCalled)
                builder.videoScalingMode = scalingMode
                Assertions.checkState(!builder.buildCalled)
                builder.wakeMode = 2
                val seekParameters = SeekParameters(500000L, 500000L)
                Assertions.checkState(!builder.buildCalled)
                builder.seekParameters = seekParameters
                val audioAttributes = AudioAttributes(3, 0, 1, 1, 0)
                val handleAudioFocus = !options.ignoreAudioFocus
                Assertions.checkState(!builder.buildCalled)
                builder.audioAttributes = audioAttributes
                builder.handleAudioFocus = handleAudioFocus
                val meters = DraribexBandwidthMeters.Builder(context).build()
                Assertions.checkState(!builder.buildCalled)
                builder.bandwidthMeterSupplier = InstanceSupplier(meters, 2)
                Assertions.checkState(!builder.buildCalled)
                // buildCalled is set before PlayerImpl reads the builder, so any later setter call
                // on this builder fails its state check.
                builder.buildCalled = true
                val player = PlayerImpl(builder)
                player.setRepeatMode(if (options.loop) 2 else 0)
                player.verifyApplicationThread()
                // The scaling mode is applied on the player and then passed on to the renderers
                // through sendRendererMessages.
                player.videoScalingMode = video.scalingMode
                player.sendRendererMessages(2, 4, player.videoScalingMode)
                // Muting sets volume to zero; otherwise the default volume is left.
                if (options.muted) {
                    player.setVolume(0.0f)
                }
                player.addAnalyticsListener(arg2 as AnalyticsListener)
                player
            }
            else -> {
                // Home-row click: a RequiredAction navigates through the fragment's navigator,
                // which must be a MainActivity, and a ContentItem is forwarded with its row's
                // header title as the reason.
                val action = arg0
                val fragment = arg1 as MainContentBaseRowsSupportFragment
                if (action is RequiredAction) {
                    val navigator = fragment.navigator
                    // Without a navigator the action is dropped; RequiredAction values other than
                    // LOGIN and BUY_SUBSCRIPTION do nothing.
                    if (navigator != null) {
                        val activity = navigator as MainActivity
                        if (action == RequiredAction.LOGIN) {
                            MainActivity.openLogin(activity)
                        } else if (action == RequiredAction.BUY_SUBSCRIPTION) {
                            activity.openSubscription()
                        }
                    }
                } else if (action is ContentItem) {
                    val row = arg2 as U_2
                    // Rows that are not HeaderRow, or have no title, give an empty reason.
                    val header = row as? HeaderRow
                    val reason = header?.title ?: ""
                    fragment.onContentClicked(action, reason)
                }
                Unit
            }
        }
    }
}
