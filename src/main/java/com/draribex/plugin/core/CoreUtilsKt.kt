/*
 * Top-level helpers of several independent kinds: strict decimal parsing into UInt and ULong,
 * column lookup on m4.c_2 statements, bit packing and hex encoding of numbers, conversion of
 * f1.t_2 into an ExtractedText, header handling between S8 and a5 request types, and several
 * Compose screens and controls. Most functions stand alone. requireColumnIndex builds on
 * findColumnIndex, which builds on indexOfColumn. ConfirmationDialog shows its content through
 * HostComposeView, and StatefulContent hands its list state to ContentList.
 */
@file:JvmName("CoreUtilsKt")
@file:JvmMultifileClass
package com.draribex.plugin.core

import a1.T_2
import android.app.Activity
import android.graphics.Bitmap
import android.util.Log
import android.view.inputmethod.ExtractedText
import androidx.activity.BackEventCompat
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.media3.exoplayer.ExoPlayer
import b0.O0_2
import app.subscription3.E_2
import app.subscription3.F_2
import com.draribex.plugin.adapters.base.Environment
import kotlinx.coroutines.flow.Flow
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import q1.u_2
import U.n_2
import java.util.Locale
import java.util.UUID

const val DEFAULT_FLAGS = 0
const val DEFAULT_MODE = 0

/**
 * Returns null for an empty string, a lone "+", any leading '-' or other sign, or any character
 * that Character.digit does not read as a base-10 digit. A single leading '+' is allowed. Overflow
 * is caught in two ways: by the limit check before each multiply, and by an unsigned wrap check
 * after each add.
 */
fun parseUIntOrNull(value: String): UInt? {
    E_2.h(10)
    val size = value.length
    if (size == 0) return null
    var result = 0
    val first = value[0]
    var index: Int
    if (first < '0') {
        index = 1
        if (size == 1 || first != '+') return null
    } else {
        index = 0
    }
    // coarse overflow limit, narrowed to UInt.MAX_VALUE / 10 on first hit
    var limitBeforeMul = 119304647
    while (index < size) {
        val digit = Character.digit(value[index].code, 10)
        if (digit < 0) return null
        // The narrowing happens once. If result is still above the narrowed limit of 429496729,
        // multiplying by 10 would overflow, so the parse fails.
        if (Integer.compareUnsigned(result, limitBeforeMul) > 0) {
            // The limit has already been narrowed, so going above it again means the next multiply
            // would overflow.
            if (limitBeforeMul != 119304647) return null
            limitBeforeMul = Integer.divideUnsigned(-1, 10)
            if (Integer.compareUnsigned(result, limitBeforeMul) > 0) return null
        }
        val scaled = result * 10
        result = digit + scaled
        // An unsigned result smaller than scaled means the add wrapped. Trace for "4294967296":
        // after nine digits result is 429496729, which passes the narrowed limit. Then scaled is
        // 4294967290 and adding 6 wraps to 0, so the function returns null. For "4294967295" the
        // add gives 0xFFFFFFFF with no wrap.
        if (Integer.compareUnsigned(result, scaled) < 0) return null
        index++
    }
    return result.toUInt()
}

/**
 * The same algorithm as parseUIntOrNull, run on 64-bit values. It accepts an optional single '+'
 * and rejects an empty string, a lone "+" and any non-digit.
 */
fun String.parseULongOrNull(): ULong? {
    E_2.h(10)
    val size = length
    if (size == 0) return null
    var index = 0
    val first = this[0]
    if (first < '0') {
        index = 1
        if (size == 1 || first != '+') return null
    }
    val radix = 10L
    var result = 0L
    // coarse overflow limit, narrowed to ULong.MAX_VALUE / 10 on first hit
    var limitBeforeMul = 512409557603043100L
    while (index < size) {
        val digit = Character.digit(this[index].code, 10)
        if (digit < 0) return null
        if (java.lang.Long.compareUnsigned(result, limitBeforeMul) > 0) {
            if (limitBeforeMul != 512409557603043100L) return null
            // Narrows the limit to ULong.MAX_VALUE / 10 computed unsigned. Anything above it
            // cannot be multiplied by 10 without wrapping.
            limitBeforeMul = java.lang.Long.divideUnsigned(-1L, radix)
            if (java.lang.Long.compareUnsigned(result, limitBeforeMul) > 0) return null
        }
        val scaled = result * radix
        // digit is never negative here, so the mask only widens it to Long.
        result = (digit.toLong() and 0xffffffffL) + scaled
        if (java.lang.Long.compareUnsigned(result, scaled) < 0) return null
        index++
    }
    return result.toULong()
}

/**
 * Tries the exact name first, then the name wrapped in backticks. This lets a column reported as
 * `name` be found by its bare name. Returns -1 if neither matches.
 */
fun m4.c_2.findColumnIndex(columnName: String): Int {
    val columnIndex = indexOfColumn(columnName)
    return if (columnIndex >= 0) {
        columnIndex
    } else {
        indexOfColumn("`$columnName`")
    }
}

/**
 * Wraps findColumnIndex and throws IllegalArgumentException when the column is missing. The
 * message lists every column name in index order to help diagnose a mismatch.
 */
fun requireColumnIndex(stmt: m4.c_2, columnName: String): Int {
    val columnIndex = stmt.findColumnIndex(columnName)
    if (columnIndex >= 0) return columnIndex

    val columnNames = (0 until stmt.columnCount).map { index ->
        stmt.getColumnName(index)
    }
    throw IllegalArgumentException(
        "Column '$columnName' does not exist. Available columns: [${columnNames.joinToString(", ")}]",
    )
}

/**
 * A linear, case-sensitive scan that returns the first matching index, or -1 if there is none.
 * With duplicate names, the lower index wins.
 */
fun m4.c_2.indexOfColumn(columnName: String): Int {
    for (index in 0 until columnCount) {
        if (columnName == getColumnName(index)) return index
    }
    return -1
}

/**
 * Puts the receiver's raw IEEE bits in the upper 32 bits and other's bits in the lower 32. For
 * example, 1f.packFloats(2f) gives 0x3F800000_40000000.
 */
fun Float.packFloats(other: Float): Long {
    val high = toRawBits().toLong()
    val low = other.toRawBits().toLong()
    // The mask is needed because toLong sign-extends. A negative float such as -0f has raw bits
    // 0x80000000, and without the mask those bits would fill the upper half with ones.
    return high shl Int.SIZE_BITS or (low and 0xffffffffL)
}

/**
 * Clipping comes before background so the fill follows the 4dp rounded corners. Padding comes
 * after background so the fill also covers the padded area. The default background is a theme
 * color at half alpha.
 */
@Composable
fun renderSubtitle(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color = cb.a_2.a.current.b.copy(alpha = 0.5f)
) {
    val style = cb.d_2.d(cb.d_2.a.current.g)
    val textColor = cb.a_2.a.current.m
    Y.A_2.a(
        text = text,
        modifier = modifier
            .defaultMinSize(minWidth = 36.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(backgroundColor, RectangleShape)
            .padding(horizontal = 6.dp, vertical = 4.dp),
        color = textColor,
        textAlign = l1.k(3),
        style = style
    )
}

/**
 * Always reports the whole text rather than a partial change. partialStartOffset is -1 and the
 * range ends at the text length. FLAG_SINGLE_LINE is set only when the text has no newline.
 */
fun f1.t_2.toExtractedText(): ExtractedText {
    val composeState = this
    return ExtractedText().apply {
        text = composeState.a.d
        startOffset = 0
        partialEndOffset = composeState.a.d.length
        partialStartOffset = -1
        selectionStart = T_2.f(composeState.b)
        selectionEnd = T_2.e(composeState.b)
        flags = if (composeState.a.d.contains('\n')) {
            0
        } else {
            ExtractedText.FLAG_SINGLE_LINE
        }
    }
}

/**
 * Groups the receiver's j pairs by header name, lowercased with Locale.ROOT so the casing does not
 * depend on the device locale. Names that differ only in case merge into one entry, and their
 * values keep their original order. A body is attached only when o is non-null and its j0 result
 * is non-null.
 */
fun S8.C_2.buildRequest(): a5.t_2 {
    val headers =
        j
            .groupBy(
                keySelector = { it.first.lowercase(Locale.ROOT) },
                valueTransform = { it.second }
            )
            .let { a5.r_2(it.toMap()) }
    val builtBody = o?.j0()?.let { a5.u_2(it) }
    return a5.t_2(g, C, G, headers, builtBody, this)
}

suspend fun a5.s_2.sendRequest(): S8.w_2 {
    val builder = S8.v_2()
    builder.e(a)
    builder.d(b, null)

    // Add original headers, validating each name
    val namesAndValues = ArrayList<String>(20)
    // A name with an empty value list adds nothing and is never validated, because the check runs
    // inside the value loop.
    for ((name, values) in c.a) {
        for (value in values) {
            // Each name must be non-empty and made only of visible ASCII from '!' to '~'. Spaces,
            // control characters and non-ASCII characters fail require, which throws
            // IllegalArgumentException.
            require(name.isNotEmpty()) { "name is empty" }
            for (index in name.indices) {
                val char = name[index]
                require(char in '!'..'~') {
                    T8.b_2.i("Unexpected char %#04x at %d in header name: %s", char.code, index, name)
                }
            }
            // Names and values are stored flat and alternating, as name, value, name, value. Only
            // values are trimmed.
            namesAndValues.add(name)
            namesAndValues.add(value.trim())
        }
    }
    val headers: Array<String> = namesAndValues.toTypedArray()
    val headersBuilder = A5.e_2(4)
    headersBuilder.a.addAll(headers.asList())
    builder.c = headersBuilder

    return builder.b()
}


// CastPlayerBinding and CastPlayPauseControl moved to CastControls.kt.

@Composable
fun CastLoadContentControl(onCastLoadContent: (String) -> Unit) {
    // The cast throws if the provided context is not an Activity.
    val activity = e.j_2.a.current as Activity
    // The effect is keyed on the current lambda, so passing a new lambda disposes the effect and
    // starts it again.
    val onCastLoadContentState = rememberUpdatedState(onCastLoadContent)
    DisposableEffect(onCastLoadContentState.value, n_2(20, activity, onCastLoadContentState))
}

/**
 * Writes the receiver's bytes as hex, two buffer bytes per source byte, from byte 7 - valuePos
 * down to byte 8 - end, starting at buffer[index]. Byte k covers bits k*8 to k*8+7. For example,
 * valuePos 0 and end 8 write all eight bytes, which is 16 entries. If the last byte index is above
 * the first, nothing is written. buffer must have room for every pair written.
 */
fun Long.encodeLongChunk(
    buffer: ByteArray,
    index: Int,
    valuePos: Int,
    end: Int
) {
    var v = index
    var byteIndex = 7 - valuePos
    val lastByteIndex = 8 - end
    if (lastByteIndex <= byteIndex) {
        while (true) {
            // Two hex digits per byte, most significant byte first.
            val byteAtI = (this shr (byteIndex shl 3) and 0xffL).toInt()
            val c = g8.d_2.a[byteAtI]
            // Each table entry holds two output bytes: the high 8 bits go first, then the low 8
            // bits.
            buffer[v++] = (c shr 8).toByte()
            buffer[v++] = c.toByte()
            if (byteIndex == lastByteIndex) return
            byteIndex--
        }
    }
}

/**
 * Shows [content] in a dialog window that is composed as a child of the current composition.
 */
@Composable
fun HostComposeView(
    onDismissRequest: () -> Unit,
    properties: q1.t_2,
    content: @Composable () -> Unit
) {
    val view = LocalView.current
    val density = LocalDensity.current
    val layoutDirection = LocalLayoutDirection.current
    val compositionContext = rememberCompositionContext()
    val currentContent = rememberUpdatedState(content)
    // rememberSaveable keeps the same id when the activity is recreated.
    val dialogId = rememberSaveable { UUID.randomUUID() }
    val dialog =
        remember(view, density) {
            val wrapper = u_2(onDismissRequest, properties, view, layoutDirection, density, dialogId)
            val dialogLayout = wrapper.g
            dialogLayout.setParentCompositionContext(compositionContext)
            (dialogLayout.B as O0_2).value = j0.d_2(346960332, B8.v_2(currentContent, 3), true)
            dialogLayout.I = true
            // Creating the composition requires either a parent context or a window-attached view.
            // If neither is present it throws instead of composing.
            if (dialogLayout.g == null && !dialogLayout.isAttachedToWindow) {
                throw IllegalStateException("createComposition requires either a parent reference or the View to be attachedto a window. Attach the View or call setParentCompositionReference.")
            }
            dialogLayout.d()
            wrapper
        }
    // Tied to the dialog instance, so a rebuilt dialog gets a fresh effect and the old one is
    // disposed.
    DisposableEffect(dialog, q1.a_2(dialog, 0))
    SideEffect(q1.b_2(dialog, onDismissRequest, properties, layoutDirection))
}

/**
 * Handler for back press
 */
@Composable
fun BackPressHandler(enabled: Boolean, onBack: suspend (Flow<BackEventCompat>) -> Unit) {
    val currentOnBack = rememberUpdatedState(newValue = onBack)
    val scope = rememberCoroutineScope()
    val backCallback =
        remember {
            // Created once with the first enabled value. Later changes to enabled reach it through
            // the LaunchedEffect below.
            e.o_2(enabled).apply {
                a = scope
                b = currentOnBack.value
            }
        }
    // Keep the callback on the latest handler and scope
    remember(currentOnBack.value, scope) {
        backCallback.b = currentOnBack.value
        backCallback.a = scope
    }
    LaunchedEffect(enabled, e.p_2(backCallback, enabled, null))

    // Throws IllegalStateException if no dispatcher owner is provided in the composition.
    val dispatcherOwner = e.l_2.a()
        ?: throw IllegalStateException("No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner")
    val backDispatcher = dispatcherOwner.onBackPressedDispatcher
    val lifecycleOwner = LocalLifecycleOwner.current
    // Registers the callback with the dispatcher for the owner's lifecycle
    DisposableEffect(lifecycleOwner, backDispatcher, e.e_2(backDispatcher, 1, lifecycleOwner, backCallback))
}




@Composable
fun StatefulContent(
    modifier: Modifier = Modifier,
    state: x9.m_2,
    onRetry: () -> Unit,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
    onErrorAction: (R9.a_2) -> Unit
) {
    // A list state goes to ContentList with a data provider built from it. An error state shows
    // its own error with true as the third argument. Every other state falls through to u4.b_2.c.
    when (state) {
        is x9.l_2 -> ContentList(
            modifier,
            io.ktor.http.cio.a_2(state, 23),
            onRetry,
            onPrimaryAction,
            onSecondaryAction
        )
        is x9.i_2 -> pb.d_2.a(modifier, state.a, true, onErrorAction, onRetry)
        else -> u4.b_2.c(modifier)
    }
}

@Composable
fun ContentList(
    modifier: Modifier,
    dataProvider: () -> Any?,
    onRetry: () -> Unit,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
    onErrorAction: (R9.a_2) -> Unit = {}
) {
    // dataProvider is called during composition. A null result shows the NO_CONNECTION error with
    // false instead of the list.
    if (dataProvider() == null) {
        pb.d_2.a(modifier, R9.a_2.NO_CONNECTION, false, onErrorAction, onRetry)
    } else {
        LazyColumn(
            modifier = pc.i_2.a(modifier),
            contentPadding = PaddingValues(vertical = 24.dp),
            content = A.o_2(dataProvider, onPrimaryAction, onRetry, onSecondaryAction, 20)
        )
    }
}

@Composable
fun ConfirmationDialog(
    modifier: Modifier,
    onDismissRequest: () -> Unit,
    onConfirmClick: () -> Unit,
    onBackClick: () -> Unit
) {
    // Renders through HostComposeView, so it inherits that function's rules about view-keyed
    // rebuilding and the attach check.
    HostComposeView(onDismissRequest, q1.t_2(3), ab.y_2(modifier, 2, onConfirmClick, onBackClick))
}

@Composable
fun ThumbnailPreview(
    state: ob.e_2,
    modifier: Modifier,
    position: Long,
    thumbPosition: () -> Float,
    width: Dp
) {
    val context = LocalContext.current
    // The thumbnail is reloaded when this key changes, not on every raw position change.
    val positionKey = h8.a_2.e(position)
    // The thumbnail starts as null and is produced again whenever the key or the state changes.
    val thumbnail by produceState<Bitmap?>(null, positionKey, state, ob.f_2(state, positionKey, null))
    val hasThumbnails = state.a.e.isNotEmpty()
    // Centred over the thumb while thumbnails are available
    Column(
        modifier = E_2.B(
            modifier,
            hasThumbnails,
            Modifier.width(width).offset(thumbPosition().dp - width / 2, 0.dp),
            Modifier
        ).height(130.dp),
        verticalArrangement = E.i_2.d,
        horizontalAlignment = p0.c_2.I
    ) {
        if (thumbnail != null) {
            // The image request is built once for each bitmap and context pair, not on every
            // recomposition.
            val request = remember(thumbnail, context) {
                val builder = e5.e_2(context)
                builder.c = thumbnail
                e5.j_2.a(builder)
                builder.a()
            }
            val imageModifier = Modifier
                .padding(bottom = 8.dp)
                .fillMaxWidth(1.0f)
                .aspectRatio(1.7777778f)
                .clip(RoundedCornerShape(8.dp))
                .background(cb.a_2.a.current.d, RectangleShape)
                .border(1.dp, cb.a_2.a.current.c, RoundedCornerShape(8.dp))
            R4.k.b(request, "Thumbnail preview", imageModifier, ob.b_2.a, null, N0.g_2.a)
        }
    }
}

fun isSameValue(first: Int, second: Int): Boolean = first == second

@Composable
fun ContentInfoPanel(
    modifier: Modifier,
    contentInfoTitle: String,
    contentInfoSubtitle: String,
    actionLabel: String,
    supportingText: String,
    actions: jb.n_2,
    firstOption: Boolean,
    secondOption: Boolean,
    thirdOption: Boolean,
    headerOption: Boolean,
    focusRequester: FocusRequester,
    onClick: () -> Unit,
    onHeaderClick: () -> Unit,
    onFirstOptionSecondaryClick: () -> Unit,
    onActionClick: () -> Unit,
    onFirstOptionClick: () -> Unit,
    onSecondOptionClick: () -> Unit,
    onThirdOptionClick: () -> Unit,
    onActionsClick: () -> Unit,
    onThirdOptionSecondaryClick: () -> Unit
) {
    // Forwards its arguments into two content lambdas: a header built by jb.q from the title,
    // subtitle, supporting text and header option, and a body built by jb.r_2 from the actions,
    // options and their click handlers.
    d0.i_2.n(
        modifier,
        0,
        jb.q(onClick, focusRequester, contentInfoTitle, contentInfoSubtitle, supportingText, headerOption, onHeaderClick),
        jb.r_2(
            actions,
            onClick,
            onActionsClick,
            actionLabel,
            onActionClick,
            secondOption,
            onSecondOptionClick,
            firstOption,
            onFirstOptionClick,
            onFirstOptionSecondaryClick,
            onThirdOptionSecondaryClick,
            thirdOption,
            onThirdOptionClick
        )
    )
}

@Composable
fun LabeledIconButton(
    modifier: Modifier = Modifier,
    text: String,
    onButtonFocused: () -> Unit,
    onClick: () -> Unit
) {
    val isFocused = remember { mutableStateOf(false) }
    Box(modifier = modifier.width(64.dp), contentAlignment = p0.c_2.d) {
        val buttonModifier = Modifier
            .padding(top = 28.dp)
            .size(40.dp)
            .clip(CircleShape)
            .onFocusChanged(Rb.c_2(onButtonFocused, isFocused, 2))
        // The container uses w0.s_2.g until focused and switches to a theme color on focus. The
        // focused scale of 1.0 means focus does not enlarge the button.
        val colors = s4.p_2.b(
            containerColor = w0.s_2.g,
            focusedContainerColor = cb.f_2.t().m
        )
        val border = s4.p_2.a(
            s4.c_2(BorderStroke(3.dp, cb.f_2.t().i.copy(alpha = 0.12f)), CircleShape, 2),
            s4.c_2(BorderStroke(3.dp, cb.f_2.t().i.copy(alpha = 0.12f)), CircleShape, 2)
        )
        cb.f_2.d(
            onClick,
            buttonModifier,
            null,
            null,
            colors,
            s4.p_2.c(focusedScale = 1.0f),
            border,
            null,
            null,
            ac.d_2(text, 8)
        )
        // Label is shown only while the button has focus
        if (isFocused.value) {
            // The label comes from a fixed string resource, not from text; text goes into the
            // button's own content.
            s4.i0_2.b(
                text = u4.b_2.V(2131952667),
                style = cb.d_2.b(cb.f_2.v().h)
            )
        }
    }
}

@Composable
fun DialogContentLayout(modifier: Modifier, content: @Composable () -> Unit) {
    // Measurement and placement are left entirely to q1.e_2.b.
    Layout(content = content, modifier = modifier, measurePolicy = q1.e_2.b)
}

fun checkHyphenAt(index: Int, value: String) {
    // Throws IllegalArgumentException when the character is not '-'. An index outside the string
    // fails earlier, in value[index].
    require(value[index] == '-') {
        "Expected '-' (hyphen) at index $index, but was '${value[index]}'"
    }
}
