/*
 * Bundles several unrelated callbacks into one function object. Five untyped captured slots are
 * cast according to an integer kind, and invoke routes its single argument to the matching branch.
 * The branches cover a scroll-animation frame step, lazy-list content builders, text cursor
 * drawing, schedule back-stack restoration, text input binding setup, a socket forward, schedule
 * program playback and related-content handling. Each captured value must sit in the slot its kind
 * expects; a mismatch only shows up as a ClassCastException when invoke runs. Kinds not matched
 * explicitly, including 6, fall through to the related-content branch.
 */
package app.core

import android.content.res.Resources
import android.graphics.Paint
import android.os.Bundle
import app.channel2.ChannelViewModel
import app.channel2.ShowResourceMessage
import app.channel2.ShowSecondaryMessage
import app.draw.MetricsHolder
import app.draw.NodeLocals
import app.errors.RelatedContent
import app.events.ScrollChannel
import app.flow5.StateFlowImpl
import app.focus.FocusHandle
import app.focus.restorer.EnterTransition
import app.geometry.Bounds
import app.graphics.PaintFlags
import app.graphics.PaintUpdater2
import app.inject.ComposeUtilsKt
import app.lazylist.LazyListScope
import app.lists.ContentTypeLambda
import app.lists.IndexKeyLambda
import app.lists.KeyLambda
import app.locals.ScrollKeys
import app.menu3.HeaderItem
import app.menu3.MenuEntryItem
import iterators.ItemBinder
import app.navigation.ScheduleEntry
import app.paint.PaintHandleImpl
import app.player6.ShowStringSuspend
import ads.PlayerStateHolder
import app.rows.RowItemContent
import app.selection.ColorSelector
import app.snackbar.ToastQueue
import app.state.StateValue
import app.content.SubscriptionStatus
import app.style.ItemStyle
import app.subscription4.BuyPlan
import app.subscription4.DowngradePlan
import app.subscription4.SubscriptionViewModel
import app.subscription4.UpgradePlan
import app.text.TextMapping
import app.text.TextValue
import app.textinput.FieldState
import app.textinput.InputState
import app.textinput.LayoutState
import app.ui.dispatch.CursorAnimation
import app.ui.dispatch.ScrollBinding
import app.ui.dispatch.ScrollHolder
import collection.view.ItemCount
import io.ktor.client.engine.cio.Endpoint
import io.ktor.network.sockets.Connection
import io.ktor.network.sockets.InetSocketAddress
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.ComposeLambda
import vn.norsato.seenow.tv.domain.model.ScheduleProgramItem
import vn.norsato.seenow.tv.domain.model.subscription.Price
import vn.norsato.seenow.tv.domain.model.subscription.PriceWithPeriod
import vn.norsato.seenow.tv.domain.model.subscription.Product
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPeriod
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionStyle
import vn.norsato.seenow.tv.domain.model.subscription.Tier
import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription
import vn.norsato.seenow.tv.domain.model_v2.user_profile.UserProfileV2

/**
 * Shared callback holder; [kind] selects which action [invoke] performs with the captured values.
 */
@Suppress("UNCHECKED_CAST")
class ActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val kind: Int
) : (Any?) -> Any? {

    /**
     * Reorders its arguments into the slots kind 3 reads: entries first, the last-index counter
     * second, the binder third, the optional Bundle fourth and the navigated flag fifth.
     */
    constructor(
        navigated: Ref.BooleanRef,
        entries: ArrayList<*>,
        lastIndex: Ref.IntRef,
        binder: ItemBinder,
        args: Bundle?
    ) : this(entries, lastIndex, binder, args, navigated, 3)

    /**
     * Returns a Boolean for kind 0, whatever Endpoint.d returns for kind 7, and Unit for every
     * other kind.
     */
    override fun invoke(argument: Any?): Any? {
        when (kind) {
            // Frame step used by AnimateScrollLambda. The slots hold the animator, the pending
            // target ref, the target float ref, the spec and the keep-running flag, and the
            // argument is the current animated value.
            0 -> {
                val floatValue = argument as Float
                val animator = first as ScrollAnimator
                // Takes at most one queued delta from the animator's channel; null means nothing
                // new arrived during this frame.
                val delta = ScrollAnimator.drainChannel(animator.channel as ScrollChannel)
                if (delta != null) {
                    animator.trackDelta(delta)
                    val pendingRef = second as Ref.ObjectRef<ScrollTarget>
                    // Accumulates the new delta into the pending target, so later frames and the
                    // outer loop aim at the combined position.
                    val pending = pendingRef.element.plus(delta)
                    pendingRef.element = pending
                    val spec = fourth as ScrollSpec
                    // Converts the accumulated offset to the float the animation targets, reversed
                    // when the spec requires it.
                    val value = spec.reverseIfNeeded(spec.offsetToFloat(pending.offset))
                    (third as Ref.FloatRef).element = value
                    (fifth as Ref.BooleanRef).element = !ScrollMetrics.isNegligible(value - floatValue)
                }
                // Reports whether a delta was consumed. When one was, the keep-running flag is set
                // only if the new target differs non-negligibly from the current value, so a tiny
                // correction does not force another loop pass.
                return delta != null
            }
            // Adds one lazy-list item per element of the captured collection. Each item is keyed
            // and typed from that collection and rendered with the captured style, both focus
            // handles and the click callback.
            1 -> {
                val scope = argument as LazyListScope
                val keyLambda = KeyLambda(10)
                val items = first as ItemCount
                val count = items.size
                val key = IndexKeyLambda(2, keyLambda, items)
                val contentType = ContentTypeLambda(items, 2)
                val focus = third as FocusHandle
                val secondFocus = fourth as FocusHandle
                val onClick = fifth as (Any?, Any?) -> Any?
                val style = second as ItemStyle
                val content = RowItemContent(items, style, focus, secondFocus, onClick)
                scope.items(count, key, contentType, ComposeLambda(2039820996, content, true))
                return Unit
            }
            // Draws a text cursor after the node's own content, and skips the line entirely while
            // the blink alpha is zero.
            2 -> {
                val scope = argument as MetricsHolder
                // Content is drawn first, so the cursor line lands on top of it.
                scope.drawContent()
                val alpha = (first as CursorAnimation).cursorAlpha.value()
                if (alpha != 0.0f) {
                    val textValue = third as TextValue
                    // The selection is packed into a Long. Its upper 32 bits give the offset the
                    // cursor is drawn at, which is then mapped through the selector's offset
                    // mapping.
                    val offset = (textValue.selection shr 32).toInt()
                    val mappedOffset = (second as ColorSelector).mapOffset(offset)
                    val layoutResult = (fourth as FieldState).layoutResult()
                    // Without a layout result, the cursor falls back to a zero-sized rectangle at
                    // the origin.
                    val cursorRect = if (layoutResult != null) {
                        layoutResult.value.cursorRect(mappedOffset)
                    } else {
                        Bounds(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    // Stroke width is the cursor thickness in pixels rounded down, but never below
                    // 1.
                    val width = Math.floor(scope.toPx(LayoutState.cursorThickness).toDouble()).toFloat()
                        .coerceAtLeast(1.0f)
                    val halfWidth = width / 2
                    val left = cursorRect.left + halfWidth
                    val canvasScope = scope.canvasScope
                    // Clamps the line centre so the whole stroke stays inside the canvas. The
                    // canvas width comes from the float bits in the upper half of the packed size.
                    // For example, a stroke width of 3 on a 100 px canvas keeps x within 1.5 to
                    // 98.5.
                    val x = left.coerceAtMost(Float.fromBits((canvasScope.size() shr 32).toInt()) - halfWidth)
                        .coerceAtLeast(halfWidth)
                    // Odd line widths are centred on a half pixel so the line stays sharp
                    val lineX = if (width.toInt() % 2 == 1) {
                        // Example: width 3 and x 10.3 give 10.5; with width 2 the other branch
                        // rounds 10.3 to 10.
                        Math.floor(x.toDouble()).toFloat() + 0.5f
                    } else {
                        Math.rint(x.toDouble()).toFloat()
                    }
                    // Packs each endpoint with x in the upper 32 bits and y in the lower 32 bits,
                    // both as raw float bits. The mask stops the sign extension of a negative y's
                    // bits from overwriting x.
                    val start = (lineX.toRawBits().toLong() shl 32) or (cursorRect.top.toRawBits().toLong() and 0xffffffffL)
                    val end = (lineX.toRawBits().toLong() shl 32) or (cursorRect.bottom.toRawBits().toLong() and 0xffffffffL)
                    val canvas = canvasScope.drawParams.canvas
                    val paint = canvasScope.strokePaint()
                    // A non-null brush applies itself to the paint using alpha and the canvas
                    // size. Otherwise only the paint's alpha is set, after converting the native 0
                    // to 255 value for comparison.
                    val brush = fifth as PaintUpdater2?
                    if (brush != null) {
                        brush.applyTo(alpha, canvasScope.size(), paint)
                    } else {
                        val handle = paint as PaintHandleImpl
                        if ((handle.nativePaint as Paint).alpha / 255.0f != alpha) {
                            handle.setAlpha(alpha)
                        }
                    }
                    // Each remaining property is forced to a fixed value, and each setter runs
                    // only when the current value differs.
                    val paintImpl = paint as PaintHandleImpl
                    if (paintImpl.colorFilter != null) {
                        paintImpl.setColorFilter(null)
                    }
                    if (!PaintFlags.blendModeEquals(paintImpl.blendMode, 3)) {
                        paintImpl.setBlendMode(3)
                    }
                    val nativePaint = paintImpl.nativePaint as Paint
                    if (nativePaint.strokeWidth != width) {
                        paintImpl.setStrokeWidth(width)
                    }
                    if (nativePaint.strokeMiter != 4.0f) {
                        (paintImpl.nativePaint as Paint).strokeMiter = 4.0f
                    }
                    if (!PaintFlags.strokeCapEquals(paintImpl.strokeCap(), 0)) {
                        paintImpl.setStrokeCap(0)
                    }
                    if (!PaintFlags.strokeJoinEquals(paintImpl.strokeJoin(), 0)) {
                        paintImpl.setStrokeJoin(0)
                    }
                    if (null != null) {
                        (paintImpl.nativePaint as Paint).pathEffect = null
                    }
                    // The bitmap-filter flag is turned into a quality level of 1 or 0 before
                    // comparing.
                    if (!PaintFlags.filterQualityEquals(if (nativePaint.isFilterBitmap) 1 else 0, 1)) {
                        paintImpl.setFilterQuality(1)
                    }
                    canvas.drawLine(start, end, paint)
                }
                return Unit
            }
            // Restores schedule back-stack entries. It marks navigation as having happened, then
            // hands the binder the entry with the captured arguments and the run of entries
            // restored along with it.
            3 -> {
                val entry = argument as ScheduleEntry
                (fifth as Ref.BooleanRef).element = true
                val entries = first as ArrayList<Any?>
                // Entries are matched with equals via indexOf. A missing entry yields an empty
                // restored list and leaves the counter unchanged.
                val index = entries.indexOf(entry)
                val restored: List<Any?>
                if (index != -1) {
                    val lastIndex = second as Ref.IntRef
                    val start = lastIndex.element
                    val end = index + 1
                    // Takes the entries from the counter up to and including this one, then
                    // advances the counter past it. Example: counter 2 and index 4 give entries 2,
                    // 3 and 4 and a new counter of 5. If the counter is already beyond index + 1,
                    // subList throws.
                    restored = entries.subList(start, end)
                    lastIndex.element = end
                } else {
                    restored = emptyList()
                }
                val destination = entry.destination
                (third as ItemBinder).addEntry(destination, fourth as Bundle?, entry, restored)
                return Unit
            }
            // Fills a text input binding from the captured text value, mapping, change handler and
            // input state. The focus owner, text input owner and toolbar come from the holder's
            // node, and all three are null when there is no node.
            4 -> {
                val binding = argument as ScrollBinding
                val node = (second as ScrollHolder).node
                binding.textValue = first as TextValue
                binding.textMapping = third as TextMapping
                binding.changeHandler = fourth as ChangeHandler
                binding.inputState = fifth as InputState
                binding.focusOwner = node?.focusOwner
                binding.textInputOwner = node?.textInputOwner
                binding.toolbar = if (node != null) NodeLocals.currentValueOf(node, ScrollKeys.toolbar) else null
                return Unit
            }
            // Builds a menu list. The header item is always added first, then up to three sections
            // in the order first, second, third, each only when its collection is non-empty. All
            // sections share the same select callback.
            5 -> {
                val scope = argument as LazyListScope
                scope.item(content = HeaderItem.content)
                val collection = first as ItemCount
                val empty = collection.isEmpty()
                val onSelect = fifth as (Any?) -> Any?
                if (!empty) {
                    val focus = fourth as FocusHandle
                    // Only the first collection's section receives the focus handle.
                    val content = EnterTransition(focus, 3, collection, onSelect)
                    scope.item(content = ComposeLambda(-1662890343, content, true))
                }
                val secondList = second as ItemCount
                if (!secondList.isEmpty()) {
                    val content = MenuEntryItem(secondList, onSelect, 0)
                    scope.item(content = ComposeLambda(1253043472, content, true))
                }
                val thirdList = third as ItemCount
                if (!thirdList.isEmpty()) {
                    val content = MenuEntryItem(thirdList, onSelect, 1)
                    scope.item(content = ComposeLambda(-1094193391, content, true))
                }
                return Unit
            }
            // Forwards a completion cause, which may be null, together with the captured channels,
            // connection, endpoint and address to Endpoint.d, and returns its result.
            7 -> {
                val cause = argument as Throwable?
                val endpoint = fourth as Endpoint
                return Endpoint.d(
                    first as ByteReadChannel,
                    second as ByteWriteChannel,
                    third as Connection,
                    endpoint,
                    fifth as InetSocketAddress,
                    cause
                )
            }
            // Handles a schedule program selection. A live program plays at once. Otherwise a
            // blocked program shows one message, an unavailable one shows another, and only an
            // available one plays.
            8 -> {
                val item = argument as ScheduleProgramItem
                val channelViewModel = second as ChannelViewModel
                val isLive = item.isLive
                val fallback = ""
                val programId = item.id
                val onPlay = first as (Any?, Any?) -> Any?
                if (isLive) {
                    // A null channel id is replaced by the fallback, so onPlay always receives a
                    // non-null id.
                    val channelId = channelViewModel.currentChannel().channelId as String?
                    onPlay(channelId ?: fallback, programId)
                } else {
                    val isBlocked = item.isBlocked
                    val scope = third as CoroutineScope
                    val toastQueue = fourth as ToastQueue
                    val resources = fifth as Resources
                    if (isBlocked) {
                        // Messages are shown from coroutines launched on the captured scope, so
                        // this call does not wait for them.
                        scope.launch(block = ShowSecondaryMessage(toastQueue, resources))
                    } else if (!item.isAvailable) {
                        scope.launch(block = ShowResourceMessage(toastQueue, resources))
                    } else {
                        val channelId = channelViewModel.currentChannel().channelId as String?
                        onPlay(channelId ?: fallback, programId)
                    }
                }
                return Unit
            }
            else -> {
                // Handles every other kind, including 6. An empty related-content result shows a
                // message via the captured scope; otherwise the player state holder is hidden
                // before the content is passed to the callback.
                val content = argument as RelatedContent
                if (content.isEmpty()) {
                    val toastQueue = fourth as ToastQueue
                    val resources = fifth as Resources
                    (first as CoroutineScope).launch(block = ShowStringSuspend(toastQueue, resources))
                } else {
                    (second as PlayerStateHolder).setVisible(false)
                    (third as (Any?) -> Any?).invoke(content)
                }
                return Unit
            }
        }
    }
}
