/*
 * Groups stateless top-level helpers: byte and code-point checks, reader and list utilities,
 * text-size and span handling, reflection and serialization guards, coroutine adapters, and
 * Compose building blocks for a TV interface. No top-level mutable state is shared, so each
 * function can be changed on its own. The selection helpers form one path: getSelectionRange calls
 * computeOffset once per handle, and resolveSelectionOffset chooses, for each handle move, between
 * a raw offset and a snapped one using packed 32-bit pairs. createFailure and throwIfFailed work
 * as a pair around the internal Result.Failure wrapper.
 */
package app.io

import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.RelativeSizeSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewParent
import androidx.activity.result.ActivityResult
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridSlotCache
import androidx.compose.foundation.lazy.grid.LazyGrid
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridSlots
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberOverscrollEffect
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavType
import androidx.tv.material3.ButtonDefaults

import buttons.cardButtonStyle

import com.google.common.util.concurrent.ListenableFuture

import common.HorizontalSpace
import common.VerticalSpace
import common.toProductItem

import components.AppButton
import components.FadingEdges

import episodes.EpisodeRange

import focus.focusScrolling

import java.io.BufferedReader
import java.io.StringWriter
import java.util.Locale

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Ref
import kotlin.reflect.KClass
import kotlin.reflect.KType

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.serializer

import language.LANGUAGE_CODE_TO_KEY

import remote.ProductDto

import shapes.clipCircle
import shapes.clipRounded

import shared.TrailingDecoration
import shared.formatCount

import theme.ActionButton
import theme.AppTheme
import theme.bold
import theme.semiBold

import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.domain.model.subscription.Product

/**
 * Compares the signed byte value only: values from -64 to 127 give true and -128 to -65 give
 * false, so 0x41 (65) is true and 0x80 (-128) is false.
 */
fun Byte.isUtf8ContinuationByte(): Boolean = this > (-0x41).toByte()

/**
 * Returns true only for the seven Unicode punctuation categories listed below, so '-' (dash) and
 * '!' are true, while '+' (a math symbol), letters, spaces and unassigned code points are false.
 */
fun isPunctuationCodePoint(cp: Int): Boolean {
    // Character.getType returns an Int, but the category constants are Bytes, so the type is
    // narrowed before the when can match them.
    return when (Character.getType(cp).toByte()) {
        Character.DASH_PUNCTUATION,
        Character.START_PUNCTUATION,
        Character.END_PUNCTUATION,
        Character.CONNECTOR_PUNCTUATION,
        Character.OTHER_PUNCTUATION,
        Character.INITIAL_QUOTE_PUNCTUATION,
        Character.FINAL_QUOTE_PUNCTUATION,
            -> true

        else -> false
    }
}

/**
 * q holds two 32-bit values packed into one Long: the low half is returned for the vertical axis
 * and the high half for the horizontal one, e.g. q = (300 shl 32) or 200 gives 200 vertically and
 * 300 horizontally.
 */
internal fun H.p_2.getAxisSize(axis: Orientation) = when (axis) {
    Orientation.Vertical -> q.toInt()
    Orientation.Horizontal -> (q shr 32).toInt()
}

/**
 * Reads until end of stream and returns everything as one String; it blocks on a slow source and
 * leaves the reader open for the caller to close.
 */
fun BufferedReader.readFully(): String {
    val output = StringWriter()
    val buffer = CharArray(DEFAULT_BUFFER_SIZE)
    var n: Int
    // read returns -1 only at end of stream, so a 0-character read keeps looping and any positive
    // count is copied before the next read.
    while ((read(buffer).also { n = it }) >= 0) {
        output.write(buffer, 0, n)
    }
    return output.toString()
}

/**
 * A null list stays null, and a list that becomes empty is returned as null, so callers can drop
 * the container instead of keeping an empty one.
 */
internal fun removeFromListOrNull(element: Any?, list: ArrayList<Any?>?): ArrayList<Any?>? {
    if (list == null) {
        return null
    } else {
        // Removes only the first matching element; an absent element leaves the list unchanged,
        // and a non-empty list is returned as the same instance.
        list.remove(element)
        return if (list.isEmpty()) {
            null
        } else {
            list
        }
    }
}

/**
 * Creates the list on first use when null, so the result is never null and can be stored back in
 * place of the argument.
 */
internal fun addToListIfAbsent(element: Any?, list: ArrayList<Any?>?): ArrayList<Any?> {
    val result = list ?: ArrayList()
    // The contains check keeps entries unique, at the cost of a linear scan per add.
    if (!result.contains(element)) {
        result.add(element)
    }
    return result
}

/**
 * Resets k and j to the extreme values -Float.MAX_VALUE and Int.MIN_VALUE, then strips every
 * AbsoluteSizeSpan and RelativeSizeSpan from a, so only size spans are removed and other styling
 * remains.
 */
fun v2.a_2.clearSizeSpans() {
    // -Float.MAX_VALUE is the same value that scaleTextSize returns unchanged, so a reset k passed
    // there stays in that state.
    k = -Float.MAX_VALUE
    j = Int.MIN_VALUE
    val t = a
    if (t is Spanned) {
        // A Spanned that is not Spannable cannot drop spans, so it is replaced in a with a
        // SpannableString copy before removal; plain non-Spanned text is left untouched.
        if (t !is Spannable) {
            a = SpannableString.valueOf(t)
        }
        val spannable = a as Spannable
        // Collecting all spans as Any before filtering means both size span types are found in a
        // single pass over the full range.
        for (span in spannable.getSpans(0, spannable.length, Any::class.java)) {
            if (span is AbsoluteSizeSpan || span is RelativeSizeSpan) {
                spannable.removeSpan(span)
            }
        }
    }
}

/**
 * Turns a stored size into a value by unit: 0 multiplies by smallestScreenWidthDp (0.05 with 540
 * gives 27), 1 multiplies by dpi (0.1 with 320 gives 32), 2 returns size unchanged, and any other
 * unit gives -Float.MAX_VALUE.
 */
fun scaleTextSize(unit: Int, size: Float, dpi: Int, smallestScreenWidthDp: Int): Float {
    // -Float.MAX_VALUE passes straight through so it is never scaled into some other finite
    // number.
    if (size == -Float.MAX_VALUE) return -Float.MAX_VALUE

    return when (unit) {
        0 -> size * smallestScreenWidthDp
        1 -> size * dpi
        2 -> size
        else -> -Float.MAX_VALUE
    }
}

fun Drawable.setDrawableTint(color : Int) {
    setTint(color)
}

fun createFromName(name: String): V1.e_2 = V1.e_2(name)

/**
 * The suppression is needed to reach the internal Result.Failure class; any other receiver,
 * including null and ordinary values, makes this a no-op.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun Any?.throwIfFailed() {
    if (this is Result.Failure) throw exception
}

/**
 * Builds a map from argument name to NavType from the arguments T3.h_2.c derives for the route
 * serializer and the given type map, then decodes the route from this SavedStateHandle through
 * that map.
 */
@OptIn(InternalSerializationApi::class)
fun <T : Any> SavedStateHandle.decodeWithMap(serializer: KClass<T>, map: Map<KType, NavType<*>>): T {
    val map1 = LinkedHashMap<String, NavType<Any?>>()
    val routeSerializer = serializer.serializer()
    // Keys are argument names in a LinkedHashMap, so if two arguments share a name the later one's
    // type wins.
    for (argument in T3.h_2.c(routeSerializer, map)) {
        map1[argument.name] = argument.argument.type
    }

    val decoder = T3.f_2(this, map1)
    return routeSerializer.deserialize(decoder)
}

/**
 * Returns null for D1.b_2 instances and the same drawable for every other type.
 */
fun Drawable.unwrapDrawable(): Drawable?  {
    return when (this) {
        is D1.b_2 -> null
        else      -> this
    }
}

/**
 * Shows a title above a horizontal lazy row whose item content comes from modifierItem, and calls
 * onLoadMoreRequested when the last item is composed, so paging depends on the caller appending
 * items.
 */
@Composable
fun <T> ListSection(
    modifier    : Modifier = Modifier,
    title       : String,
    items       : List<T>,
    subtitle    : String?,
    onLoadMoreRequested: () -> Unit,
    modifierItem: @Composable (T) -> Unit,
) {
    val lastIndex      = items.lastIndex
    val focusRequester = remember { FocusRequester() }

    // LaunchedEffect is keyed on subtitle, so focus moves into the row on first composition with a
    // subtitle and again each time the subtitle changes; a null subtitle never requests focus.
    if (subtitle != null) {
        LaunchedEffect(subtitle) { focusRequester.requestFocus() }
    }

    Column(y.z_2.l(d0.i_2.r(modifier, PaddingValues(bottom = 145.dp)))) {
        androidx.tv.material3.Text(
            text     = title,
            modifier = Modifier.fillMaxWidth().padding(start = 72.dp, bottom = 12.dp),
            color    = AppTheme.colors.textSecondary,
            style    = AppTheme.typography.title,
        )

        FadingEdges(0.07f) {
            LazyRow(modifier = Modifier.focusRequester(focusRequester)) {
                itemsIndexed(items) { index, item ->
                    // Ask for the next page once the last item is composed.
                    if (index == lastIndex) {
                        // Keyed on index, so once the list grows the new last index triggers a
                        // fresh request, while recomposing the same last item does not repeat it.
                        LaunchedEffect(index) { onLoadMoreRequested() }
                    }
                    modifierItem(item)
                }
            }
        }
    }
}

@Composable
fun InfoSection(modifier: Modifier = Modifier) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = E.i_2.e,
        horizontalAlignment = p0.c_2.I,
    ) {
        // App Logo
        Image(
            painter = painterResource(R.drawable.ic_seenow_header_logo),
            contentDescription = null,
        )

        VerticalSpace(16.dp)

        Text(
            text = stringResource(R.string.caption_for_copyright),
            color = AppTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body.bold(),
        )

        VerticalSpace(32.dp)

        Text(
            text = stringResource(R.string.app_introduction_premiere_sports),
            color = AppTheme.colors.textTertiary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body,
        )

        VerticalSpace(6.dp)

        Text(
            text = stringResource(R.string.build_version),
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title.semiBold(),
        )

        VerticalSpace(26.dp)

        // Divider
        HorizontalDivider(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
            thickness = 0.5.dp,
            color = AppTheme.colors.divider,
        )

        VerticalSpace(26.dp)

        Text(
            text = stringResource(R.string.network_service_help_center),
            color = AppTheme.colors.textTertiary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body,
        )

        VerticalSpace(6.dp)

        Text(
            text = stringResource(R.string.maintenance_hotline_postfix),
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title.semiBold(),
        )
    }
}

/**
 * Focus state drives three things at once: the rounded primary background, which drawable is
 * shown, and the icon tint, which switches from primary to onPrimary so it stays visible on the
 * filled background.
 */
@Composable
fun SelectableButton(
    @DrawableRes drawableFocused: Int,
    @DrawableRes drawableDefault: Int,
    contentDescription: String,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // Held locally with remember, so the focus state is lost when the button leaves composition
    // and starts as unfocused again.
    var isFocused by remember { mutableStateOf(false) }

    Box(
        modifier = modifier
            .background(
                color = if (isFocused) AppTheme.colors.primary else Color.Transparent,
                shape = RoundedCornerShape(4.dp)
            ).focusable(true)
            .onFocusChanged { isFocused = it.isFocused }
            .clickable { onClick() },
        contentAlignment = p0.c_2.i
    ) {
        Icon(
            painter            = painterResource(if (isFocused) drawableFocused else drawableDefault),
            contentDescription = contentDescription,
            modifier           = Modifier,
            tint               = if (isFocused) AppTheme.colors.onPrimary else AppTheme.colors.primary,
        )
    }
}

/**
 * A horizontally scrolling lazy grid (isVertical is false) whose cross axis is rows: cell heights
 * come from the available height and vertical arrangement, and items flow in columns left to
 * right.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@Composable
fun SearchResultPanel(
    rows                  : GridCells,
    modifier              : Modifier,
    state                 : LazyGridState,
    contentPadding        : PaddingValues,
    reverseLayout         : Boolean = false,
    horizontalArrangement : Arrangement.Horizontal,
    verticalArrangement   : Arrangement.Vertical,
    flingBehavior         : FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled     : Boolean = true,
    overscrollEffect      : OverscrollEffect? = rememberOverscrollEffect(),
    content               : LazyGridScope.() -> Unit,
) {
    // Row sizes and positions depend only on the cells and the vertical arrangement.
    val slots = remember(rows, verticalArrangement) {
        // GridSlotCache recomputes only when the constraints change, so sizes and positions are
        // rebuilt on a new max height rather than on every measure.
        GridSlotCache { constraints ->
            val totalHeight = constraints.maxHeight
            val sizes = with(rows) {
                // Splits the height into row sizes after spacing; for example GridCells.Fixed(2)
                // with height 500 and spacing 20 gives (500 - 20) / 2 = 240 for each row.
                calculateCrossAxisCellSizes(totalHeight, verticalArrangement.spacing.roundToPx())
            }.toIntArray()
            val positions = IntArray(sizes.size)
            // Fills positions from the sizes; with a spacedBy(20) arrangement the two 240 rows
            // above are placed at 0 and 260.
            with(verticalArrangement) { arrange(totalHeight, sizes, positions) }
            LazyGridSlots(sizes, positions)
        }
    }

    LazyGrid(
        modifier              = modifier,
        state                 = state,
        slots                 = slots,
        contentPadding        = contentPadding,
        reverseLayout         = reverseLayout,
        isVertical            = false,
        flingBehavior         = flingBehavior,
        userScrollEnabled     = userScrollEnabled,
        overscrollEffect      = overscrollEffect,
        verticalArrangement   = verticalArrangement,
        horizontalArrangement = horizontalArrangement,
        content               = content,
    )
}

/**
 * The vertical counterpart of SearchResultPanel: a vertically scrolling lazy grid whose columns
 * are sized from the max width and horizontal arrangement.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@Composable
fun FeedPanel(
    columns               : GridCells,
    modifier              : Modifier,
    state                 : LazyGridState = rememberLazyGridState(),
    contentPadding        : PaddingValues,
    reverseLayout         : Boolean = false,
    verticalArrangement   : Arrangement.Vertical,
    horizontalArrangement : Arrangement.Horizontal,
    flingBehavior         : FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled     : Boolean = true,
    overscrollEffect      : OverscrollEffect? = rememberOverscrollEffect(),
    content               : LazyGridScope.() -> Unit,
) {
    // Column sizes and positions depend only on the cells and the horizontal arrangement.
    val slots = remember(columns, horizontalArrangement) {
        // Rebuilt only when the max width changes, for the same reason as the row slots.
        GridSlotCache { constraints ->
            val totalWidth = constraints.maxWidth
            val sizes = with(columns) {
                calculateCrossAxisCellSizes(totalWidth, horizontalArrangement.spacing.roundToPx())
            }.toIntArray()
            val positions = IntArray(sizes.size)
            // Positions are always computed for left-to-right order regardless of the actual
            // layout direction.
            with(horizontalArrangement) { arrange(totalWidth, sizes, LayoutDirection.Ltr, positions) }
            LazyGridSlots(sizes, positions)
        }
    }

    LazyGrid(
        modifier              = modifier,
        state                 = state,
        slots                 = slots,
        contentPadding        = contentPadding,
        reverseLayout         = reverseLayout,
        isVertical            = true,
        flingBehavior         = flingBehavior,
        userScrollEnabled     = userScrollEnabled,
        overscrollEffect      = overscrollEffect,
        verticalArrangement   = verticalArrangement,
        horizontalArrangement = horizontalArrangement,
        content               = content,
    )
}

/**
 * Renders one range as a fixed-width 100.dp button; selected and unselected differ only in
 * container alpha and text color, while focused colors override both.
 */
@Composable
fun CountLabel(
    modifier    : Modifier,
    range       : EpisodeRange,
    selected    : Boolean,
    onClick     : () -> Unit
) {
    val end = range.end
    // A range with an end uses the two-argument string with start and end; an open range (end
    // null) uses the one-argument string with start only.
    val text = if (end != null) {
        stringResource(2131951899, range.start, end)
    } else {
        stringResource(2131951898, range.start)
    }

    AppButton(
        modifier       = modifier.width(100.dp),
        text           = text,
        contentPadding = PaddingValues(8.dp, 6.dp, 8.dp, 6.dp),
        shape          = ButtonDefaults.shape(shape = RoundedCornerShape(16.dp)),
        scale          = s4.k.f,
        colors         = ButtonDefaults.colors(
            containerColor        = if (selected) AppTheme.colors.surface else AppTheme.colors.surface.copy(alpha = 0.5f),
            contentColor          = if (selected) AppTheme.colors.textPrimary else AppTheme.colors.textDisabled,
            focusedContainerColor = AppTheme.colors.primary,
            focusedContentColor   = AppTheme.colors.surface,
        ),
        onClick        = onClick,
    )
}

/**
 * Lists all ranges in one focus-scrolling row; onRangeClick receives both the list index and the
 * range, and selected is matched by equality, so several equal ranges would all show as selected.
 */
@Composable
fun RangeSelector(
    modifier          : Modifier,
    selected          : EpisodeRange,
    ranges            : ImmutableList<EpisodeRange>,
    onRangeClick      : (Int, EpisodeRange) -> Unit,
) {
    val focusRequester = FocusRequester()
    val itemRequester  = FocusRequester()

    LazyRow(
        modifier              = u0.d_2.l(u0.d_2.k(modifier.fillMaxWidth(), itemRequester), focusRequester)
            .focusScrolling(),
        horizontalArrangement = Arrangement.spacedBy(12.dp, Alignment.Start),
    ) {
        itemsIndexed(ranges) { index, range ->
            CountLabel(
                modifier = Modifier,
                range    = range,
                selected = range == selected,
                onClick  = { onRangeClick(index, range) },
            )
        }
    }
}

/**
 * Shows the search, vocal and data-result sections in that fixed order and reports the index of a
 * section (0, 1 or 2) when focus enters it.
 */
@Composable
fun SectionsRow(
    modifier          : Modifier = Modifier,
    searchSection     : ImmutableList<Any?> = persistentListOf(),
    vocalSection      : ImmutableList<Any?> = persistentListOf(),
    dataResultSection : ImmutableList<Any?> = persistentListOf(),
    onSectionFocused  : (Int) -> Unit,
) {
    // Both requesters are remembered together, so they keep their identity across recompositions.
    val (sectionsRequester, restoreRequester) = remember { FocusRequester.createRefs() }

    LazyColumn(
        modifier            = u0.d_2.k(u0.d_2.l(y.z_2.l(modifier.fillMaxSize()), restoreRequester), sectionsRequester)
            .focusScrolling(),
        verticalArrangement = Arrangement.spacedBy(18.dp),
    ) {
        // Indices are positions in this fixed list, so an empty section still holds its index and
        // the later sections keep 1 and 2.
        val sections = listOf(searchSection, vocalSection, dataResultSection)
        itemsIndexed(sections) { index, section ->
            if (section.isNotEmpty()) {
                // hasFocus is also true when a child holds focus, so focusing anything inside the
                // section reports its index; empty sections emit nothing and so are never
                // reported.
                Box(modifier = Modifier.onFocusChanged { if (it.hasFocus) onSectionFocused(index) })
            }
        }
    }
}

/**
 * Computes both ends of a selection from the handle offsets in layout.g by calling computeOffset
 * once for the start and once for the end, and passes the crossed flag on to W.y_2.
 */
fun getSelectionRange(layout: B5.k, clipboardManager: W.h_2): W.y_2 {
    val cross = layout.d() == W.i_2.CROSSED
    val info  = layout.g as W.v_2
    // The crossed flag is computed once and shared so both ends choose their half of the packed
    // range consistently.
    val start = computeOffset(info, cross, true, clipboardManager)
    val end   = computeOffset(info, cross, false, clipboardManager)

    return W.y_2(start, end, cross)
}

/**
 * Decides where the moving handle lands: either at its raw character offset or at a snapped offset
 * taken from the wordBoundary pair, based on the previous anchor, whether the handle left its line
 * and whether the selection is growing or shrinking.
 */
fun resolveSelectionOffset(
    layout          : B5.k,
    info            : W.v_2,
    previousAnchor  : W.x_2,
): W.x_2 {
    val isStartHandle    = layout.d
    val rawEndOffset     = info.c
    val rawStartOffset   = info.b
    // layout.d selects which handle is moving; otherRawOffset is the fixed handle used to pick a
    // side of the boundary pair.
    val currentRawOffset = if (isStartHandle) rawStartOffset else rawEndOffset
    // Lazy with NONE so the line lookup runs at most once and only on the paths that need it;
    // early returns skip it.
    val currentRawLine   = lazy(LazyThreadSafetyMode.NONE) { (info.e as a1.Q_2).b.d(currentRawOffset) }
    val otherRawOffset   = if (isStartHandle) rawEndOffset else rawStartOffset
    // Also lazy, so the boundary lookup happens only when a snapped result is returned.
    val snappedAnchor    = lazy(LazyThreadSafetyMode.NONE) {
        val textLayout   = info.e as a1.Q_2
        val wordBoundary = textLayout.i(currentRawOffset)
        // The boundary comes packed in one Long; the high half is used when the moving handle is
        // before the other one and the low half otherwise, e.g. start at 5, other at 20 and a pair
        // (3, 8) gives 3.
        val snapped      = if (currentRawOffset < otherRawOffset) {
            (wordBoundary shr 32).toInt()
        } else {
            (wordBoundary and 0xffffffffL).toInt()
        }
        // Snapping is kept only when the snapped offset is on the same line as the raw one;
        // otherwise the raw offset is used so the handle never jumps lines.
        info.c(if (textLayout.b.d(snapped) == currentRawLine.value) snapped else currentRawOffset)
    }

    // Whenever previousAnchor.c is anything other than 1L, the snapped result is used without
    // looking at earlier movement.
    if (1L != previousAnchor.c) return snappedAnchor.value

    val previousRawOffset = info.d
    // An unchanged raw offset returns the previous anchor as is, so repeated events with no
    // movement do not re-snap.
    if (currentRawOffset == previousRawOffset) return previousAnchor

    val textLayout = info.e as a1.Q_2
    // Moving onto a different line than the previous raw offset always snaps.
    if (currentRawLine.value != textLayout.b.d(previousRawOffset)) return snappedAnchor.value

    val previousOffset = previousAnchor.b
    val previousWord   = textLayout.i(previousOffset)
    // Compares the raw offsets directly: start before end is NOT_CROSSED, after is CROSSED, and
    // equal offsets are COLLAPSED.
    val crossStatus    = when {
        rawStartOffset < rawEndOffset -> W.i_2.NOT_CROSSED
        rawStartOffset > rawEndOffset -> W.i_2.CROSSED
        else -> W.i_2.COLLAPSED
    }
    // The selection grows when the handle moves away from the other handle.
    val isExpanding = previousRawOffset == -1 || (currentRawOffset != previousRawOffset &&
        (if (isStartHandle xor (crossStatus == W.i_2.CROSSED)) currentRawOffset < previousRawOffset
        else currentRawOffset > previousRawOffset))
    // Shrinking keeps character precision, so pulling a handle back inside a word stops at the
    // exact character.
    if (!isExpanding) return info.c(currentRawOffset)

    // When growing, a previous anchor that sat inside a word (at neither half of its boundary
    // pair) keeps character precision; one sitting on either half snaps.
    return if (previousOffset != (previousWord shr 32).toInt() &&
        previousOffset != (previousWord and 0xffffffffL).toInt()
    ) {
        info.c(currentRawOffset)
    } else {
        snappedAnchor.value
    }
}

/**
 * Fails fast with IllegalStateException for any non-JSON encoder; the cast result is discarded, so
 * this only checks the type.
 */
fun requireJsonEncoder(encoder: Encoder) {
    encoder as? JsonEncoder
        ?: throw IllegalStateException(
            "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got ${encoder::class}"
        )
}

/**
 * Asks clipboardManager.a for a packed range around the chosen handle's raw offset and takes one
 * half as the final offset.
 */
fun computeOffset(info: W.v_2, isCrossed: Boolean, isStart: Boolean, clipboardManager: W.h_2): W.x_2 {
    val range  = clipboardManager.a(info, if (isStart) info.b else info.c)
    // High half when exactly one of isCrossed and isStart is true: an uncrossed start or a crossed
    // end uses the high half, an uncrossed end or a crossed start the low half.
    val offset = if (isCrossed xor isStart) range shr 32 else range and 0xffffffffL
    return info.c(offset.toInt())
}

/**
 * Unlike requireJsonEncoder, this returns the cast decoder so callers can use JSON-specific
 * reading.
 */
fun requireJsonDecoder(decoder: Decoder): JsonDecoder {
    return decoder as? JsonDecoder
        ?: throw IllegalStateException(
            "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got ${decoder::class}"
        )
}

/**
 * Bridges a Deferred to a ListenableFuture by completing the future from the Deferred's completion
 * handler; the returned string serves as the future's debug label.
 */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> Deferred<T>.asListenableFuture(): ListenableFuture<T> =
    CallbackToFutureAdapter.getFuture { completer ->
        invokeOnCompletion { cause ->
            when (cause) {
                // getCompleted is only called when cause is null, when a result is known to be
                // present; it is the experimental API the opt-in covers.
                null -> completer.set(getCompleted())
                is CancellationException -> completer.setCancelled()
                else -> completer.setException(cause)
            }
        }
        "Deferred.asListenableFuture"
    }

/**
 * Builds a new W.x_2 for the given offset using a(offset) on info.e, carrying over c from the
 * receiver.
 */
fun W.x_2.toTextEditingSpecifications(info: W.v_2, offset: Int): W.x_2 =
    W.x_2((info.e as a1.Q_2).a(offset), offset, this.c)

/**
 * Returns a state that is true while at least one Focus interaction from this source has no
 * matching Unfocus.
 */
@Composable
fun InteractionSource.rememberToggleState(): MutableState<Boolean> {
    val isSS = remember { mutableStateOf(false) }

    LaunchedEffect(this) {
        val focusInteractions = mutableListOf<FocusInteraction.Focus>()
        // Collection restarts if the InteractionSource changes, because the effect is keyed on
        // this; the list starts empty each time.
        interactions.collect { interaction ->
            when (interaction) {
                is FocusInteraction.Focus -> focusInteractions.add(interaction)
                is FocusInteraction.Unfocus -> focusInteractions.remove(interaction.focus)
            }
            // Tracking every Focus rather than a single flag keeps the state true if overlapping
            // Focus interactions arrive before one is undone.
            isSS.value = focusInteractions.isNotEmpty()
        }
    }

    return isSS
}

/**
 * Builds the internal Result.Failure wrapper as a plain Any; passing it to throwIfFailed rethrows
 * the exception.
 */
@Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
fun createFailure(exception: Throwable): Any = Result.Failure(exception)

/**
 * Each collection calls block with source and a callback that forwards values into the flow, so
 * every collector starts its own subscription.
 */
fun <T> createCallbackFlow(
    block: (p8.k, (T) -> Unit) -> Unit,
    source: p8.k,
): Flow<T> {
    // trySend does not suspend; if the buffer is full or the channel is closed the value is
    // dropped instead of blocking the caller of the callback.
    val subscribe: (ProducerScope<T>) -> Unit = { scope -> block(source) { scope.trySend(it) } }

    return callbackFlow {
        subscribe(this)
        // Keeps the flow open until the collector cancels; no cleanup is registered, so block's
        // subscription is not undone here.
        awaitClose()
    }
}

/**
 * Produces a Vietnamese comment-section title: "ik" and "ipk" get a fixed title, every other code
 * gets the language name localized for Vietnamese after a fixed prefix.
 */
fun String.buildCommentTitle(): String {
    if (this == "ik" || this == "ipk") return "Bình luận tương tác"

    val displayLanguage = runCatching {
        // Only three-letter codes go through LANGUAGE_CODE_TO_KEY, lowercased first; a missing
        // entry falls back to the original string.
        val code = if (length == 3) {
            LANGUAGE_CODE_TO_KEY.value[lowercase(Locale.ROOT)]
        } else {
            this
        }
        // Any exception in lookup or Locale creation makes getOrDefault use the raw code, so an
        // unknown code still yields a title.
        Locale(code ?: this).getDisplayLanguage(Locale("vi"))
    }.getOrDefault(this)

    return "Bình luận $displayLanguage"
}

/**
 * Returns the raw Java class, so Int::class yields the primitive int class rather than Integer.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.getJavaClass(): Class<T> = (this as ClassBasedDeclarationContainer).jClass as Class<T>

// On Android target, there are differences between regular reflection and Java reflection for primitive types and void.
@Suppress("UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
fun <T : Any> KClass<T>.getBoxedJavaClass(): Class<T> {
    // Non-primitive classes are returned unchanged; primitives map to their wrapper classes, e.g.
    // Int::class gives Integer.
    val result = (this as ClassBasedDeclarationContainer).jClass as Class<T>
    return if (!result.isPrimitive) result else when (result.name) {
        "boolean" -> java.lang.Boolean::class.java
        "char" -> Character::class.java
        "byte" -> java.lang.Byte::class.java
        "short" -> java.lang.Short::class.java
        "int" -> Integer::class.java
        "float" -> java.lang.Float::class.java
        "long" -> java.lang.Long::class.java
        "double" -> java.lang.Double::class.java
        "void" -> Void::class.java
        else -> result
    } as Class<T>
}

/**
 * On API 34 and above the lookup is delegated to G1.b_2.b; below it, the value is returned only if
 * it is an ActivityResult, and a missing key or any other type gives null.
 */
fun Bundle.getParcelableCompat(key: String): Any? =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
        G1.b_2.b(this, key)
    } else {
        val parcelable = getParcelable<Parcelable>(key)
        if (ActivityResult::class.java.isInstance(parcelable)) parcelable else null
    }

/**
 * Falls back to the view stored under the pooling-container tag when there is no parent; a tag
 * that is absent or not a ViewParent gives null.
 */
val View.viewParentOrTag: ViewParent?
    get() {
        return parent ?: getTag(R.id.pooling_container_listener_holder_tag) as? ViewParent
    }

