/*
 * Packs many unrelated callbacks into one Function1 class. The integer kind picks which branch of
 * invoke runs, and the four untyped slots carry that branch's captured values, which the branch
 * casts back to their types. The secondary constructors place their arguments into the slots in a
 * different order, so each branch reads a slot by its position and not by the constructor's
 * parameter order. Some branches step animations from an AnimationScope or a frame time, several
 * register rows or grid intervals on a lazy builder, and the rest start input sessions, navigate,
 * configure TLS, restart playback or report tracking. Any kind value without its own case runs the
 * profile-card branch.
 */
@file:Suppress("UNCHECKED_CAST")

package app.core

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import androidx.media3.exoplayer.ExoPlayer
import app.about.AppInfo
import app.analytics.AnalyticsEvent
import app.async.ContextOwner
import app.base.EmptyListHolder
import app.base.SizedCollection
import app.browser.SwitchSlot
import app.callbacks2.IndexedFunction
import app.callbacks2.ItemRenderer
import app.callbacks2.ListItemLookup
import app.codec.AbstractDecoder
import app.collection.CollectionViewModel
import app.collection.DispatchFunction
import app.composition.ComposableBlock
import app.device.auth.DeviceInfo
import app.engine.PlayerCore
import app.input.InputOptions
import app.input.InputService
import app.input.InputSession
import app.input.TextValue
import app.keys.IndexKey
import app.lazygrid.GridContentBuilder
import app.lazygrid.GridInterval
import app.lazygrid.GridMeasureState
import app.lazylist.ListContentBuilder
import app.lists.ItemList
import app.measure.LineMeasurement
import app.modifiers.ItemModifier
import app.motion.AnimatedValue
import app.motion.AnimationGroup
import app.motion.AnimationHelpers
import app.motion.AnimationScope
import app.motion.AnimationValueState
import app.motion.ChildAnimation
import app.navigation.EntryInfo
import app.navigation.ScheduleEntry
import app.playback.SessionTracker
import app.player.PlayerController
import app.player3.UiHelpers
import app.playerui.PlayerSurface
import app.profile.GenerateWith
import app.retain.RetainedPlayer
import app.routing.RouteDispatcher
import app.state.MutableValue
import app.state.SnapshotValue
import app.state.StateRef
import app.state.ValueHolder
import app.subscription.ui3.ComposableHolder
import app.subscription.ui3.PlanAdapterContent
import app.subscription.ui3.SubscriptionContentLambda
import app.subscription3.PlanListItemContent
import app.textinput.PathHolder
import app.textinput.SessionDisposable
import app.tracking.TrackingState
import ui.CallbackDispatcher
import ui.ComposeContent
import app.ui.common.buildEventParams
import io.ktor.network.tls.TLSConfigBuilder
import io.ktor.network.tls.TLSKt
import java.util.Collections
import javax.net.ssl.X509TrustManager
import kotlin.jvm.internal.Ref
import serializers.Pagination
import vn.norsato.seenow.tv.domain.model.playlist.Playlist
import vn.norsato.seenow.tv.domain.model.subscription.Product
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.domain.model.subscription.Tier
import vn.norsato.seenow.tv.domain.model_v2.EventExtraVideo
import vn.norsato.seenow.tv.domain.model_v2.content.OverviewItem
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent

/**
 * Function object shared by several lambdas: [kind] selects the body that [invoke] runs,
 * the four slots hold the values that body captured.
 */
class ContentLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val kind: Int
) : Function1<Any?, Any?> {

    /**
     * Builds kind 18: scale goes to first, pinnedTime to second, group to third and scope to
     * fourth. Branch 18 reads first as the remembered scale factor and second as an optional
     * pinned time.
     */
    constructor(pinnedTime: MutableValue, group: AnimationGroup, scale: Ref.FloatRef, scope: ContextOwner) :
        this(scale, pinnedTime, group, scope, 18)

    /**
     * Builds kind 3. The Int parameter is dropped, and the slots become lineSizes, index, items
     * and state, in that order.
     */
    constructor(lineSizes: ArrayList<*>?, index: Ref.IntRef, items: List<*>, unused: Int, state: GridMeasureState) :
        this(lineSizes, index, items, state, 3)

    /**
     * Builds kind 0. Velocity is stored in second and consumer in third, which differs from the
     * parameter order. Callbacks lands in fourth, which branch 0 never reads.
     */
    constructor(previous: Ref.FloatRef, consumer: ScrollConsumer, velocity: Ref.FloatRef, callbacks: FlingCallbacks) :
        this(previous, velocity, consumer, callbacks, 0)

    /**
     * The branch casts p and the slots to the types it expects, so a kind built with slots of
     * other types fails with ClassCastException at the first cast. Kinds 4, 11 and 16 return a
     * value from their body; every other branch returns Unit.
     */
    override fun invoke(p: Any?): Any? {
        when (kind) {
            // Fling step. It feeds the change in the animated value since the last frame to the
            // consumer, records the new value and the velocity, and cancels once the consumer
            // leaves more than 0.5 unconsumed. Example: previous 10 and current 14 give a delta of
            // 4; if the consumer takes 3, the leftover of 1 exceeds 0.5 and the animation stops.
            0 -> {
                val scope = p as AnimationScope
                val current = ((scope.valueState as SnapshotValue).value as Number).toFloat()
                val previous = first as Ref.FloatRef
                // previous lives in a shared Ref, so it persists across frames and each call
                // measures only the change since the last frame.
                val delta = current - previous.element
                val consumed = (third as ScrollConsumer).consume(delta)
                previous.element = ((scope.valueState as SnapshotValue).value as Number).toFloat()
                // The velocity goes through the scope's converter extract function and is written
                // to second, where it remains after the animation stops.
                val velocity = ((scope.converter.extract as Function1<Any?, Any?>).invoke(scope.velocity) as Number).toFloat()
                (second as Ref.FloatRef).element = velocity
                if (Math.abs(delta - consumed) > 0.5f) {
                    scope.cancelAnimation()
                }
                return Unit
            }

            // Animated drag step. A non-negligible delta goes through the drag consumer. If the
            // consumer does not take all of it, the animation is cancelled and the running total
            // in first stays unchanged. A fully consumed delta is added to the total, and the stop
            // predicate in fourth then decides from that total whether to end the animation.
            1 -> {
                val scope = p as AnimationScope
                val current = ((scope.valueState as SnapshotValue).value as Number).toFloat()
                val previous = first as Ref.FloatRef
                val delta = current - previous.element
                if (!FloatChecks.isNegligible(delta)) {
                    val dragScope = third as DragScope
                    // The leftover is delta minus what consumeDelta returns. Example: with a delta
                    // of 5, consuming 5 leaves 0 and the step continues, while consuming 3 leaves
                    // 2 and the animation is cancelled.
                    if (!FloatChecks.isNegligible(delta - (second as DragConsumer).consumeDelta(dragScope, delta))) {
                        scope.cancelAnimation()
                        return Unit
                    }
                    previous.element += delta
                }
                // When delta is negligible the total is left as it was, but the stop predicate is
                // still asked.
                val total: Float = previous.element
                if ((fourth as StopPredicate).invoke(total) as Boolean) {
                    scope.cancelAnimation()
                }
                return Unit
            }

            // Registers one list row per entry of the ItemList. It passes null where other
            // branches pass an ItemRenderer, a CallbackDispatcher over the list, and
            // ComposeContent, which draws each row with the focus callback, the modifier and the
            // select callback.
            2 -> {
                val builder = p as ListContentBuilder
                val items = first as ItemList
                // The row count is read from itemCount once, while the builder runs.
                val count = (items as SizedCollection).itemCount()
                val contentType = CallbackDispatcher(items, 0)
                val modifier = third as ItemModifier
                val onSelect = fourth as Function1<Any?, Any?>
                val onFocus = second as Function0<Any?>
                val content = ComposeContent(items, items, onFocus, modifier, onSelect, 0)
                builder.addItems(count, null, contentType, ComposableBlock(2039820996, content, true))
                return Unit
            }

            // Sums the packed item sizes of one grid line and appends the sum to lineSizes. It
            // then advances the shared index unless the index already equals the number of items.
            3 -> {
                val line = p as LineMeasurement
                val sizes = line.sizes
                // A line without sizes gives a count of 0, so the loop is skipped and 0 is still
                // appended.
                val count = if (sizes != null) sizes.entryCount() else 0
                var total = 0
                for (index in 0 until count) {
                    val axis = (fourth as GridMeasureState).orientation
                    val vertical = Axis.Vertical
                    var packed = 0L
                    val extent: Long
                    // Packed size: width in the high 32 bits, height in the low 32 bits
                    if (axis == vertical) {
                        val current = line.sizes
                        if (current != null) {
                            packed = current.packedSizeAt(index)
                        }
                        // Example: a packed value of 0x0000006400000032 adds 50 here in the
                        // vertical case and 100 in the other case, through shr 32.
                        extent = 0xffffffffL and packed
                    } else {
                        val current = line.sizes
                        if (current != null) {
                            packed = current.packedSizeAt(index)
                        }
                        extent = packed shr 32
                    }
                    total += extent.toInt()
                }
                // When lineSizes is null the sum is computed and then discarded.
                val lineSizes = first as ArrayList<Int>?
                lineSizes?.add(total)
                val index = second as Ref.IntRef
                // The index stops at items.size, so it never goes past one beyond the last
                // position.
                if (index.element != (third as List<*>).size) {
                    index.element++
                }
                return Unit
            }

            // Runs only when the PathHolder is active. It starts platform input with the text
            // value, the options, a StateEffectRunner and the holder's IME options, then stores
            // the new InputSession on the service's currentSession, on sessionRef and on the
            // holder. A SessionDisposable is returned whether or not a session started.
            4 -> {
                val input = first as PathHolder
                if (input.isActive()) {
                    // The runner receives sessionRef while it is still empty and gets the session
                    // only after startInput returns, so any read of the ref during startInput sees
                    // null.
                    val sessionRef = Ref.ObjectRef<Any?>()
                    val editState = input.editState
                    val callbacks = input.callbacks
                    val runner = StateEffectRunner(editState, 7, callbacks, sessionRef)
                    val service = second as InputService
                    val platform = service.platform
                    platform.startInput(third as TextValue, fourth as InputOptions, runner, input.imeOptions)
                    val session = InputSession(service, platform)
                    service.currentSession.set(session)
                    sessionRef.element = session
                    input.session = session
                }
                return SessionDisposable()
            }

            // Always adds the app_version and current_device rows. Only when the device list is
            // non-empty does it add a title_headline row, followed by one row per device, with
            // keys from an ItemRenderer and types from a ListItemLookup.
            5 -> {
                val builder = p as ListContentBuilder
                val modifier = second as ItemModifier
                val appInfo = third as AppInfo
                val versionContent = PlanAdapterContent(0, modifier, appInfo)
                ListContentBuilder.addItem(builder, null, "app_version", ComposableBlock(1155021825, versionContent, true), 1)
                val deviceInfo = fourth as DeviceInfo
                val deviceContent = SubscriptionContentLambda(deviceInfo, 0)
                ListContentBuilder.addItem(builder, null, "current_device", ComposableBlock(1765227000, deviceContent, true), 1)
                val devices = first as ItemList
                // An empty list skips the headline too, so a header never appears without rows
                // below it.
                if (!devices.isEmpty()) {
                    ListContentBuilder.addItem(builder, null, "title_headline", ComposableHolder.composable, 1)
                    val keyFunction = IndexedFunction(14)
                    val count = (devices as SizedCollection).itemCount()
                    val itemRenderer = ItemRenderer(5, keyFunction, devices)
                    val listItemLookup = ListItemLookup(devices, 3)
                    val itemContent = SwitchSlot(2, devices, devices)
                    builder.addItems(count, itemRenderer, listItemLookup, ComposableBlock(2039820996, itemContent, true))
                }
                return Unit
            }

            // Sets the flag in first before dispatching, so the flag is already true even if
            // dispatch throws. The dispatcher receives the entry info, the optional Bundle, the
            // incoming ScheduleEntry and a shared empty list.
            6 -> {
                val entry = p as ScheduleEntry
                (first as Ref.BooleanRef).element = true
                val empty = EmptyListHolder.instance
                (second as RouteDispatcher).dispatch(third as EntryInfo, fourth as Bundle?, entry, empty)
                return Unit
            }

            // Appends one GridInterval of itemCount plan cells with the default span. Each cell is
            // drawn by PlanListItemContent with the plan from second, the modifier and the select
            // callback.
            7 -> {
                val builder = p as GridContentBuilder
                val keyFunction = IndexKey(29)
                val plans = first as ItemList
                val count = (plans as SizedCollection).itemCount()
                val itemRenderer = ItemRenderer(15, keyFunction, plans)
                val listItemLookup = ListItemLookup(plans, 11)
                val modifier = third as ItemModifier
                val onSelect = fourth as Function1<Any?, Any?>
                val plan = second as SubscriptionPlan
                val planListContent = PlanListItemContent(plans, plan, modifier, onSelect, 0)
                val composable = ComposableBlock(-1942245546, planListContent, true)
                val defaultSpan = GridContentBuilder.defaultSpan
                val interval = GridInterval(itemRenderer, defaultSpan, listItemLookup, composable)
                builder.intervals.addInterval(count, interval)
                return Unit
            }

            // Kind 8, a collection page's pick, moved to app/collection/SelectCollectionItem.kt.

            9 -> {
                // Adds one list row per product. The rows are drawn by PlanListItemContent, which
                // receives the tier, the modifier and the select callback, with 1 as its last
                // argument.
                val builder = p as ListContentBuilder
                val keyFunction = DispatchFunction(1)
                val products = first as ItemList
                val count = (products as SizedCollection).itemCount()
                val itemRenderer = ItemRenderer(18, keyFunction, products)
                val listItemLookup = ListItemLookup(products, 13)
                val modifier = third as ItemModifier
                val onSelect = fourth as Function1<Any?, Any?>
                val tier = second as Tier
                val itemContent = PlanListItemContent(products, tier, modifier, onSelect, 1)
                builder.addItems(count, itemRenderer, listItemLookup, ComposableBlock(2039820996, itemContent, true))
                return Unit
            }

            // Has the same shape as kind 9, but the content receives the tiers list and the
            // selected list in place of a tier and a modifier.
            10 -> {
                val builder = p as ListContentBuilder
                val keyFunction = DispatchFunction(2)
                val products = first as ItemList
                val count = (products as SizedCollection).itemCount()
                val itemRenderer = ItemRenderer(19, keyFunction, products)
                val listItemLookup = ListItemLookup(products, 14)
                val selected = third as List<*>
                val onSelect = fourth as Function1<Any?, Any?>
                val tiers = second as ItemList
                val itemContent = PlanListItemContent(products, tiers, selected, onSelect, 2)
                builder.addItems(count, itemRenderer, listItemLookup, ComposableBlock(2039820996, itemContent, true))
                return Unit
            }

            // Passes the trust manager, the server name, the cipher list, the fourth string and
            // the builder to TLSKt.a, and returns its result unchanged.
            11 -> {
                val builder = p as TLSConfigBuilder
                val serverName = second as String
                val cipherSuites = third as List<*>
                return TLSKt.a(first as X509TrustManager, serverName, cipherSuites, fourth as String, builder)
            }

            // Adds product rows drawn by ComposeContent, which receives the products list twice
            // along with the modifier, the product and the select callback.
            12 -> {
                val builder = p as ListContentBuilder
                val keyFunction = DispatchFunction(13)
                val products = first as ItemList
                val count = (products as SizedCollection).itemCount()
                val itemRenderer = ItemRenderer(20, keyFunction, products)
                val listItemLookup = ListItemLookup(products, 15)
                val modifier = second as ItemModifier
                val product = third as Product
                val onSelect = fourth as Function1<Any?, Any?>
                val content = ComposeContent(products, modifier, product, onSelect, products)
                builder.addItems(count, itemRenderer, listItemLookup, ComposableBlock(2039820996, content, true))
                return Unit
            }

            // Acts only on TrackingState.IMPRESSION. It clears and resets the player controller,
            // then passes the channel id and event name (empty strings when null) and a play time
            // to the callback in second. The position is null without a tracker, 0 when the
            // tracker has no timer, the stored elapsed time when paused, and otherwise the stored
            // elapsed time plus the milliseconds since startTime.
            13 -> {
                val state = p as TrackingState
                when (state) {
                    TrackingState.IMPRESSION -> {
                        val controller = first as PlayerController
                        var position: Long? = null
                        controller.setCurrentItem(null)
                        controller.reset()
                        val content = third as PlayingContent
                        var channelId = content.eventChannelId
                        var eventName = ""
                        if (channelId == null) {
                            channelId = ""
                        }
                        val name = content.eventName
                        if (name != null) {
                            eventName = name
                        }
                        val tracker = fourth as SessionTracker?
                        if (tracker != null) {
                            val timer = tracker.timer
                            var elapsed = 0L
                            // Paused: stored time only; running: stored time plus time since start
                            if (timer != null) {
                                if (timer.paused) {
                                    elapsed = timer.elapsed
                                } else {
                                    val base = timer.elapsed
                                    // Example: a stored elapsed of 4000 with startTime 1000 ms ago
                                    // reports 5000. A clock at or before startTime adds nothing,
                                    // so only the stored time is reported.
                                    val sinceStart = System.currentTimeMillis() - timer.startTime
                                    if (sinceStart > 0L) {
                                        position = sinceStart
                                    }
                                    if (position != null) {
                                        elapsed = position
                                    }
                                    elapsed = base + elapsed
                                }
                            }
                            position = elapsed
                        }
                        (second as Function3<Any?, Any?, Any?, Any?>).invoke(channelId, eventName, position)
                    }
                    else -> {}
                }
                return Unit
            }

            // Builds grid cells from a plain List, so the count comes from List.size rather than
            // itemCount, and the select callback takes two arguments.
            14 -> {
                val builder = p as GridContentBuilder
                val keyFunction = DispatchFunction(25)
                val entries = first as List<*>
                val size = entries.size
                val itemRenderer = ItemRenderer(24, keyFunction, entries)
                val listItemLookup = ListItemLookup(entries, 17)
                val modifier = third as ItemModifier
                val onSelect = fourth as Function2<Any?, Any?, Any?>
                val title = second as String
                val itemContent = PlanListItemContent(entries, title, modifier, onSelect, 3)
                val composable = ComposableBlock(-1942245546, itemContent, true)
                val defaultSpan = GridContentBuilder.defaultSpan
                val interval = GridInterval(itemRenderer, defaultSpan, listItemLookup, composable)
                builder.intervals.addInterval(size, interval)
                return Unit
            }

            // Adds list rows whose content also receives the StateRef from third and the selected
            // list from second.
            15 -> {
                val builder = p as ListContentBuilder
                val keyFunction = DispatchFunction(26)
                val items = first as ItemList
                val count = (items as SizedCollection).itemCount()
                val itemRenderer = ItemRenderer(25, keyFunction, items)
                val listItemLookup = ListItemLookup(items, 18)
                val stateRef = third as StateRef
                val onSelect = fourth as Function1<Any?, Any?>
                val selected = second as List<*>
                val itemContent = PlanListItemContent(items, selected, stateRef, onSelect, 4)
                builder.addItems(count, itemRenderer, listItemLookup, ComposableBlock(2039820996, itemContent, true))
                return Unit
            }

            // Rebinds playback. If the surface supplier yields a surface, the player is detached,
            // the surface is cleared, the FrameLayout is emptied and the player is attached again.
            // The object in fourth then becomes the only source, the core is prepared and set to
            // play when ready, and a RetainedPlayer wrapping the core is returned.
            16 -> {
                // second holds a function rather than the surface, so the surface is looked up
                // again on every call. A null surface skips the view rebinding, but the source is
                // still set and prepared.
                val surface = ((second as MutableValue).value as Function0<*>).invoke() as PlayerSurface?
                val player = first as ExoPlayer
                if (surface != null) {
                    surface.attachPlayer(null)
                    surface.clearSurface()
                    (third as FrameLayout).removeAllViews()
                    surface.attachPlayer(player)
                }
                val core = player as PlayerCore
                core.syncState()
                val sources = Collections.singletonList(fourth as androidx.media3.exoplayer.source.a_2)
                core.syncState()
                core.syncState()
                core.setSourcesInternal(sources, -1, -9223372036854775807L, true)
                core.prepare()
                core.setPlayWhenReady(true)
                return RetainedPlayer(core)
            }

            // Bounded animation step. It syncs the animated state from the scope and constrains
            // the current value. If constraining changes the value, the result is written to both
            // value states, onUpdate is notified, the animation is cancelled and the flag in
            // fourth is set; otherwise onUpdate is only notified, when present.
            17 -> {
                val scope = p as AnimationScope
                val animated = first as AnimatedValue
                AnimationHelpers.updateState(scope, animated.state)
                val valueState = scope.valueState as SnapshotValue
                val adjusted = AnimatedValue.constrainValue(animated, valueState.value)
                // The comparison uses ==, so boxed values are compared with equals, not by
                // identity.
                val unchanged = adjusted == valueState.value
                val onUpdate = third as Function1<Any?, Any?>?
                if (!unchanged) {
                    (animated.state.valueState as SnapshotValue).value = adjusted
                    ((second as AnimationValueState).valueState as SnapshotValue).value = adjusted
                    onUpdate?.invoke(animated)
                    scope.cancelAnimation()
                    (fourth as Ref.BooleanRef).element = true
                } else if (onUpdate != null) {
                    onUpdate.invoke(animated)
                }
                return Unit
            }

            // Advances an animation group for one frame. The play time comes from the frame time,
            // or from a pinned time when one is set, divided by the current scale factor, and
            // every unfinished child is moved to its value at that play time.
            18 -> {
                val frameTime = p as Long
                // A non-null pinned holder overrides the frame time, but a restart below still
                // records frameTime as the group's start.
                val pinned = (second as MutableValue).value as ValueHolder?
                val time = if (pinned != null) (pinned.value as Number).toLong() else frameTime
                val group = third as AnimationGroup
                val startTime = group.startTime
                val animations = group.animations
                val scale = first as Ref.FloatRef
                val scope = fourth as ContextOwner
                var index = 0
                // Restarts the timing on the first frame, when startTime is Long.MIN_VALUE, or
                // when the scale factor from the coroutine context differs from the remembered
                // one. Every child is then flagged to take a new offset.
                if (startTime == Long.MIN_VALUE || scale.element != AnimationHelpers.scaleFactor(scope.coroutineContext)) {
                    group.startTime = frameTime
                    val items = animations.items
                    val size = animations.size
                    for (i in 0 until size) {
                        (items[i] as ChildAnimation).needsRestart = true
                    }
                    scale.element = AnimationHelpers.scaleFactor(scope.coroutineContext)
                }
                val factor = scale.element
                // A factor of 0 skips the division. Each child jumps to its end value and stays
                // flagged for restart, and runningState is left untouched in this path.
                if (factor == 0.0f) {
                    // No scaling: jump every child to its end value
                    val items = animations.items
                    val size = animations.size
                    while (index < size) {
                        val child = items[index] as ChildAnimation
                        val endValue = child.animationSpec.endValue
                        (child.valueState as SnapshotValue).value = endValue
                        child.needsRestart = true
                        index++
                    }
                } else {
                    // Example: a start of 1000, a time of 1600 and a factor of 2 give a play time
                    // of 300.
                    val playTime = ((time - group.startTime) / factor).toLong()
                    val items = animations.items
                    val size = animations.size
                    // runningState becomes false only once every child reports finished.
                    var allFinished = true
                    for (i in 0 until size) {
                        val child = items[i] as ChildAnimation
                        if (!child.finished) {
                            val flagState = child.parent.flagState
                            (flagState as SnapshotValue).value = false
                            if (child.needsRestart) {
                                child.needsRestart = false
                                // A restarted child measures from the current play time, so its
                                // first elapsed value is 0.
                                child.offsetTime = playTime
                            }
                            val elapsed = playTime - child.offsetTime
                            val value = child.animationSpec.valueAt(elapsed)
                            (child.valueState as SnapshotValue).value = value
                            // Finished children keep their last value and are skipped on later
                            // frames.
                            child.finished = child.animationSpec.isFinishedAt(elapsed)
                        }
                        if (!child.finished) {
                            allFinished = false
                        }
                    }
                    (group.runningState as SnapshotValue).value = !allFinished
                }
                return Unit
            }

            // Compares the incoming video's playUrl with the one playing now. A null current video
            // counts as different unless the new playUrl is also null. When they differ, the
            // callback in second handles the video; when they match, loading is turned off and the
            // flag in fourth is set to true.
            19 -> {
                val video = p as EventExtraVideo
                val contentVideo = (first as PlayingContent).video
                if (contentVideo?.playUrl != video.playUrl) {
                    (second as Function1<Any?, Any?>).invoke(video)
                } else {
                    (third as PlayerController).setLoading(false)
                    (fourth as MutableValue).value = true
                }
                return Unit
            }

            else -> {
                // Adds one profile_card row whose content receives the four slots as callbacks, in
                // the order first, second, third, fourth.
                val builder = p as ListContentBuilder
                val onThird = third as Function0<Any?>
                val onFourth = fourth as Function0<Any?>
                val onFirst = first as Function0<Any?>
                val onSecond = second as Function0<Any?>
                val profileContent = GenerateWith(onFirst, onSecond, onThird, onFourth, 1)
                ListContentBuilder.addItem(builder, null, "profile_card", ComposableBlock(229228760, profileContent, true), 1)
                return Unit
            }
        }
    }
}
