package app.ui.common

import a1.T_2
import a1.g_2
import analytics.AnalyticsEvent
import android.graphics.Typeface
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.exoplayer.ExoPlayer
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text as TvText
import com.google.android.gms.tasks.Task
import components.HomeIcon
import components.IconTextButton
import components.PackageScreen
import f1.t_2
import handlers.PlayerLifecycleHandler
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import okio.Buffer
import playback.PlaybackController
import player.UnsupportedContent
import player.isLive
import player.isVod
import retry.RetryPolicy
import shapes.HomeButtonShape
import spacing.VerticalSpace
import state.ContextState
import subscription.TierChangeType
import ui.LivePlayerScreen
import ui.LocalAppColors
import ui.LocalAppTypography
import ui.VodPlayerScreen
import ui.appColors
import ui.emphasized
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.domain.model.subscription.Tier
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/**
 * Returns maximumValue when value is above it, otherwise value itself, so coerceAtMost(12, 10)
 * gives 10 and coerceAtMost(7, 10) gives 7.
 */
fun coerceAtMost(value: Long, maximumValue: Long): Long =
    if (value > maximumValue) maximumValue else value

/**
 * Clamps value into the closed range [minimumValue, maximumValue], for example coerceIn(15.0, 0.0,
 * 10.0) gives 10.0 and coerceIn(-2.0, 0.0, 10.0) gives 0.0; a NaN value fails both comparisons and
 * comes back unchanged.
 */
fun coerceIn(value: Double, minimumValue: Double, maximumValue: Double): Double {
    // Equal bounds are allowed and collapse the result to that single value; only a reversed pair
    // is rejected.
    if (minimumValue > maximumValue) {
        throw IllegalArgumentException(
            "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
        )
    }
    if (value < minimumValue) return minimumValue
    if (value > maximumValue) return maximumValue
    return value
}

/**
 * Float version of the same clamp, with the same exception for reversed bounds and NaN passing
 * through unchanged.
 */
fun coerceIn(value: Float, minimumValue: Float, maximumValue: Float): Float {
    if (minimumValue > maximumValue) {
        throw IllegalArgumentException(
            "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
        )
    }
    if (value < minimumValue) return minimumValue
    if (value > maximumValue) return maximumValue
    return value
}

/**
 * Int version of the clamp, for example coerceIn(-5, 0, 3) gives 0.
 */
fun coerceIn(value: Int, minimumValue: Int, maximumValue: Int): Int {
    if (minimumValue > maximumValue) {
        throw IllegalArgumentException(
            "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
        )
    }
    if (value < minimumValue) return minimumValue
    if (value > maximumValue) return maximumValue
    return value
}

/**
 * Long version of the clamp, with the same check for reversed bounds.
 */
fun coerceIn(value: Long, minimumValue: Long, maximumValue: Long): Long {
    if (minimumValue > maximumValue) {
        throw IllegalArgumentException(
            "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
        )
    }
    if (value < minimumValue) return minimumValue
    if (value > maximumValue) return maximumValue
    return value
}

/**
 * Clamps to range.first..range.last, for example 20 in 0..9 gives 9.
 */
fun coerceIn(value: Long, range: LongRange): Long {
    // A LongRange is empty when first is greater than last, such as 5..4; there is then no value
    // to return, so the call throws.
    if (range.isEmpty()) {
        throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
    }
    return when {
        value < range.first -> range.first
        value > range.last -> range.last
        else -> value
    }
}

/**
 * Raises value to minimumValue when it is smaller, so coerceAtLeast(-1f, 0f) gives 0f.
 */
fun coerceAtLeast(value: Float, minimumValue: Float): Float =
    if (value < minimumValue) minimumValue else value

fun coerceAtLeast(value: Long, minimumValue: Long): Long =
    if (value < minimumValue) minimumValue else value

fun coerceAtMost(value: Float, maximumValue: Float): Float =
    if (value > maximumValue) maximumValue else value

/**
 * Exposes a StateFlow as Compose State that only follows the flow while the lifecycle is at least
 * STARTED.
 */
@Composable
fun <T> collectAsStateWithLifecycle(
    flow: StateFlow<T>,
): State<T> {
    val owner = LocalLifecycleOwner.current
    val activeState = Lifecycle.State.STARTED
    val context = EmptyCoroutineContext
    // The current flow.value is used as the first value, so the first composition shows data
    // before any collection starts.
    val initialValue = flow.value
    val lifecycle = owner.lifecycle
    // Because flow, lifecycle, state and context are keys, producing is restarted when the flow or
    // the lifecycle owner changes.
    return produceState(initialValue, flow, lifecycle, activeState, context) {
        // repeatOnLifecycle cancels the collect when the lifecycle drops below STARTED and starts
        // it again on return, so no updates arrive while the screen is stopped.
        lifecycle.repeatOnLifecycle(activeState) {
            flow.collect { this@produceState.value = it }
        }
    }
}

/**
 * Builds a ViewModel by reflection, so modelClass must have a public constructor with no
 * parameters.
 */
fun <T : ViewModel> createViewModel(modelClass: Class<T>): T {
    val constructor = try {
        modelClass.getDeclaredConstructor()
    } catch (e: NoSuchMethodException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    }
    // A non-public no-arg constructor is refused before any attempt to call it, so all failure
    // paths end in the same RuntimeException message.
    if (!java.lang.reflect.Modifier.isPublic(constructor.modifiers)) {
        throw RuntimeException("Cannot create an instance of $modelClass")
    }
    return try {
        constructor.newInstance()
    } catch (e: InstantiationException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: IllegalAccessException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    }
}

/** Maps a font weight and style to the matching [Typeface] style constant. */
fun typefaceStyle(fontWeight: e1.y_2, fontStyle: Int): Int {
    val isBold = fontWeight.a(e1.y_2.g) >= 0
    val isItalic = e1.u_2.a(fontStyle, 1)
    // Bold with italic is checked first, so a value that is both is not reduced to only BOLD or
    // only ITALIC.
    return when {
        isBold && isItalic -> Typeface.BOLD_ITALIC
        isBold -> Typeface.BOLD
        isItalic -> Typeface.ITALIC
        else -> Typeface.NORMAL
    }
}

fun t_2.getSelectedText(): g_2 =
    a.subSequence(
        T_2.f(b),
        T_2.e(b),
    )

/**
 * Returns up to n characters starting at index T_2.e(b); for example start 5, n 3 and text length
 * 6 give end 8, clamped to 6, so one character comes back.
 */
fun t_2.getTextAfterCursor(n: Int): g_2 {
    val start = T_2.e(b)
    val sum = start + n
    // On overflow of start + n the end falls back to the text length.
    val end = if (((n xor sum) and (start xor sum)) < 0) a.d.length else sum
    // The min against the text length keeps the end in range even without overflow.
    return a.subSequence(start, min(end, a.d.length))
}

/** Returns the text before the cursor. */
fun t_2.getTextBeforeCursor(n: Int): g_2 {
    // Takes up to n characters ending at index T_2.f(b); for example end 4 and n 10 give
    // difference -6, so max(0, -6) makes the slice start at 0.
    val end = T_2.f(b)
    val difference = end - n
    // On overflow of end - n the start falls back to zero.
    val start = if (((end xor difference) and (n xor end)) < 0) 0 else difference
    return a.subSequence(max(0, start), T_2.f(b))
}

/**
 * Reads every row of the statement into i4.h_2 values from the id, seq, from and to columns, found
 * by name rather than by position.
 */
fun readForeignKeyFields(statement: m4.c_2): List<i4.h_2> {
    val idColumn = com.draribex.plugin.core.c_2.t(statement, "id")
    val seqColumn = com.draribex.plugin.core.c_2.t(statement, "seq")
    val fromColumn = com.draribex.plugin.core.c_2.t(statement, "from")
    val toColumn = com.draribex.plugin.core.c_2.t(statement, "to")
    // statement.k0() is called before each row is read and the loop stops when it returns false,
    // so a statement with no rows gives an empty list.
    val fields = buildList {
        while (statement.k0()) {
            add(
                i4.h_2(
                    statement.getLong(idColumn).toInt(),
                    statement.getLong(seqColumn).toInt(),
                    statement.a0(fromColumn),
                    statement.a0(toColumn),
                )
            )
        }
    }
    // The rows are returned in the natural order of i4.h_2, not in the order the statement
    // produced them.
    return fields.sorted()
}

fun readIndex(connection: m4.a_2, name: String, unique: Boolean): i4.k? {
    connection.m0("PRAGMA index_xinfo(`$name`)").use { statement ->
        val seqnoColumn = com.draribex.plugin.core.c_2.t(statement, "seqno")
        val cidColumn = com.draribex.plugin.core.c_2.t(statement, "cid")
        val nameColumn = com.draribex.plugin.core.c_2.t(statement, "name")
        val descColumn = com.draribex.plugin.core.c_2.t(statement, "desc")
        // If any of the four expected result columns is missing, the index is reported as null
        // rather than built from partial data.
        if (seqnoColumn == -1 || cidColumn == -1 || nameColumn == -1 || descColumn == -1) {
            return null
        }
        // Both maps are keyed by seqno, so columns and orders stay paired at the same positions
        // once sorted.
        val columnsBySeqno = LinkedHashMap<Int, String>()
        val ordersBySeqno = LinkedHashMap<Int, String>()
        while (statement.k0()) {
            // A negative cid marks an entry that is not a table column.
            if (statement.getLong(cidColumn).toInt() < 0) {
                continue
            }
            val seqno = statement.getLong(seqnoColumn).toInt()
            val columnName = statement.a0(nameColumn)
            // A desc value above zero marks a descending key column; zero gives ASC.
            val order = if (statement.getLong(descColumn) > 0L) "DESC" else "ASC"
            columnsBySeqno[seqno] = columnName
            ordersBySeqno[seqno] = order
        }
        // Sorting by seqno sets the column order; for example seqno 1 → b and 0 → a give the list
        // [a, b].
        val columns = columnsBySeqno.entries.sortedBy { it.key }.map { it.value }.toList()
        val orders = ordersBySeqno.entries.sortedBy { it.key }.map { it.value }.toList()
        return i4.k(name, unique, columns, orders)
    }
}

/**
 * Keeps one ContextState per channelId and loads it once for that channel.
 */
@Composable
fun rememberContextState(channelId: String): ContextState {
    val context = LocalContext.current
    // Keying remember on channelId makes a new ContextState when the channel changes; context
    // itself is not a key.
    val state = remember(channelId) { ContextState(context, channelId) }
    // The load is launched once per channelId and cancelled when the channel changes or the caller
    // leaves composition.
    LaunchedEffect(channelId) {
        state.load()
    }
    return state
}

@Composable
fun rememberRetryPolicy(): RetryPolicy {
    // The keys are constants, so the same RetryPolicy is kept across recompositions for as long as
    // the caller stays in composition.
    val policy = remember(10, 3) { RetryPolicy(10, 3) }
    // run is started once, when the policy first enters composition, and is cancelled when it
    // leaves.
    LaunchedEffect(policy) {
        policy.run()
    }

    return policy
}

/**
 * Replaces the step size while keeping the original direction, so (1..10).withStep(3) gives 1, 4,
 * 7, 10 and (10 downTo 1).withStep(3) gives 10, 7, 4, 1.
 */
fun IntProgression.withStep(step: Int): IntProgression {
    if (step <= 0) {
        throw IllegalArgumentException("Step must be positive, was: $step.")
    }
    // fromClosedRange works out the last element that the new step reaches, so last may end up
    // before the original last.
    return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
}

/** XORs every readable byte of the cursor's buffer with [key], repeating the key as needed. */
fun applyMask(cursor: Buffer.UnsafeCursor, key: ByteArray) {
    // keyIndex survives from one buffer segment to the next, so the key keeps going across
    // segments: with a 3-byte key and segments of 2 and 4 bytes, the second segment starts at
    // key[2].
    val keyLength = key.size
    var keyIndex = 0
    // Each pass masks the bytes between cursor.start and cursor.end and then seeks to the next
    // segment, until seek returns -1.
    do {
        val data = cursor.data
        var index = cursor.start
        val end = cursor.end
        if (data != null) {
            while (index < end) {
                // Wrapping with the modulo repeats the key, so byte i of the stream is XORed with
                // key[i % key.size].
                val wrapped = keyIndex % keyLength
                data[index] = (data[index].toInt() xor key[wrapped].toInt()).toByte()
                index++
                keyIndex = wrapped + 1
            }
        }
        if (cursor.offset == cursor.buffer!!.size) {
            throw IllegalStateException("no more bytes")
        }
        // An offset of -1 means the cursor is not yet on any segment, so the next seek goes to 0;
        // otherwise it moves past the segment just handled.
        val offset = cursor.offset
    } while (cursor.seek(if (offset == -1L) 0L else offset + (cursor.end - cursor.start)) != -1)
}

/**
 * Builds the half-open range [startInclusive, endExclusive) as a closed IntRange, so (3, 3) gives
 * the empty range 3..2.
 */
fun intRangeUntil(startInclusive: Int, endExclusive: Int): IntRange {
    // endExclusive - 1 would wrap from Int.MIN_VALUE to Int.MAX_VALUE, so that case returns the
    // empty range instead.
    if (endExclusive <= Int.MIN_VALUE) return IntRange.EMPTY
    return startInclusive..(endExclusive - 1)
}

@Composable
fun LabelRow(text: String, modifier: Modifier = Modifier) {
    // The first padding sits outside the translucent background and the horizontal padding inside
    // it, so the label gets a margin and its text gets space from the background's edges.
    Row(
        modifier = modifier
            .padding(4.dp)
            .background(LocalAppColors.current.labelBackground.copy(alpha = 0.6f))
            .padding(horizontal = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            color = LocalAppColors.current.textPrimary,
            style = emphasized(LocalAppTypography.current.label),
        )
    }
}

@Composable
fun LogoImage(modifier: Modifier = Modifier) {
    // The fixed 100 dp size comes after the caller's modifier in the chain; contentDescription is
    // null, so accessibility services treat the logo as decoration.
    Image(
        painter = painterResource(R.drawable.ic_player_logo),
        contentDescription = null,
        modifier = modifier
            .size(100.dp),
    )
}

@Composable
fun ErrorMessageContent(modifier: Modifier = Modifier) {
    // Clipping comes before the background, so only the right-hand corners of the surface colour
    // are rounded.
    Box(
        modifier = modifier
            .fillMaxSize()
            .clip(RoundedCornerShape(topEnd = 8.dp, bottomEnd = 8.dp))
            .background(LocalAppColors.current.surface),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            LogoImage()
            VerticalSpace(12)
            val message = stringResource(R.string.playback_error_message)
            TvText(
                text = message,
                color = LocalAppColors.current.textPrimary,
                textAlign = TextAlign.Center,
                style = LocalAppTypography.current.body,
            )
        }
    }
}

@Composable
fun PlayerLifecycleEffect(player: ExoPlayer, handler: PlayerLifecycleHandler) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keying on player and lifecycleOwner moves the observer when either one changes; the removal
    // in onDispose means the old owner no longer calls the handler.
    DisposableEffect(player, lifecycleOwner) {
        // The handler gets every lifecycle event together with the player and decides what to do
        // with it.
        val observer = LifecycleEventObserver { _, event -> handler.onLifecycleEvent(event, player) }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}

@Composable
fun PlayerScreen(
    modifier: Modifier = Modifier,
    args: PlayerArgs,
    controller: PlaybackController?,
    onArgsChanged: (PlayerArgs) -> Unit,
    onBackClick: () -> Unit,
) {
    val type = args.type
    // Live is checked before VOD; a type that matches neither shows UnsupportedContent.
    if (isLive(type)) {
        LivePlayerScreen(modifier, args, null, controller, onArgsChanged, onBackClick)
    } else if (isVod(type)) {
        VodPlayerScreen(modifier, args, null, controller, onArgsChanged, onBackClick)
    } else {
        UnsupportedContent()
    }
}

@Composable
fun ExitPrompt(
    modifier: Modifier = Modifier,
    onBack: () -> Unit,
) {
    // Focus state is kept here so that HomeIcon can draw itself differently while the button has
    // focus.
    val isFocused = remember { mutableStateOf(false) }
    // The fixed 151 × 34 dp size and the focus listener are added after the caller's modifier.
    val buttonModifier = modifier
        .height(34.dp)
        .width(151.dp)
        .onFocusChanged { isFocused.value = it.isFocused }
    // Only normal and focused colour pairs are given; other states use ButtonDefaults' own values.
    val colors = ButtonDefaults.colors(
        containerColor = appColors().buttonContainer,
        contentColor = appColors().buttonContent,
        focusedContentColor = appColors().buttonFocusedContent,
        focusedContainerColor = appColors().buttonFocusedContainer,
    )

    IconTextButton(
        modifier = buttonModifier,
        text = stringResource(id = R.string.str_back_to_home),
        icon = { HomeIcon(isFocused = isFocused.value) },
        shape = HomeButtonShape,
        colors = colors,
        onClick = onBack,
    )
}

@Composable
fun ReturnHomeContent(modifier: Modifier, onReturnHomeClick: () -> Unit) {
    // SpaceBetween puts the exit prompt at the start edge and the image at the end edge of the
    // full-size row.
    Row(
        modifier = modifier.fillMaxSize(1f),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        ExitPrompt(onBack = onReturnHomeClick)
        Image(
            painter = painterResource(id = R.drawable.bg0),
            contentDescription = null,
            modifier = Modifier
        )
    }
}

/** Whether [position], given in root coordinates, lies within the bounds of the attached [node]. */
fun containsPosition(node: s0.f_2, position: Long): Boolean {
    // The result stays false unless node.c.I and the coordinator's m0.I are both true.
    var contains = false
    if (node.c.I) {
        val coordinator = P0.k.t(node).c0.d as P0.r_2
        if (coordinator.m0.I) {
            // Both V's result and position pack two Floats into one Long, x in the high 32 bits
            // and y in the low 32.
            val topLeft = coordinator.V(0L)
            val left = Float.fromBits((topLeft shr 32).toInt())
            val top = Float.fromBits((topLeft and 0xffffffffL).toInt())
            val size = node.M
            // The size packs two Ints, width high and height low, so the right and bottom edges
            // are the top-left corner plus those values.
            val bottom = (size and 0xffffffffL).toInt() + top
            val x = Float.fromBits((position shr 32).toInt())
            // Both edges count as inside; for example left 10 and width 20 accept any x from 10
            // through 30.
            if (left <= x && x <= (size shr 32).toInt() + left) {
                val y = Float.fromBits((position and 0xffffffffL).toInt())
                if (top <= y && y <= bottom) {
                    contains = true
                }
            }
        }
    }
    return contains
}

/**
 * Suspends until the Task finishes, then returns its result or throws its failure.
 */
suspend fun <T> awaitTask(task: Task<T>): T {
    // For a Task that has already finished the result is read at once, and a stored exception
    // takes priority over the cancelled flag.
    if (task.isComplete) {
        val exception = task.exception
        if (exception != null) {
            throw exception
        }
        if (task.isCanceled) {
            throw CancellationException("Task $task was cancelled normally.")
        }
        return task.result
    }
    // The listener runs through Runnable::run, so it runs on whichever thread completes the Task
    // instead of being posted to another executor.
    return suspendCancellableCoroutine { continuation ->
        task.addOnCompleteListener(Executor(Runnable::run)) { completed ->
            val exception = completed.exception
            if (exception == null) {
                // A cancelled Task cancels the waiting coroutine instead of resuming it with a
                // value.
                if (completed.isCanceled) {
                    continuation.cancel()
                } else {
                    continuation.resume(completed.result)
                }
            } else {
                continuation.resumeWithException(exception)
            }
        }
    }
}
