/*
 * Gathers Compose UI for a TV video player together with small helpers for packed 2D offsets,
 * index checks, list conversion, file cleanup, translation callbacks and database wrappers. The
 * player composables share one PlayerProgressState: TimeDisplay, ScrubberBar and PlayerTimeBar
 * read its position, scrub and live flags, and ScrubberBar turns D-pad keys into calls back into
 * it. PlayerSurface picks a view factory and bind/unbind actions for the chosen surface type and
 * hands them to AttachPlayerView, which ties the player to the view's lifetime in composition.
 * Offsets are stored as one Long with x's float bits in the high 32 bits and y's in the low 32,
 * and the arithmetic helpers unpack both halves, compute per component and pack again.
 */
package app.subscription3

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Matrix
import android.graphics.Paint
import android.util.LongSparseArray
import android.view.View
import android.view.translation.ViewTranslationResponse
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer
import androidx.tv.material3.Border
import androidx.tv.material3.Card
import androidx.tv.material3.CardBorder
import androidx.tv.material3.CardColors
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.CardScale
import androidx.tv.material3.Text
import app.codec.HorizontalSpacer
import app.codec.VerticalSpacer
import app.model.AspectRatio
import app.model.ButtonKind
import app.onboarding.StepInfo
import app.player.input.DPadKeyModifier
import app.player.view.ClearVideoSurfaceViewAction
import app.player.view.ClearVideoTextureViewAction
import app.player.view.CreateTextureViewFactory
import app.player.view.MultiActionLambda
import app.player.view.SetVideoSurfaceViewAction
import app.player.view.SetVideoTextureViewAction
import app.player.view.SurfaceViewFactory
import app.player3.PlayerProgressState
import app.player3.VideoPlayerTimeBarStyle
import app.player3.drawTimeBar
import app.ui.card.CardBadge
import app.ui.card.CardDescription
import app.ui.card.CardRating
import app.ui.card.CardStyleDefaults
import app.ui.card.CardSubtitle
import app.ui.card.EventTime
import app.ui.card.StudioLogo
import app.ui.theme.ContentCard
import app.ui.theme.LocalAppColorScheme
import app.ui.theme.appColors
import app.ui.theme.appTypography
import app.ui.theme.withAspectRatio
import java.io.FileNotFoundException
import java.io.IOException
import java.time.DateTimeException
import java.time.LocalDateTime
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.sqrt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.runBlocking

const val ZERO_A = 0

const val ZERO_B = 0

const val ZERO_C = 0

/**
 * Runs [block] on a blocking coroutine after clearing the current thread's interrupted flag.
 */
fun <T> awaitMainDispatch(
        block: suspend CoroutineScope.() -> T
): T {
        // Clearing any pending interrupt first keeps a stale interrupt from cancelling the
        // blocking wait below; the returned flag is discarded.
        Thread.interrupted()
        // runBlocking holds the calling thread until block finishes, then returns its value or
        // rethrows its exception; with EmptyCoroutineContext the block runs on an event loop on
        // this same thread.
        return runBlocking(EmptyCoroutineContext) {
                block()
        }
}

fun postDimensions(onResults: z8.e_2, width: Int, height: Int) {
        onResults.c(B8.d_2(z8.F_2(width, height)))
}

/**
 * Maps a stroke cap value to the matching [Paint.Cap], falling back to [Paint.Cap.BUTT].
 */
fun Int.toAndroidCap(): android.graphics.Paint.Cap =
        when {
            // Cases are tested top to bottom and the first match wins; a value matching none of
            // the three, such as 7, reaches the else branch.
            w0.y_2.q(this, 0) -> android.graphics.Paint.Cap.BUTT
            w0.y_2.q(this, 1) -> android.graphics.Paint.Cap.ROUND
            w0.y_2.q(this, 2) -> android.graphics.Paint.Cap.SQUARE
            else -> android.graphics.Paint.Cap.BUTT
        }

/**
 * Maps a stroke join value to the matching [Paint.Join], falling back to [Paint.Join.MITER].
 */
fun Int.toAndroidJoin(): android.graphics.Paint.Join =
        when {
            // Same ordering as toAndroidCap: unmatched values such as negatives end in the else
            // branch.
            w0.y_2.r(this, 0) -> android.graphics.Paint.Join.MITER
            w0.y_2.r(this, 1) -> android.graphics.Paint.Join.ROUND
            w0.y_2.r(this, 2) -> android.graphics.Paint.Join.BEVEL
            else -> android.graphics.Paint.Join.MITER
        }

/**
 * Returns this iterable itself if it already is an immutable list, otherwise a persistent list
 * with the same content.
 */
fun <T> Iterable<T>.toPersistentList(): j8.b_2<T> {
        // The cast is unchecked; any other iterable goes through asExtendedReadableList, so the
        // result can be a list built there rather than the receiver.
        return if (this is j8.b_2<*>) this as j8.b_2<T> else this.asExtendedReadableList()
}

/**
 * The receiver's c is read as an Instant and timeZone.a as a ZoneId, since those are the types
 * LocalDateTime.ofInstant takes; the result is wrapped in y8.v_2.
 */
fun y8.o_2.toLocalDateTime(timeZone: y8.z_2): y8.v_2 {
        try {
                return y8.v_2(LocalDateTime.ofInstant(c, timeZone.a))
        } catch (e: DateTimeException) {
                // LocalDateTime.ofInstant throws DateTimeException when the instant falls outside
                // LocalDateTime's supported range; callers see C2.S_2 built from that exception
                // instead.
                throw C2.S_2(e)
        }
}

/**
 * Tries three routes in order and stops at the first that yields a list: return the receiver
 * unchanged, ask a j8.c_2 for its c() result, or build a new list starting from k8.g_2.d.
 */
fun <T> Iterable<T>.asExtendedReadableList(): k8.a_2<T> {
        // The same instance is returned, so no elements are copied on this path.
        if (this is k8.a_2<*>) {
                return this as k8.a_2<T>
        }
        // A builder is turned into a list directly.
        val built = if (this is j8.c_2<*>) {
                (this as k8.d_2<T>).c() as k8.a_2<T>?
        } else {
                // Null here, or a null from c(), means falling through to building a fresh list
                // below.
                null
        }
        if (built != null) {
                return built
        }
        val empty = k8.g_2.d
        // A Collection is handed over in one call to b; any other iterable is added through a
        // builder, so sources without a known size still work, and an empty source gives a list
        // built from k8.g_2.d with nothing added.
        return if (this is Collection<*>) {
                empty.b(this as Collection<T>) as k8.a_2<T>
        } else {
                val builder = empty.c() as k8.d_2<T>
                builder.addAll(this)
                builder.c() as k8.a_2<T>
        }
}

/**
 * Event, rating, badge and text card.
 */
@Composable
fun PlayerActionButton(
        modifier: Modifier,
        title: String,
        onClick: () -> Unit,
        subtitle: String?,
        isLarge: Boolean = false,
        description: String?,
        rating: Float? = null,
        actionButtonKind: ButtonKind? = null,
        startTime: Long? = null,
        endTime: Long? = null,
        isLive: Boolean = false,
        colors: CardColors = CardStyleDefaults.colors(),
        border: CardBorder = CardStyleDefaults.border(),
) {
        // Event cards drop the subtitle even when one is given, because their slot shows EventTime
        // instead (see eventContent below).
        val subtitleContent: (@Composable () -> Unit)? =
                if (subtitle != null && actionButtonKind != ButtonKind.EVENT) {
                        { CardSubtitle(subtitle) }
                } else {
                        null
                }
        // The badge appears only on large cards.
        val badgeContent: (@Composable () -> Unit)? = if (isLarge) {
                { CardBadge() }
        } else {
                null
        }
        val ratingContent: (@Composable () -> Unit)? = if (rating != null) {
                { CardRating(rating) }
        } else {
                null
        }
        val descriptionContent: (@Composable () -> Unit)? = if (description != null) {
                { CardDescription(description) }
        } else {
                null
        }
        // startTime and endTime are passed to EventTime as they are, null included.
        val eventContent: (@Composable () -> Unit)? = if (actionButtonKind == ButtonKind.EVENT) {
                { EventTime(isLive, startTime, endTime) }
        } else {
                null
        }
        // Each slot is null when its input was absent; isCompact is always false here.
        ContentCard(
                modifier = modifier,
                title = title,
                colors = colors,
                border = border,
                onClick = onClick,
                eventContent = eventContent,
                subtitleContent = subtitleContent,
                badgeContent = badgeContent,
                descriptionContent = descriptionContent,
                ratingContent = ratingContent,
                isCompact = false,
        )
}


/** Packs two Float values into a Long. */
fun packFloats(val1: Float, val2: Float): Long {
        // toRawBits keeps the exact bit pattern, NaN payloads included, so unpacking gives back
        // the same floats.
        val v1 = val1.toRawBits().toLong()
        val v2 = val2.toRawBits().toLong()
        // The mask keeps sign extension of a negative Int out of the high half; for example 1.0f
        // (0x3F800000) and 2.0f (0x40000000) pack to 0x3F80000040000000, and -1.0f as val2 still
        // leaves val1's bits intact.
        return (v1 shl 32) or (v2 and 0xFFFFFFFF)
}

/**
 * Step display component.
 */
@Composable
fun StepRow(
        step: StepInfo,
        index: Int,
        isCompleted: Boolean,
) {
        Column {
                Image(
                        painter = painterResource(step.iconRes),
                        contentDescription = null,
                        modifier = Modifier.height(36.dp),
                )
                VerticalSpacer(6)
                // The zero-based index becomes a one-based number formatted into the string, so
                // index 0 shows 1.
                Text(
                        text = stringResource(2131952664, index + 1),
                        color = appColors().textPrimary,
                        style = appTypography().label,
                )
                VerticalSpacer(4)
                Text(
                        text = stringResource(step.titleRes),
                        color = appColors().textPrimary,
                        style = appTypography().caption,
                )
                // Completed steps leave out the trailing 16 dp gap.
                if (!isCompleted) {
                        VerticalSpacer(16)
                }
        }
}

@Composable
fun PlayerSurface(
        player: ExoPlayer,
        modifier: Modifier,
        surfaceType: Int,
        useController: Boolean,
) {
        // Only 1 and 2 are accepted; any other value throws during composition.
        when (surfaceType) {
                // SurfaceView output
                1 -> {
                        // This state is shared between the factory and the size callback, so the
                        // callback can reach the view the factory created.
                        val videoView = remember { mutableStateOf<View?>(null) }
                        // Keyed on useController, so changing that flag gives a new factory
                        // lambda.
                        val factory: (Context) -> View = remember(useController) {
                                SurfaceViewFactory(2, videoView, useController)
                        }
                        val videoCoroutine = rememberCoroutineScope()
                        // Keyed on the coroutine scope, which stays the same while this branch
                        // remains in composition.
                        val onSurfaceSizeChanged: (View) -> Unit = remember(videoCoroutine) {
                                MultiActionLambda(0, videoCoroutine, videoView)
                        }
                        // The remembered actions keep the same references across recompositions,
                        // so AttachPlayerView receives stable arguments.
                        val beforeSetSurface: (ExoPlayer, View) -> Unit = remember { SetVideoSurfaceViewAction }
                        val afterRemoveSurface: (ExoPlayer, View) -> Unit = remember { ClearVideoSurfaceViewAction }
                        AttachPlayerView(
                                player = player,
                                modifier = modifier,
                                factory = factory,
                                onBeforeSetPlayer = beforeSetSurface,
                                onReleaseView = afterRemoveSurface,
                                onAfterSetPlayer = onSurfaceSizeChanged,
                        )
                }

                // TextureView output
                2 -> {
                        // This path passes no onAfterSetPlayer, so AttachPlayerView's empty
                        // default is used.
                        val factory: (Context) -> View = remember { CreateTextureViewFactory }
                        val beforeSetSurface: (ExoPlayer, View) -> Unit = remember { SetVideoTextureViewAction }
                        val afterRemoveSurface: (ExoPlayer, View) -> Unit = remember { ClearVideoTextureViewAction }
                        AttachPlayerView(
                                player = player,
                                modifier = modifier,
                                factory = factory,
                                onBeforeSetPlayer = beforeSetSurface,
                                onReleaseView = afterRemoveSurface,
                        )
                }

                else -> {
                        throw IllegalArgumentException("Unrecognized surface type: $surfaceType")
                }
        }
}

@Composable
fun AttachPlayerView(
        player: ExoPlayer,
        modifier: Modifier,
        factory: (Context) -> View,
        onBeforeSetPlayer: (ExoPlayer, View) -> Unit,
        onReleaseView: (ExoPlayer, View) -> Unit,
        onAfterSetPlayer: (View) -> Unit = {},
) {
        // Holds the view AndroidView created; it stays null until update has run once.
        val valueOrNull = remember { mutableStateOf<View?>(null) }
        // A non-null onReset lets Compose reuse the view instead of discarding it; update stores
        // the view so that recomposition can start the effects below.
        AndroidView(
                factory = { factory(it) },
                modifier = modifier,
                onReset = {},
                update = { valueOrNull.value = it },
        )
        // On the first composition no view exists yet, so the effects begin only after update has
        // stored one.
        val view = valueOrNull.value ?: return
        // Runs onAfterSetPlayer once for each distinct view and player pair; disposal does
        // nothing.
        DisposableEffect(view, player) {
                onAfterSetPlayer(view)
                onDispose {}
        }
        // Binds on start and waits until the key pair changes or the composable leaves, then the
        // finally block unbinds the same pair, so release also happens on cancellation.
        LaunchedEffect(view, player) {
                onBeforeSetPlayer(player, view)
                try {
                        awaitCancellation()
                } finally {
                        onReleaseView(player, view)
                }
        }
}

@Composable
fun TimeDisplay(modifier: Modifier = Modifier, timeBarState: PlayerProgressState, isLive: Boolean) {
        if (isLive) {
                Row(modifier = modifier, horizontalArrangement = E.i_2.b, verticalAlignment = p0.c_2.C) {
                        // At the live edge only one image is shown; away from it the live label, a
                        // 4 dp gap and a different image appear.
                        if (timeBarState.isAtLiveEdge.value) {
                                Image(
                                        painter = painterResource(2131231621),
                                        contentDescription = null,
                                        modifier = modifier.width(52.dp).height(30.dp),
                                )
                        } else {
                                PlayerText(text = timeBarState.liveLabel())
                                HorizontalSpacer(4)
                                Image(
                                        painter = painterResource(2131231632),
                                        contentDescription = null,
                                        modifier = modifier.width(52.dp).height(30.dp),
                                )
                        }
                }
        } else {
                // While scrubbing, the left side shows the scrub target rather than the playback
                // position; both are followed by the total duration.
                val progressDisplay =
                        if (timeBarState.isScrubbing()) {
                                "${formatDuration(timeBarState.scrubPosition())} / ${
                                        formatDuration(
                                                timeBarState.duration()
                                        )
                                }"
                        } else {
                                "${timeBarState.positionText()} / ${formatDuration(timeBarState.duration())}"
                        }
                PlayerText(text = progressDisplay)
        }
}

@Composable
fun StudioCredit(
        modifier: Modifier,
        name: String,
        onClick: () -> Unit,
        studioName: String,
        logoRes: Int,
        colors: CardColors = CardStyleDefaults.colors(),
        border: CardBorder = CardDefaults.border(
                focusedBorder = Border(
                        border = BorderStroke(3.dp, LocalAppColorScheme.current.focusBorder),
                        shape = CircleShape,
                ),
        ),
) {
        // Tracks focus as reported below and switches the title between the primary and secondary
        // text colours.
        val (isImageReady, setImageReady) = remember { mutableStateOf(false) }
        val width = 144.dp
        Column(
                modifier = Modifier
                        .padding(start = 12.dp, top = 12.dp, end = 12.dp)
                        .onFocusChanged { setImageReady(it.isFocused) },
                horizontalAlignment = p0.c_2.I,
        ) {
                Card(
                        onClick = onClick,
                        modifier = Modifier.width(width).withAspectRatio(AspectRatio.R_1_1).then(modifier),
                        shape = CardDefaults.shape(shape = CircleShape),
                        colors = colors,
                        scale = CardScale.None,
                        border = border,
                ) {
                        StudioLogo(name)
                }
                Column(
                        modifier = Modifier.width(width).height(56.dp).padding(top = 12.dp),
                        horizontalAlignment = p0.c_2.I,
                ) {
                        Text(
                                text = studioName,
                                color = if (isImageReady) appColors().textPrimary else appColors().textSecondary,
                                style = appTypography().title,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                        )
                        VerticalSpacer(4)
                        // logoRes is used as a format argument, not as a resource; 0 or a negative
                        // value hides this line.
                        if (logoRes > 0) {
                                Text(
                                        text = stringResource(2131952043, logoRes),
                                        color = appColors().textTertiary,
                                        style = appTypography().caption,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                )
                        }
                }
        }
}

/**
 * Focusable scrubber bar that grows while focused and handles D-pad keys when seeking is allowed.
 */
@Composable
fun ScrubberBar(modifier: Modifier,
        timeBarState: PlayerProgressState,
        timeBarStyle: VideoPlayerTimeBarStyle,
        onTimeBarEnterPlay: () -> Unit,
        onTimeBarEnterPause: () -> Unit,
        onTimeBarEnterReplay: () -> Unit,
        onSeekEnd: () -> Unit,
        onSeekStart: () -> Unit,
) {
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused = interactionSource.collectIsFocusedAsState()
        // Target size is 18 dp only when the bar is seekable and focused, and 0 otherwise;
        // animateDpAsState eases between the two.
        val animationScale = if (timeBarState.isSeekable) {
                18 * (if (isFocused.value) 1f else 0f)
        } else {
                0f
        }
        val animatedScale = animateDpAsState(
                targetValue = animationScale.dp,
                label = "scrubber_size",
        )
        // Restarts on each focus change and passes the new value to the state.
        LaunchedEffect(isFocused.value) {
                timeBarState.setScrubberFocused(isFocused.value)
        }
        // Keyed on Unit, so it starts once while the bar stays in composition.
        LaunchedEffect(Unit) {
                timeBarState.collectSeekStarts(onSeekStart)
        }
        val focusModifier = Modifier.onFocusEvent { timeBarState.onFocusEvent(it) }
        // Read during composition, so a change of canSeek.value recomposes and adds or removes the
        // left and right handlers.
        val onLeftKey = if (timeBarState.canSeek.value) {
                { count: Int -> timeBarState.seekBackward(count) }
        } else {
                null
        }
        val onRightKey = if (timeBarState.canSeek.value) {
                { count: Int -> timeBarState.seekForward(count) }
        } else {
                null
        }
        // Up and down handlers exist only while scrubbing.
        val onUpKey = if (timeBarState.isScrubbing()) {
                { timeBarState.onUpPressed() }
        } else {
                null
        }
        val onDownKey = if (timeBarState.isScrubbing()) {
                { timeBarState.onDownPressed() }
        } else {
                null
        }
        // All four callbacks are passed, and the state's onCenterPressed decides which one to
        // call.
        val onCenterKey = {
                timeBarState.onCenterPressed(onSeekEnd, onTimeBarEnterPause, onTimeBarEnterPlay, onTimeBarEnterReplay)
        }
        val onBackKey = { timeBarState.onBackPressed() }
        // Key repeat starts after 1000 ms and then fires every 100 ms.
        val nav = focusModifier.composed(
                factory = DPadKeyModifier(100L, 1000L, onLeftKey, onRightKey, onUpKey, onCenterKey, onDownKey, onBackKey)
        )
        // The key modifier is used only when the bar is seekable.
        val action = Modifier.thenIf(timeBarState.isSeekable, nav, Modifier)
        // Key handling is added only while focused, and focusable comes last with the shared
        // interactionSource, which is what feeds isFocused.
        val columnModifier = modifier
                .height(6.dp)
                .fillMaxWidth()
                .thenIf(isFocused.value, action, Modifier)
                .focusable(interactionSource = interactionSource)
        Canvas(modifier = columnModifier) {
                // The animated size, not the target, is drawn, so the scrubber grows and shrinks
                // smoothly.
                drawTimeBar(timeBarStyle, timeBarState, animatedScale.value)
        }
}

@Composable
fun PlayerTimeBar(
        state: PlayerProgressState,
        modifier: Modifier,
        focusRequester: FocusRequester,
        timeBarStyle: VideoPlayerTimeBarStyle,
        onTimeBarEnterPlay: () -> Unit,
        onTimeBarEnterPause: () -> Unit,
        onTimeBarEnterReplay: () -> Unit,
        onSeekEnd: () -> Unit,
        onSeekStart: () -> Unit,
) {
        Column(
                modifier = modifier,
                verticalArrangement = Arrangement.spacedBy(6.dp),
        ) {
                // The caller's focusRequester is attached to the scrubber, so the caller can move
                // focus onto the bar.
                ScrubberBar(
                        modifier = Modifier.focusRequester(focusRequester),
                        timeBarState = state,
                        timeBarStyle = timeBarStyle,
                        onTimeBarEnterPlay = onTimeBarEnterPlay,
                        onTimeBarEnterPause = onTimeBarEnterPause,
                        onTimeBarEnterReplay = onTimeBarEnterReplay,
                        onSeekEnd = onSeekEnd,
                        onSeekStart = onSeekStart,
                )
                // With labels hidden, a 10 dp spacer is placed under the bar instead.
                if (!timeBarStyle.showTimeLabels) {
                        VerticalSpacer(10)
                } else {
                        Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = E.i_2.f,
                                verticalAlignment = p0.c_2.C,
                        ) {
                                val isLive = state.isLive
                                // Priority is live label, then scrub position, then playback
                                // position.
                                PlayerText(text = when {
                                        isLive -> state.liveLabel()
                                        state.isScrubbing() -> formatDuration(
                                                state.scrubPosition()
                                        )

                                        else -> state.positionText()
                                })
                                // Live streams show no duration on the right.
                                if (!isLive) {
                                        PlayerText(
                                                text = formatDuration(
                                                        state.duration()
                                                )
                                        )
                                }
                        }
                }
        }
}

fun stringBuilderOf(first: String, second: String): StringBuilder {
        return r1.f_2.b(first, second)
}

/**
 * Checks that [index] is a valid element index for a collection with [size] elements.
 *
 * @throws IndexOutOfBoundsException If [index] is negative or not less than [size].
 */
fun Avatar(index: Int, size: Int) {
        // For size 3, indexes 0 to 2 pass and 3 throws; with size 0 every index throws.
        if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
        }
}

/**
 * Checks if the specified [index] is a valid position index for iteration, addition or insertion on a collection with [size] elements.
 *
 * @param index A position index to validate.
 * @param size Total size of the collection.
 * @throws IndexOutOfBoundsException If [index] is negative or greater then [size].
 */
fun checkPositionIndex(index: Int, size: Int) {
        // Unlike Avatar, index equal to size is allowed: for size 3, index 3 passes and 4 throws.
        if (index < 0 || index > size) throw IndexOutOfBoundsException("index: $index, size: $size")
}

inline fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
        // Bounds are checked before order, so fromIndex -1 with toIndex -2 throws
        // IndexOutOfBoundsException; with size 5, 2 to 5 passes and 2 to 6 throws.
        if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
        }
        // An empty range such as 3 to 3 passes; 4 to 3 throws IllegalArgumentException.
        if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
        }
}

/** Creates [path] as an empty file when it does not exist yet. */
fun i9.p_2.closeIfOpen(path: i9.A_2) {
        if (!l(path)) {
                val source = x(path, false)
                // A RuntimeException from close is rethrown; any checked exception from close is
                // dropped.
                try {
                        source.close()
                } catch (e: RuntimeException) {
                        throw e
                } catch (ignore: Exception) {
                }
        }
}

fun i9.p_2.deleteRecursively(file: i9.A_2) {
        val children: List<i9.A_2>
        try {
                // A FileNotFoundException while listing ends the call quietly; other exceptions
                // propagate.
                children = n(file)
        } catch (_: FileNotFoundException) {
                // The file was already deleted, so we don't need to delete it.
                return
        }

        // Only the first IOException is kept; later ones are dropped once it is set.
        var firstException: IOException? = null
        for (child in children) {
                try {
                        val metadata = o(child)
                        // When metadata.c is true, the child's own contents are handled first by
                        // recursion, and an IOException from that call is caught here like any
                        // other.
                        if (metadata.c) {
                                deleteRecursively(child)
                        }
                        // Only the children are passed to d; file itself is not.
                        d(child)
                } catch (e: IOException) {
                        if (firstException == null) firstException = e
                        // Continue clearing out the other elements before throwing.
                }
        }
        // Thrown only after every child has been tried.
        if (firstException != null) {
                throw firstException as IOException
        }
}

fun applyTranslationResponses(owner: r0.d_2, responses: LongSparseArray<ViewTranslationResponse>) {
        val size = responses.size()
        // Entries are visited by position; keyAt gives the virtual id used for the lookups.
        for (index in 0 until size) {
                val virtualId = responses.keyAt(index)
                // Each lookup below that yields null or a wrong type skips only this entry and
                // moves to the next.
                val response = responses.get(virtualId) ?: continue
                val text = b1.c_2.k(response)?.text ?: continue
                // The Long virtual id is narrowed with toInt before the lookup.
                val node = owner.c().b(virtualId.toInt()) as X0.q? ?: continue
                val semanticsNode = node.a ?: continue
                val action = semanticsNode.d.c.g(X0.l_2.l) as X0.a_2? ?: continue
                val callback = action.b as ((a1.g_2) -> Boolean)? ?: continue
                // The callback's Boolean result is ignored.
                callback(a1.g_2(text.toString()))
        }
}

fun Int.intsEqual(other: Int): Boolean = this == other

/**
 * Reuses the wrapper cached in refHolder.d unless it is missing or its c differs from
 * sqLiteDatabase; in those cases a new one is built and stored.
 */
fun getOrCreateWrapper(refHolder: la.o_2, sqLiteDatabase: SQLiteDatabase): o4.b_2 {
        var database = refHolder.d as o4.b_2?
        if (database == null || database.c != sqLiteDatabase) {
                database = o4.b_2(sqLiteDatabase)
                refHolder.d = database
        }
        return database
}

/**
 * Shifting right by 32 brings x's bits down; toInt keeps those 32 bits for Float.fromBits.
 */
fun Long.getPackedX(): Float = Float.fromBits((this shr 32).toInt())
/**
 * Masking keeps the low 32 bits, which hold y.
 */
fun Long.getPackedY(): Float = Float.fromBits((this and 0xFFFFFFFF).toInt())

/**
 * Subtraction per component, for example (5,7) minus (2,3) gives components (3,4).
 */
fun Long.minusOffset(other: Long): Long {
        val newX = getPackedX() - other.getPackedX()
        val newY = getPackedY() - other.getPackedY()
        return t.i_2.a(newX, newY)
}
fun Long.plusOffset(other: Long): Long {
        val newX = getPackedX() + other.getPackedX()
        val newY = getPackedY() + other.getPackedY()
        return t.i_2.a(newX, newY)
}

/**
 * Each component is scaled; (1,-2) times 3 gives (3,-6).
 */
fun Long.timesOffset(scalarValue: Float): Long {
        val newX = getPackedX() * scalarValue
        val newY = getPackedY() * scalarValue
        return t.i_2.a(newX, newY)
}

/**
 * Division by 0 follows IEEE rules and gives infinities or NaN instead of throwing.
 */
fun Long.divOffset(scalarValue: Float): Long {
        val newX = getPackedX() / scalarValue
        val newY = getPackedY() / scalarValue
        return t.i_2.a(newX, newY)
}

/**
 * Divides by the Euclidean length, so (3,4) with length 5 becomes (0.6,0.8).
 */
inline fun Long.normalizeOffset(): Long {
        val x = getPackedX()
        val y = getPackedY()
        val length = sqrt(x * x + y * y)

        // A NaN length also fails this test, so NaN components throw as well as zero vectors.
        if (length > 0f) {
                return divOffset(length)
        } else {
                throw IllegalArgumentException("Can't get the direction of a 0-length vector")
        }
}

/**
 * Halves each component, so (4,-6) becomes (2,-3).
 */
fun Long.halfOffset(): Long {
        val newX = getPackedX() / 2.0f
        val newY = getPackedY() / 2.0f
        return packOffset(x = newX, y = newY)
}

/**
 * Dot product: (1,2) with (3,4) gives 3 + 8 = 11.
 */
fun Long.points(other: Long): Float {
        val x = getPackedX()
        val x2 = other.getPackedX() * x
        val y = getPackedY()
        val y2 = other.getPackedY() * y
        return y2 + x2
}

fun Long.transformOffset(transform: b0.X): Long {
        // The point is written into the transform's own FloatArray, so its first two entries are
        // overwritten on every call.
        val f = transform.d_3 as FloatArray // make it a local val
        val packedX = getPackedX()
        val packedY = getPackedY()
        f[0] = packedX
        f[1] = packedY
        (transform.f as Matrix).mapPoints(f)

        // Matrix.mapPoints replaces the values in place; a matrix that translates by (10,0) maps
        // (1,2) to (11,2).
        val transformed = t.i_2.a(f[0], f[1])
        return t.i_2.a(transformed.getPackedX(), transformed.getPackedY())
}

/**
 * Same layout as packFloats, x high and y low; halfOffset uses this to repack its result.
 */
inline fun packOffset(x: Float, y: Float): Long {
        val v1 = x.toRawBits().toLong()
        val v2 = y.toRawBits().toLong()
        return (v1 shl 32) or (v2 and 0xFFFFFFFF)
}
