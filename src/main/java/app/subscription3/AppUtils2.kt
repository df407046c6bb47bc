/*
 * Gathers shared helpers: two composables (a page column with focus-driven scrolling and an event
 * card), Modifier builders for gestures and clipping, database transaction and query helpers, a
 * channel factory, subtitle cue emission, a byte-unit splitter, polygon builders, coroutine result
 * handling and argument checks. The abstract class also sets a decoder contract in which decode
 * checks the buffer and then hands off to decodeBuffer. The composables keep no fields of their
 * own. Their state lives in remembered composer slots, read and written inside matched start/end
 * groups, and each registers a restart block that calls it again with the same arguments. Most
 * other helpers are pure functions of their arguments or act only on the objects passed in.
 */
package app.subscription3

import actions.StateFunction
import actions.StateLambda
import ads.AdPlayerCallback
import ads.AdStateCallback
import ads.AdStateListener
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.media3.exoplayer.ExoPlayer
import app.coroutine4.BuildersKt2
import app.coroutine4.CompletedExceptionally
import app.coroutine4.DispatchFailure
import app.coroutine4.HomePageBlockContentPaginationResponse
import callbacks.StateHandler
import cards.CardContentLambda
import channels.BufferOverflow
import channels.BufferedChannel
import channels.ChannelCapacity
import channels.ConflatedChannel
import clicks.DebouncedClick
import codec.InvalidDataException
import codec.TypedPayload
import collections.ListExtensions
import composeutil.ComposerHelpers
import continuations.BaseContinuationImpl
import corners.CornerShapes
import corners.DpCorner
import corners.RoundedShape
import database.Database
import database.SupportQuery
import database.TransactionElement
import decoder.MetadataInputBuffer
import draw.DrawModifiers
import effects.PlayerEffect
import fading.FadingContainers
import focus.FocusModifiers
import focus.FocusRequester
import focus.FocusRequesterFactory
import foundation.FocusGroupModifiers
import geometry.Rect
import gestures.LongPressGestureHandler
import gestures.PressGestureHandler
import helpers.SharedHelpers
import immutable.ImmutableList
import keyinput.KeyModifiers
import lambdas.ComposableLambdas
import layout.Arrangements
import layout.ColumnPolicies
import layout.PaddingModifiers
import lists.LazyListStates
import lists.StateAction
import material.TextComposables
import mime.MimeTypes
import node.NodeUpdaters
import pages.FocusScrollEffect
import pages.PageListContent
import player.listener.RemoveLikeContinuation
import pointer.PointerModifiers
import ranges.IntSpan
import recompose.EventCardRestart
import restart.PageContentRestart
import results.LookupResult
import roomutil.ConnectionBlock
import roomutil.ContextBlock
import runtime.Composer
import runtime.ComposerConstants
import runtime.ComposerImpl
import runtime.ComposerKt2
import runtime.ProductState
import schedule.ScheduleEvent
import scopes.ScopeCoroutine
import shapes.CornerRounding
import shapes.Polygon
import shapes.PolygonMath
import sqlite.SqlConnection
import starts.CoroutineStarts
import strings.StringConcat
import styles.CardStyle
import styles.CardStyles
import subtitles.CuesWithTiming
import subtitles.OutputOptions
import subtitles.Subtitle
import text.TextStyle
import textops.Prefixes
import textops.Substrings
import theme.ColorLocals
import theme.ThemeCards
import theme.ThemeColors
import theme.Typography
import theme.TypographyLocals
import ui.Colors
import ui.ComposedModifiers
import ui.Modifier2
import ui.ModifierCompanion
import unit.IntRect
import util.Assertions
import util.Consumer
import values.Dimensions
import values.Quantity
import java.nio.ByteBuffer
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Subclasses supply decodeBuffer, describe, computeOffset, lookup and release. Callers normally go
 * through decode, which validates the buffer before delegating.
 */
abstract class AppUtils2 {
    abstract fun describe(): String?

    abstract fun computeOffset(n: Int, l: Long, str: String?, i: Int): Long

    abstract fun lookup(str: String, str2: String): LookupResult?

    abstract fun decodeBuffer(inputBuffer: MetadataInputBuffer, byteBuffer: ByteBuffer?): RemoveLikeContinuation?

    open fun decode(inputBuffer: MetadataInputBuffer): RemoveLikeContinuation? {
        // The !! throws NullPointerException when the input buffer carries no data, before any
        // other check runs.
        val byteBuffer: ByteBuffer = inputBuffer.data!!
        // Requiring position 0, a backing array and array offset 0 means the backing array's index
        // 0 is the first payload byte, so decodeBuffer can index the array directly. A sliced or
        // direct buffer fails this check.
        Assertions.checkArgument(byteBuffer.position() == 0 && byteBuffer.hasArray() && byteBuffer.arrayOffset() == 0)
        return decodeBuffer(inputBuffer, byteBuffer)
    }

    abstract fun release()

    companion object {
        const val NO_FLAGS: Int = 0
        const val DEFAULT_FLAGS: Int = 0

        // Draws a column with the title (shown only while the column holds focus) above a fading
        // list of contents. The last parameter i carries per-argument change bits from the caller.
        // onLoadNewPage and onContentClick are handed to PageListContent together with the list's
        // last index and the shared scroll state.
        @JvmStatic
        fun PageContent(
            modifier: Modifier2,
            title: String,
            focusedContentId: String,
            contents: ImmutableList<*>,
            onContentClick: (String) -> Unit,
            onLoadNewPage: () -> Unit,
            composer: Composer,
            i: Int
        ) {
            val q: ComposerImpl = composer as ComposerImpl
            // Every group opened from here on must be closed in the same order. The matching
            // endRestartGroup below also returns the scope that receives the restart block.
            q.startRestartGroup(88145110)
            // Each argument has its own bit field in i. When the caller leaves a field at 0, the
            // composer is asked and the "changed" or "same" bit is set. For modifier that is 4 or
            // 2; for title, 32 or 16; and so on up to 131072 or 65536 for onLoadNewPage.
            var i1: Int =
                if ((i and 6) == 0) (if (q.changed(modifier)) 4 else 2) or i else i
            if ((i and 0x30) == 0) {
                i1 = i1 or (if (q.changed(title)) 32 else 16)
            }
            if ((i and 0x180) == 0) {
                i1 = i1 or (if (q.changed(focusedContentId)) 256 else 128)
            }
            if ((i and 0xc00) == 0) {
                i1 = i1 or (if (q.changedInstance(contents)) 2048 else 1024)
            }
            if ((i and 0x6000) == 0) {
                i1 = i1 or (if (q.changedInstance(onContentClick)) 16384 else 8192)
            }
            val i2: Int =
                if ((0x30000 and i) == 0) i1 or (if (q.changedInstance(onLoadNewPage)) 131072 else 65536) else i1
            // 74898 is 2+16+128+1024+8192+65536, the "same" bit of all six arguments with bit 0
            // clear. Only when every argument is reported unchanged, and the composer allows
            // skipping, is the whole body skipped.
            if ((0x12493 and i2) == 74898 && q.getSkipping()) {
                q.skipToGroupEnd()
            } else {
                // The value is captured by PageListContent below, which also receives
                // onLoadNewPage.
                val lastIndex: Int = ListExtensions.lastIndex(contents)
                q.startReplaceGroup(1849434622)
                // Reading EMPTY means this slot has never been written, so a value is created and
                // stored only on first composition. Later passes get the same stored object back.
                var focusedValue = q.rememberedValue()
                val empty = ComposerConstants.EMPTY
                if (focusedValue === empty) {
                    focusedValue = androidx.compose.runtime.d_2.i(false)
                    q.updateRememberedValue(focusedValue)
                }
                val focusedState: ProductState = focusedValue as ProductState
                // The result is compared with EMPTY exactly like a remembered slot, and the
                // factory instance is stored into it on first use.
                var focusRefs = ComposerHelpers.endAndRestartReplaceGroup(1849434622, q, false)
                if (focusRefs === empty) {
                    focusRefs = FocusRequesterFactory.INSTANCE
                    q.updateRememberedValue(focusRefs)
                }
                focusRefs as FocusRequesterFactory
                q.end(false)
                val state = FocusRequester()
                val nextFocusRequester = FocusRequester()
                // The same list state object goes to both the scroll effect and PageListContent,
                // so the effect scrolls the list that is drawn.
                val lazyListStateRememberLazyListState = LazyListStates.rememberLazyListState(q)
                q.startReplaceGroup(1849434622)
                var flagValue = q.rememberedValue()
                if (flagValue === empty) {
                    flagValue = androidx.compose.runtime.d_2.i(false)
                    q.updateRememberedValue(flagValue)
                }
                val flagState: ProductState = flagValue as ProductState
                q.end(false)
                // The two components of the second remembered state are read on every pass. Both
                // feed the scroll effect's keys.
                val show: Boolean = flagState.component1() as Boolean
                val settings = flagState.component2()
                q.startReplaceGroup(-1224400529)
                // (i2 and 0x380) == 256 is true when focusedContentId was reported changed.
                // Together with changes in show, contents, list state or settings, this forces a
                // new FocusScrollEffect to be stored instead of reusing the old one.
                val z: Boolean =
                    ((i2 and 0x380) == 256) or (q.changed(show) or q.changedInstance(contents)) or
                        q.changed(lazyListStateRememberLazyListState) or q.changed(settings)
                var effectBlock = q.rememberedValue()
                if (z || effectBlock === empty) {
                    effectBlock = FocusScrollEffect(
                        show,
                        contents,
                        lazyListStateRememberLazyListState,
                        settings,
                        focusedContentId,
                        null
                    )
                    q.updateRememberedValue(effectBlock)
                }
                val scrollEffect = effectBlock as (Any?, Any?) -> Any?
                q.end(false)
                // The effect is keyed on focusedContentId and contents, so it restarts when either
                // changes. The block it runs is the one remembered just above.
                ComposerKt2.launchedEffect(focusedContentId, contents, scrollEffect, q)
                q.startReplaceGroup(5004770)
                var focusHandler = q.rememberedValue()
                if (focusHandler === empty) {
                    // Both handlers close over the same focusedState. Focus changes and key events
                    // therefore act on the one flag that decides whether the title is drawn.
                    focusHandler = StateHandler(focusedState, 10)
                    q.updateRememberedValue(focusHandler)
                }
                val onFocusChange = focusHandler as (Any?) -> Unit
                q.end(false)
                val focusModifier: Modifier2 = FocusModifiers.onFocusChanged(modifier, onFocusChange)
                q.startReplaceGroup(5004770)
                var keyHandler = q.rememberedValue()
                if (keyHandler === empty) {
                    keyHandler = StateHandler(focusedState, 11)
                    q.updateRememberedValue(keyHandler)
                }
                val onKey = keyHandler as (Any?) -> Unit
                q.end(false)
                // The key handler wraps the focus-change modifier, which itself wraps the caller's
                // modifier. Padding and focusGroup are then applied outside both.
                val modifierE: Modifier2 = KeyModifiers.onKeyEvent(focusModifier, onKey)
                // 16 serves as both a padding value and the vertical spacing between column
                // children.
                val r = 16f
                val columnModifier = FocusGroupModifiers.focusGroup(
                    PaddingModifiers.padding(modifierE, 0.0f, 12f, 0.0f, r, 5)
                )
                val measurePolicy =
                    ColumnPolicies.columnMeasurePolicy(Arrangements.spacedBy(r), Colors.centerHorizontally, q, 6)
                // Node emission: the compound key hash, composition locals and materialized
                // modifier are all read before the node is started. They are then applied to the
                // node in this order.
                val compositeKeyHash: Int = java.lang.Long.hashCode(q.compoundKeyHash)
                val localMap = q.getCurrentCompositionLocalMap()
                val materialized = ComposedModifiers.materialize(q, columnModifier)
                val factory = NodeUpdaters.nodeFactory
                q.startReusableNode()
                // On first insertion a node is created from the factory. On recomposition the
                // existing node is reused and only updated.
                if (q.inserting) q.createNode(factory) else q.useNode()
                ComposerKt2.updateNode(NodeUpdaters.setMeasurePolicy, q, measurePolicy)
                ComposerKt2.updateNode(NodeUpdaters.setCompositionLocals, q, localMap)
                ComposerKt2.updateCompositeKeyHash(q, compositeKeyHash, NodeUpdaters.setCompositeKeyHash)
                ComposerKt2.applyNodeUpdate(q, NodeUpdaters.onNodeUpdate)
                ComposerKt2.updateNode(NodeUpdaters.setModifier, q, materialized)
                q.startReplaceGroup(602310808)
                // The title text exists only while focusedState is true, so the column loses that
                // child entirely when focus leaves.
                if (focusedState.value as Boolean) {
                    q.startReplaceGroup(-2144489828)
                    val typography = q.consume(TypographyLocals.localTypography) as Typography
                    q.end(false)
                    val permissionsGranted: TextStyle = TypographyLocals.toTextStyle(typography.title)
                    q.startReplaceGroup(-349599260)
                    val settings2 = q.consume(ColorLocals.localColors) as ThemeColors
                    q.end(false)
                    val textColor: Long = settings2.textColor
                    // (i2 shr 3) and 0xe moves title's change bits into the first-argument slot
                    // expected by text. For example, "changed" 32 becomes 4 and "same" 16 becomes
                    // 2.
                    TextComposables.text(
                        title, PaddingModifiers.paddingSymmetric(ModifierCompanion.INSTANCE, 56f, 0.0f, 2),
                        textColor, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, permissionsGranted, q, (i2 shr 3) and 0xe or 0x30, 0, 131064
                    )
                }
                q.end(false)
                FadingContainers.fadingContainer(
                    0.06f,
                    0.0f,
                    ComposableLambdas.rememberComposableLambda(
                        1667074323,
                        PageListContent(
                            state,
                            nextFocusRequester,
                            lazyListStateRememberLazyListState,
                            contents,
                            lastIndex,
                            onLoadNewPage,
                            focusedContentId,
                            onContentClick
                        ),
                        q
                    ),
                    q,
                    390,
                    2
                )
                // Closes the reusable node group opened by startReusableNode, after both children
                // have been emitted into it.
                q.end(true)
            }
            // When a scope is returned, its block re-invokes PageContent with the original
            // arguments and flags.
            val scope = q.endRestartGroup()
            scope?.block = PageContentRestart(
                modifier,
                title,
                focusedContentId,
                contents,
                onContentClick,
                onLoadNewPage,
                i
            )
        }

        // Wraps onClick in a DebouncedClick with 150L as its second argument, applied through a
        // composed modifier so its state is per call site.
        @JvmStatic
        fun debounceClick(modifier: Modifier2, onClick: () -> Unit): Modifier2 {
            return ComposedModifiers.composed(
                modifier, DebouncedClick(onClick, 150L, null, null)
            )
        }

        // Bits 1, 4 and 8 of flags null out onLongPress, onPressedChange and onTryLongPress
        // respectively. For example, flags 5 keeps only onTryLongPress. The handler's second slot
        // is always null.
        @JvmStatic
        fun onLongPressGesture(
            modifier: Modifier2, onLongPress: (() -> Unit)?,
            onPressedChange: (() -> Unit)?, onTryLongPress: (() -> Unit)?, flags: Int
        ): Modifier2 {
            var onLongPress: (() -> Unit)? = onLongPress
            var onPressedChange: (() -> Unit)? = onPressedChange
            var onTryLongPress: (() -> Unit)? = onTryLongPress
            if ((flags and 1) != 0) {
                onLongPress = null
            }
            if ((flags and 4) != 0) {
                onPressedChange = null
            }
            if ((flags and 8) != 0) {
                onTryLongPress = null
            }
            return PointerModifiers.detectLongPress(
                modifier,
                LongPressGestureHandler(onLongPress, null, onPressedChange, onTryLongPress)
            )
        }

        // Flag bit 8 drops onRelease. onPress is always passed through, and the handler's other
        // four slots are null.
        @JvmStatic
        fun onPressGesture(
            modifier: Modifier2, onPress: (() -> Unit)?,
            onRelease: (() -> Unit)?, flags: Int
        ): Modifier2 {
            var onRelease: (() -> Unit)? = onRelease
            if ((flags and 8) != 0) {
                onRelease = null
            }
            return PointerModifiers.detectPress(
                modifier, PressGestureHandler(
                    null, null, onPress, onRelease,
                    null, null
                )
            )
        }

        // Flag bits 4 and 8 replace topStart and bottomEnd with 0. The shape is built with a 0
        // first corner and radius second, and the clip is appended after the caller's modifier.
        @JvmStatic
        fun cornerRadiusFrom(
            modifier: Modifier2,
            radius: Float, topStart: Float, bottomEnd: Float, flags: Int
        ): Modifier2 {
            var topStart: Float = topStart
            var bottomEnd: Float = bottomEnd
            if ((flags and 4) != 0) {
                topStart = 0f
            }
            if ((flags and 8) != 0) {
                bottomEnd = 0f
            }
            return modifier.then(
                DrawModifiers.clip(
                    ModifierCompanion.INSTANCE,
                    RoundedShape(
                        DpCorner(0f),
                        DpCorner(
                            radius
                        ),
                        DpCorner(bottomEnd),
                        DpCorner(topStart)
                    )
                )
            )
        }

        // Clips to CornerShapes.rounded(f), appended after the incoming modifier so earlier
        // modifiers are not clipped.
        @JvmStatic
        fun cornerRadius(modifier: Modifier2, f: Float): Modifier2 {
            return modifier.then(
                DrawModifiers.clip(
                    ModifierCompanion.INSTANCE,
                    CornerShapes.rounded(f)
                )
            )
        }

        // Same chain as cornerRadius, but with CornerShapes.defaultShape and no size argument.
        @JvmStatic
        fun clipZeroRadius(modifier: Modifier2): Modifier2 {
            return modifier.then(
                DrawModifiers.clip(
                    ModifierCompanion.INSTANCE,
                    CornerShapes.defaultShape
                )
            )
        }

        // Clickable card that is fully opaque while focused and drawn at 0.6 alpha otherwise, with
        // 12 rounded corners. The content lambda receives the event and the focus state.
        @JvmStatic
        fun EventCard(
            modifier: Modifier2, event: ScheduleEvent, style: CardStyle, onClick: () -> Unit,
            composer: Composer, i: Int
        ) {
            val q: ComposerImpl = composer as ComposerImpl
            q.startRestartGroup(-2004092605)
            // modifier occupies bits 1-2 and event bits 4-5. The style slot is always marked with
            // 0x180 instead of asking the composer about it.
            val i2: Int =
                if ((i and 6) == 0) (if (q.changed(modifier)) 4 else 2) or i else i
            var i3: Int = (if ((i and 0x30) == 0) i2 or (if (q.changed(event)) 32 else 16) else i2) or 0x180
            if ((i and 0xc00) == 0) {
                i3 = i3 or (if (q.changedInstance(onClick)) 2048 else 1024)
            }
            val appliedStyle: CardStyle
            // 1170 is 2+16+128+1024: modifier, event, style and onClick are all reported "same".
            // Because 0x180 is forced in, the style slot always matches, so skipping depends only
            // on the other three.
            if ((i3 and 0x493) == 1170 && q.getSkipping()) {
                q.skipToGroupEnd()
                // When skipped, the style passed in is what the restart block captures.
                appliedStyle = style
            } else {
                appliedStyle = CardStyles.DEFAULT
                q.startReplaceGroup(1849434622)
                var focusedValue = q.rememberedValue()
                val empty = ComposerConstants.EMPTY
                if (focusedValue === empty) {
                    focusedValue = androidx.compose.runtime.d_2.i(false)
                    q.updateRememberedValue(focusedValue)
                }
                val focusedState: ProductState = focusedValue as ProductState
                q.end(false)
                val shapedModifier: Modifier2 = cornerRadius(SharedHelpers.applyCardStyle(modifier, appliedStyle), 12f)
                q.startReplaceGroup(5004770)
                var focusHandler = q.rememberedValue()
                // The remembered lambda sets focusedState when the card's focus changes. Because
                // it is stored once, the same instance is reused on every pass.
                if (focusHandler === empty) {
                    val eventResource = StateLambda(focusedState, 26)
                    q.updateRememberedValue(eventResource)
                    focusHandler = eventResource
                }
                val onFocusChange = focusHandler as (Any?) -> Unit
                q.end(false)
                // alpha is computed from focusedState on each pass, so reading the state here ties
                // a recomposition to focus changes.
                val cardModifier: Modifier2 = DrawModifiers.alpha(
                    FocusModifiers.onFocusChanged(shapedModifier, onFocusChange),
                    if (focusedState.value as Boolean) 1.0f else 0.6f
                )
                val border = appliedStyle.border(q)
                // (i3 shr 9) and 0xe moves onClick's change bits into the first-argument slot. For
                // example, 2048 becomes 4 and 1024 becomes 2.
                ThemeCards.clickableCard(
                    onClick, cardModifier, null, null,
                    appliedStyle.colors(q), appliedStyle.scale(q), border, null, null,
                    ComposableLambdas.rememberComposableLambda(
                        -1793439303,
                        CardContentLambda(3, event, focusedState),
                        q
                    ), q,
                    (i3 shr 9) and 0xe or 0x30000000, 396
                )
            }
            val scope = q.endRestartGroup()
            scope?.block = EventCardRestart(
                modifier,
                event,
                appliedStyle,
                onClick,
                i,
                6
            )
        }

        // Picks the context a database block should run in. In compatibility mode, inTransaction
        // selects the database's transaction context; otherwise the scope's context is used.
        // Outside compatibility mode the scope's context is returned regardless of inTransaction.
        @JvmStatic
        suspend fun transactionContext(db: Database, inTransaction: Boolean): CoroutineContext {
            val context: CoroutineContext
            if (db.inCompatibilityMode()) {
                if (coroutineContext[TransactionElement.KEY] != null) {
                    throw ClassCastException()
                }
                context = if (inTransaction) {
                    db.transactionContext
                } else {
                    db.coroutineScope.coroutineContext
                }
            } else {
                context = db.coroutineScope.coroutineContext
            }
            return context
        }

        // Runs d against the database and returns its result. Both flags are forwarded to
        // whichever block type is built.
        @JvmStatic
        suspend fun runInTransaction(
            d: (Any?) -> Any?, caller: Database,
            isReadOnly: Boolean, inTransaction: Boolean
        ): Any? {
            // Only when the database is in compatibility mode, open and already inside a
            // transaction does the block run on a borrowed connection. It does not switch
            // coroutine context in that case.
            if (caller.inCompatibilityMode() && caller.isOpenInternal() && caller.isInTransaction()) {
                val queryContext = ConnectionBlock(
                    null,
                    d,
                    caller, inTransaction, isReadOnly
                )
                return caller.useConnection(isReadOnly, queryContext)
            }
            // The context is resolved before the block is built, so any exception from
            // transactionContext surfaces before d runs.
            val transactionCtx: CoroutineContext = transactionContext(caller, inTransaction)
            val contextBlock = ContextBlock(null, d, caller, isReadOnly, inTransaction)
            return BuildersKt2.withContext(transactionCtx, contextBlock)
        }

        // Flag bit 1 forces capacity 0 and bit 2 forces SUSPEND, overriding the passed values. The
        // special capacities -2, -1, 0 and Int.MAX_VALUE are matched first.
        @JvmStatic
        fun createChannel(capacity: Int, flags: Int, onBufferOverflow: BufferOverflow): BufferedChannel {
            var capacity: Int = capacity
            var onBufferOverflow: BufferOverflow = onBufferOverflow
            if ((flags and 1) != 0) {
                capacity = 0
            }
            if ((flags and 2) != 0) {
                onBufferOverflow = BufferOverflow.SUSPEND
            }
            // Example: capacity 5 with DROP_OLDEST reaches the else branch and returns
            // ConflatedChannel(5, DROP_OLDEST). Capacity 5 with SUSPEND gives BufferedChannel(5).
            // With -2 and DROP_LATEST the result is ConflatedChannel(1, DROP_LATEST).
            return when (capacity) {
                -2 -> {
                    // BUFFERED
                    if (onBufferOverflow === BufferOverflow.SUSPEND) {
                        BufferedChannel(ChannelCapacity.DEFAULT, null)
                    } else {
                        ConflatedChannel(1, onBufferOverflow, null)
                    }
                }

                -1 -> {
                    // CONFLATED
                    if (onBufferOverflow !== BufferOverflow.SUSPEND) {
                        // Only SUSPEND is accepted here. It is then swapped for DROP_OLDEST, so
                        // every conflated channel made this way holds one element and drops the
                        // older one.
                        throw IllegalArgumentException("CONFLATED capacity cannot be used with non-default onBufferOverflow")
                    }
                    onBufferOverflow = BufferOverflow.DROP_OLDEST
                    ConflatedChannel(1, onBufferOverflow, null)
                }

                0 -> {
                    // RENDEZVOUS
                    if (onBufferOverflow === BufferOverflow.SUSPEND) {
                        BufferedChannel(0, null)
                    } else {
                        // A rendezvous capacity with a dropping policy becomes a one-slot
                        // conflated channel, since a zero-size buffer has nothing to drop from.
                        ConflatedChannel(1, onBufferOverflow, null)
                    }
                }

                Int.MAX_VALUE -> {
                    // UNLIMITED
                    BufferedChannel(Int.MAX_VALUE, null)
                }

                else -> {
                    if (onBufferOverflow === BufferOverflow.SUSPEND) {
                        BufferedChannel(capacity, null)
                    } else {
                        ConflatedChannel(capacity, onBufferOverflow, null)
                    }
                }
            }
        }

        /** Emits the cues from [options]'s start time on and, if asked, the earlier ones after them. */
        @JvmStatic
        fun emitCuesInRange(
            subtitle: Subtitle, options: OutputOptions,
            output: Consumer<CuesWithTiming>
        ) {
            val eventTimeUs: Long = options.startTimeUs
            var index = 0
            var startIndex: Int
            // With the sentinel start time every event index is emitted from 0, and the
            // partial-cue step below is skipped.
            if (eventTimeUs == -9223372036854775807L) {
                startIndex = 0
            } else {
                startIndex = subtitle.getNextEventTimeIndex(eventTimeUs)
                // -1 means no later event, so startIndex moves past the end. The forward loop then
                // emits nothing.
                if (startIndex == -1) {
                    startIndex = subtitle.getEventTimeCount()
                }
                // Steps back one when an event sits exactly at the start time, so that event is
                // emitted whole rather than split.
                if (startIndex > 0 && subtitle.getEventTime(startIndex - 1) == eventTimeUs) {
                    startIndex--
                }
            }
            var emittedPartial = false
            // Emits the cues already active at the start time, trimmed to end at the next event.
            // Example: events 0, 1000, 2000, 3000, start 1500, next index 2 gives a cue at 1500
            // lasting 500.
            if (eventTimeUs != -9223372036854775807L && startIndex < subtitle.getEventTimeCount()) {
                val cues = subtitle.getCues(eventTimeUs)
                val eventTime: Long = subtitle.getEventTime(startIndex)
                if (!cues.isEmpty()) {
                    val eventTimeUs2: Long = options.startTimeUs
                    if (eventTimeUs2 < eventTime) {
                        output.accept(CuesWithTiming(cues, eventTimeUs2, eventTime - eventTimeUs2))
                        emittedPartial = true
                    }
                }
            }
            // Emits every event from startIndex to the end, each lasting until the following
            // event.
            var j3 = startIndex
            while (j3 < subtitle.getEventTimeCount()) {
                emitCueAtEvent(subtitle, j3, output)
                j3++
            }
            // With outputAllCues, earlier events follow afterwards. In the example, startIndex
            // drops to 1, index 0 is emitted, and the cut-off part goes out as a cue at 1000
            // lasting 500.
            if (options.outputAllCues) {
                if (emittedPartial) {
                    startIndex--
                }
                while (index < startIndex) {
                    emitCueAtEvent(subtitle, index, output)
                    index++
                }
                if (emittedPartial) {
                    output.accept(
                        CuesWithTiming(
                            subtitle.getCues(eventTimeUs),
                            subtitle.getEventTime(startIndex),
                            eventTimeUs - subtitle.getEventTime(startIndex)
                        )
                    )
                }
            }
        }

        // Emits the cues active at event i, lasting until event i+1. It emits nothing when those
        // cues are empty.
        @JvmStatic
        fun emitCueAtEvent(subtitle: Subtitle, i: Int, output: Consumer<CuesWithTiming>) {
            val eventTimeUs: Long = subtitle.getEventTime(i)
            val cues = subtitle.getCues(eventTimeUs)
            if (cues.isEmpty()) {
                return
            }
            // Non-empty cues at the last event have no end time to measure against, so this throws
            // IllegalStateException.
            if (i == subtitle.getEventTimeCount() - 1) {
                throw IllegalStateException()
            }
            val j2: Long = subtitle.getEventTime(i + 1) - subtitle.getEventTime(i)
            // A zero or negative gap, which happens when two event times are equal, produces no
            // output.
            if (j2 > 0L) {
                output.accept(
                    CuesWithTiming(
                        cues,
                        eventTimeUs,
                        j2
                    )
                )
            }
        }

        /** Splits the buffer into units, each led by a header byte and an optional 7-bit-group size. */
        @JvmStatic
        fun parseBoxes(buffer: ByteBuffer): ArrayList<TypedPayload> {
            // Reading through a read-only view leaves the caller's buffer position and limit
            // untouched. Every returned payload is a read-only view sharing its content.
            val byteBuffer: ByteBuffer = buffer.asReadOnlyBuffer()
            val arrayList: ArrayList<TypedPayload> = ArrayList()
            while (byteBuffer.hasRemaining()) {
                val b = byteBuffer.get()
                // Example header 0x12 (binary 00010010): type is 0x12 shr 3 and 15 = 2, bit 2 is
                // clear so no extra byte is skipped, and bit 1 is set so a size follows.
                val type: Int = b.toInt() shr 3 and 15
                // When bit 2 is set, one following byte is consumed and discarded.
                if ((b.toInt() shr 2 and 1) != 0) {
                    byteBuffer.get()
                }
                var size: Int
                if ((b.toInt() shr 1 and 1) != 0) {
                    size = 0
                    for (shift in 0 until 8) {
                        val next = byteBuffer.get()
                        // Each size byte adds its low 7 bits at the next 7-bit position until a
                        // byte with the top bit clear, for at most 8 bytes. Example: 0x96 then
                        // 0x01 gives 22 + (1 shl 7) = 150.
                        size = size or ((next.toInt() and 127) shl shift * 7)
                        if ((next.toInt() and 128) == 0) {
                            break
                        }
                    }
                } else {
                    // Without a size, the unit takes everything left, so it is always the final
                    // entry.
                    size = byteBuffer.remaining()
                }
                val dup = byteBuffer.duplicate()
                // The duplicate is limited to this unit's bytes. The main buffer then jumps past
                // them to the next header; a size larger than what remains throws from limit or
                // position.
                dup.limit(byteBuffer.position() + size)
                arrayList.add(TypedPayload(type, dup))
                byteBuffer.position(byteBuffer.position() + size)
            }
            return arrayList
        }

        // Builds an AdPlayerCallback that is kept across recompositions and rebuilt only when the
        // Context changes. It also ties a disposable effect to the callback's loader and the
        // player.
        @JvmStatic
        fun rememberAdPlayer(
            player: ExoPlayer, onContentResumeFromAd: () -> Unit,
            onAdProgress: (Any?, Any?, Any?, Any?) -> Unit, onAdError: (Any?, Any?) -> Unit,
            onAdBreakProgress: (Any?, Any?, Any?, Any?) -> Unit, onAdLoaded: (Any?, Any?, Any?) -> Unit,
            onAdStarted: (Any?, Any?) -> Unit,
            onAdCompleted: (Any?, Any?) -> Unit, onAdSkipped: (Any?, Any?) -> Unit, composer: Composer
        ): AdPlayerCallback {
            val q: ComposerImpl = composer as ComposerImpl
            q.startReplaceGroup(480875060)
            val empty = ComposerConstants.EMPTY
            val context: Context =
                q.consume(AndroidCompositionLocals_androidKt.b) as Context
            // Each handler is passed through d_2.k with the composer. The callback is built from
            // these results rather than from the raw lambdas, which is why handler changes alone
            // do not rebuild it.
            val progressState = androidx.compose.runtime.d_2.k(onAdProgress, q)
            val breakProgressState = androidx.compose.runtime.d_2.k(onAdBreakProgress, q)
            val errorState = androidx.compose.runtime.d_2.k(onAdError, q)
            val loadedState = androidx.compose.runtime.d_2.k(onAdLoaded, q)
            val startedState = androidx.compose.runtime.d_2.k(onAdStarted, q)
            val completedState = androidx.compose.runtime.d_2.k(onAdCompleted, q)
            val skippedState = androidx.compose.runtime.d_2.k(onAdSkipped, q)
            val resumeState = androidx.compose.runtime.d_2.k(onContentResumeFromAd, q)
            q.startReplaceGroup(5004770)
            val f: Boolean = q.changed(context)
            var adPlayerCallback = q.rememberedValue()
            // The callback is rebuilt only when the consumed Context changes or the slot is empty.
            if (f || adPlayerCallback === empty) {
                val created = AdPlayerCallback(
                    context,
                    StateAction(resumeState, 23),
                    AdStateCallback(progressState, 1),
                    AdStateListener(errorState, 3),
                    AdStateCallback(breakProgressState, 0),
                    StateFunction(loadedState, 7),
                    AdStateListener(startedState, 0),
                    AdStateListener(completedState, 1),
                    AdStateListener(skippedState, 2)
                )
                q.updateRememberedValue(created)
                adPlayerCallback = created
            }
            val callback: AdPlayerCallback =
                adPlayerCallback as AdPlayerCallback
            q.end(false)
            // The loader is read from the callback on every pass and serves as one of the
            // disposable effect's keys.
            val loader = callback.loader
            q.startReplaceGroup(-1633490746)
            // A new PlayerEffect is stored whenever the callback or the player instance changes,
            // so the effect never holds a stale pair.
            val adErrorEvent =
                q.changed(callback) or q.changedInstance(player)
            var effect = q.rememberedValue()
            if (adErrorEvent || effect === empty) {
                effect = PlayerEffect(14, callback, player)
                q.updateRememberedValue(effect)
            }
            val disposableEffect = effect as (Any?) -> Any?
            q.end(false)
            // Keyed on loader and player: when either changes, the previous effect is disposed
            // before the new block runs.
            ComposerKt2.disposableEffect(loader, player, disposableEffect, q)
            // Closes the replace group opened at the start of the function.
            q.end(false)
            return callback
        }

        /** Extracts a 5-bit unsigned integer from `i`, starting at `offset`. */
        @JvmStatic
        fun getBitField(i: Int, offset: Int): Int {
            // Example: i = 100 (binary 1100100), offset 2 gives 100 shr 2 = 25, and 25 and 31 =
            // 25.
            return i shr offset and 31
        }

        /** Extracts a 5-bit unsigned integer from `i`, starting at `offset`. */
        @JvmStatic
        fun readFiveBits(i: Int, offset: Int): Int {
            // Example: i = 992, offset 5 gives 992 shr 5 = 31, and 31 and 31 = 31.
            return i shr offset and 31
        }

        /** Returns whether `uri` is a `content` URI of the `media` authority. */
        @JvmStatic
        fun isMediaStoreUri(uri: Uri?): Boolean {
            // A null uri gives false. Both comparisons are exact, so "Content" or "Media" in a
            // different case do not match.
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        @JvmStatic
        fun isWhitespaceOrSpace(c: Char): Boolean {
            // isSpaceChar also accepts Unicode space separators such as the no-break space, which
            // isWhitespace rejects.
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        // Identical characters are equal whatever ignoreCase is. With ignoreCase, characters are
        // compared by upper case and then by the lower case of those upper forms, so 'a' and 'A'
        // are equal. Without it, any difference gives false.
        @JvmStatic
        fun equalsIgnoreCaseChar(char1: Char, char2: Char, ignoreCase: Boolean): Boolean {
            var result: Boolean = true
            if (char1 == char2) {
                return true
            }
            if (!ignoreCase) {
                result = false
            } else {
                val charUpper1: Char = Character.toUpperCase(char1)
                val charUpper2: Char = Character.toUpperCase(char2)
                if (charUpper1 != charUpper2) {
                    // Comparing lower cases of the upper forms also matches characters whose upper
                    // cases differ but fold to the same lower case.
                    return Character.toLowerCase(charUpper1) == Character.toLowerCase(
                        charUpper2
                    )
                }
            }
            return result
        }

        // Both assertions run before the query, so a call from the main thread or inside a
        // suspending transaction fails before touching the database. The caller owns and must
        // close the returned Cursor.
        @JvmStatic
        fun queryCursor(db: Database, query: SupportQuery): Cursor {
            db.assertNotMainThread()
            db.assertNotSuspendingTransaction()
            return db.getOpenHelper().writableDatabase.query(query)
        }

        // Throws InvalidDataException when b is true and returns normally otherwise.
        @JvmStatic
        @Throws(InvalidDataException::class)
        fun failIf(b: Boolean) {
            if (b) {
                throw InvalidDataException()
            }
        }

        @JvmStatic
        fun clearLength(color: Dimensions) {
            // Sets the length to Quantity.ZERO. clearBounds and clearOffset do the same for bounds
            // and offset.
            color.setLength(Quantity.ZERO)
        }

        @JvmStatic
        fun clearBounds(color: Dimensions) {
            color.setBounds(Quantity.ZERO)
        }

        @JvmStatic
        fun clearOffset(color: Dimensions) {
            color.setOffset(Quantity.ZERO)
        }

        // Drops every trigger whose name starts with "room_fts_content_sync_". Other triggers are
        // left in place.
        @JvmStatic
        fun dropFtsSyncTriggers(connection: SqlConnection) {
            val listCreateListBuilder = android.support.v4.media.session.s_2.q()
            // All trigger names are collected first, and use closes the statement before any DROP
            // runs, so no schema change happens while the query is still stepping.
            connection.prepare("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { statement ->
                while (statement.step()) {
                    listCreateListBuilder.add(
                        statement.getText(0)
                    )
                }
            }
            for (str in android.support.v4.media.session.s_2.o(listCreateListBuilder)) {
                if (Prefixes.startsWith(
                        str as String,
                        "room_fts_content_sync_",
                        false
                    )
                ) {
                    // IF EXISTS keeps the drop from failing when a trigger named in the list is
                    // already gone.
                    SharedHelpers.execSql(connection, "DROP TRIGGER IF EXISTS $str")
                }
            }
        }

        // A blank url gives null. Otherwise the extension is looked up in MimeTypes.EXTENSION_MAP
        // first and in the platform MimeTypeMap second, and null is returned when neither knows
        // it.
        @JvmStatic
        fun guessMimeType(url: String): String? {
            val blank: Boolean = Substrings.isBlank(url)
            var result: String? = null
            if (blank) {
                return null
            }
            // The fragment is cut first, then the query. For example, "a/b/photo.JPG?x=1#top"
            // becomes "a/b/photo.JPG".
            val path: String = Substrings.substringBefore(Substrings.substringBefore(url, '#'), '?')
            // Takes the last path segment, then the text after its last dot, so "photo.JPG" gives
            // "JPG". A segment without a dot gives "", which the blank check turns into null.
            val str: String = Substrings.substringAfterLast('.', Substrings.substringAfterLast('/', path, path), "")
            if (!Substrings.isBlank(str)) {
                // Lowercasing with Locale.ROOT makes "JPG" and "jpg" hit the same map entry under
                // any default locale.
                val lowerCase: String = str.lowercase(Locale.ROOT)
                val mimeType: String? = MimeTypes.EXTENSION_MAP[lowerCase] as String?
                result = mimeType ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(lowerCase)
            }
            return result
        }

        // Math.round on floats rounds halves toward positive infinity, so 2.5 becomes 3 and -2.5
        // becomes -2.
        @JvmStatic
        fun toIntRect(c: Rect): IntRect {
            return IntRect(
                Math.round(c.left),
                Math.round(c.top),
                Math.round(c.right),
                Math.round(c.bottom)
            )
        }

        /** Builds a star whose outer vertices lie on the unit circle and inner vertices at [innerRadius]. */
        @JvmStatic
        fun createStarShape(
            i: Int, innerRadius: Float,
            rounding: CornerRounding
        ): Polygon {
            // innerRadius must lie strictly between 0 and 1, the fixed outer radius.
            if (innerRadius <= 0.0f) {
                throw IllegalArgumentException("Star radii must both be greater than 0")
            }
            if (innerRadius >= 1.0f) {
                throw IllegalArgumentException("innerRadius must be less than radius")
            }
            // Each of the i points adds one outer and one inner vertex of two floats each, so a
            // five-point star uses 20 floats and has 10 vertices.
            val fArr = FloatArray(i * 4)
            var i3 = 0
            var i2 = 0
            while (i2 < i) {
                // The angle step is pi/i. Outer vertex k lies at 2k steps and inner vertex k at
                // 2k+1, so for i = 5 they alternate every 36 degrees starting from 0.
                val e2: Float = PolygonMath.FLOAT_PI / i
                val e3: Long = PolygonMath.radialToCartesian(1.0f, 2 * e2 * i2)
                fArr[i3] = Points.x(e3) + 0.0f
                fArr[i3 + 1] = Points.y(e3) + 0.0f
                val e4: Long = PolygonMath.radialToCartesian(innerRadius, e2 * (i2 * 2 + 1))
                val i4 = i3 + 3
                fArr[i3 + 2] = Points.x(e4) + 0.0f
                i3 += 4
                fArr[i4] = Points.y(e4) + 0.0f
                i2++
            }
            return PolygonFactory.createFromVertices(
                fArr,
                rounding,
                null,
                0.0f,
                0.0f
            )
        }

        @JvmStatic
        fun createPolygon(numVertices: Int, flags: Int): Polygon {
            // Flag bit 1 substitutes 8 vertices for numVertices, and fewer than 3 vertices throws.
            val numVertices3: Int = if ((flags and 1) != 0) 8 else numVertices
            if (numVertices3 < 3) {
                throw IllegalArgumentException("Circle must have at least three vertices")
            }
            // The radius is 1/cos(pi/n), which puts each edge midpoint at distance 1 from the
            // centre. For n = 8, cos(22.5 degrees) is about 0.9239, giving about 1.0824.
            val radius: Float = 1.0f / Math.cos((PolygonMath.FLOAT_PI / numVertices3).toDouble()).toFloat()
            return PolygonFactory.createRegular(
                numVertices3,
                radius,
                0.0f,
                0.0f,
                CornerRounding(1.0f, 2),
                null
            )
        }

        /** Builds a rectangle [size] wide and one unit tall, centered on the origin. */
        @JvmStatic
        fun createRoundedSquare(
            size: Float,
            rounding: CornerRounding,
            list: List<*>?
        ): Polygon {
            // Corners run from (+w, +0.5) to (-w, +0.5), (-w, -0.5) and (+w, -0.5), where w is
            // size/2. For size 2 the x values are plus or minus 1.
            val f2: Float = 1.0f / 2
            val f3: Float = size / 2
            val fArr = floatArrayOf(
                f3 + 0.0f,
                f2 + 0.0f,
                0.0f - f3,
                f2 + 0.0f,
                0.0f - f3,
                0.0f - f2,
                f3 + 0.0f,
                0.0f - f2
            )
            return PolygonFactory.createFromVertices(
                fArr,
                rounding,
                list,
                0.0f,
                0.0f
            )
        }

        // Starts block undispatched with receiver and coroutine and turns its outcome into the
        // value the caller sees. That is a result, COROUTINE_SUSPENDED, or a thrown exception.
        @JvmStatic
        fun runSuspendBlock(
            coroutine: ScopeCoroutine, alwaysRethrow: Boolean,
            receiver: ScopeCoroutine, block: (Any?, Any?) -> Any?
        ): Any? {
            var bQ: Any?
            try {
                // A block that is not a BaseContinuationImpl is started through
                // CoroutineStarts.startWrapped, while a BaseContinuationImpl is invoked directly.
                bQ = if (block !is BaseContinuationImpl) {
                    CoroutineStarts.startWrapped(
                        block,
                        receiver,
                        coroutine
                    )
                } else {
                    block.invoke(receiver, coroutine)
                }
            } catch (failure: DispatchFailure) {
                // A DispatchFailure completes the coroutine exceptionally with the wrapped cause,
                // then throws that cause, not the wrapper.
                val th2: Throwable = failure.failure
                coroutine.makeCompleting(
                    CompletedExceptionally(false, th2)
                )
                throw th2
            } catch (e2: Throwable) {
                // Any other exception becomes an exceptional result, so it passes through the
                // completion logic below instead of escaping here.
                bQ = CompletedExceptionally(false, e2)
            }
            if (bQ === COROUTINE_SUSPENDED) {
                return COROUTINE_SUSPENDED
            }
            // When the coroutine is still waiting on children, the caller gets COROUTINE_SUSPENDED
            // and the final value arrives later.
            val o2: Any? = coroutine.makeCompletingOnce(bQ)
            if (o2 === BuildersKt2.completingWaitingChildren) {
                return COROUTINE_SUSPENDED
            }
            coroutine.afterCompletionUndispatched()
            // An exceptional completion is rethrown. The exception is a
            // HomePageBlockContentPaginationResponse for this same coroutine with alwaysRethrow
            // false; then the block's own outcome is returned or its cause thrown.
            if (o2 is CompletedExceptionally) {
                if (!alwaysRethrow) {
                    val cause: Throwable = o2.cause
                    if (cause is HomePageBlockContentPaginationResponse && cause.coroutine === coroutine) {
                        if (bQ is CompletedExceptionally) {
                            throw bQ.cause
                        }
                        return bQ
                    }
                }
                throw o2.cause
            }
            // A normal completion is unboxed from the coroutine's internal state form before being
            // returned.
            return BuildersKt2.unboxState(o2)
        }

        @JvmStatic
        fun thenIf(
            modifier: Modifier2, condition: Boolean,
            then: Modifier2
        ): Modifier2 {
            // When condition is false, ModifierCompanion.INSTANCE is appended instead of then.
            return thenOrElse(modifier, condition, then, ModifierCompanion.INSTANCE)
        }

        @JvmStatic
        fun thenOrElse(
            modifier: Modifier2, condition: Boolean, ifTrueModifier: Modifier2,
            ifFalseModifier: Modifier2
        ): Modifier2 {
            // The chosen modifier is always appended after the incoming one, never before it.
            return modifier.then(if (!condition) ifFalseModifier else ifTrueModifier)
        }

        @JvmStatic
        fun checkNotNull(obj: Any?) {
            // Dereferencing with !! throws NullPointerException for null. The class lookup only
            // forces that dereference.
            obj!!.javaClass
        }

        @JvmStatic
        fun checkState(b: Boolean) {
            if (!b) {
                throw IllegalStateException()
            }
        }

        @JvmStatic
        fun checkRadix(i: Int) {
            // Accepts radixes 2 through 36 inclusive. For example, 37 fails with a message ending
            // in the range 2..36.
            if (2 > i || i >= 37) {
                throw IllegalArgumentException(
                    StringConcat.buildAround(
                        i,
                        "radix ",
                        " was not in valid range "
                    ).append(
                        IntSpan(2, 36, 1)
                    ).toString()
                )
            }
        }

        @JvmStatic
        fun checkIndex(n: Int, n1: Int) {
            // Valid element indexes run from 0 to size minus 1, so an index equal to the size
            // fails.
            if (n < 0 || n >= n1) {
                throw IndexOutOfBoundsException(
                    com.google.android.gms.internal.atv_ads_framework.a_2.g(n, n1, "index: ", ", size: ")
                )
            }
        }

        @JvmStatic
        fun checkRangeBounds(i: Int, i2: Int, i3: Int) {
            // Bounds are tested before order. For example, (5, 3, 2) throws
            // IndexOutOfBoundsException for toIndex exceeding size, even though fromIndex also
            // exceeds toIndex.
            if (i < 0 || i2 > i3) {
                throw IndexOutOfBoundsException(
                    StringConcat.buildPair("fromIndex: ", i, ", toIndex: ", i2, ", size: ").append(i3).toString()
                )
            }
            // An inverted range inside the bounds, such as (3, 1, 5), throws
            // IllegalArgumentException rather than IndexOutOfBoundsException.
            if (i > i2) {
                throw IllegalArgumentException(
                    com.google.android.gms.internal.atv_ads_framework.a_2.g(i, i2, "fromIndex: ", " > toIndex: ")
                )
            }
        }

        @JvmStatic
        fun checkPositionIndex(n: Int, n1: Int) {
            // Unlike checkIndex, an index equal to the size is accepted, since it names the
            // position just past the last element.
            if (n < 0 || n > n1) {
                throw IndexOutOfBoundsException(
                    com.google.android.gms.internal.atv_ads_framework.a_2.g(n, n1, "index: ", ", size: ")
                )
            }
        }
    }
}
