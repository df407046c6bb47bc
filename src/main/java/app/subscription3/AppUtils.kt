/*
 * Collects unrelated helpers: packed-coordinate arithmetic, small array and span edits, cursor and
 * image-header lookups, tracing, coroutine and lifecycle glue, several Compose pieces for TV
 * screens, and the building of rounded polygons. Most functions are independent and keep no state;
 * the only shared mutable state is the pair of reflection caches that isTraceTagEnabled fills on
 * its first call below API 29. The longest path is regularPolygon into polygonOf, which turns a
 * vertex list into Corner objects, limits how far each corner may cut into its two sides, builds
 * Bezier curves per corner and joins them with straight edges into a Polygon. getOrientation and
 * getImageType share one pattern: mark the stream once, then reset it after every parser so each
 * parser reads from the first byte.
 */
package app.subscription3

import actions.DialogAction
import actions.PrimaryAction
import actions.SecondaryAction
import android.database.Cursor
import android.os.Build
import android.os.Trace
import android.text.SpannableStringBuilder
import android.util.Log
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.TraceCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream
import content.ContentList
import counters.Amount
import counters.Counter
import dialogs.ConfirmationDialog
import events.EventCardDefaults
import feedback.ErrorMessage
import geometry.packFloats
import imageloading.AttacherLike
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.ObsoleteCoroutinesApi
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.suspendCancellableCoroutine
import lifecycleutils.StartObserver
import media.AspectRatio
import rows.RowStyle
import scroll.FocusPivot
import shapes.Bezier
import shapes.Corner
import shapes.CornerFeature
import shapes.EdgeFeature
import shapes.Polygon
import shapes.Rounding
import shapes.ShapeMath
import spacing.HorizontalGap
import subscription.CreateSubscriptionState
import subscription.SubscriptionCreated
import subscription.SubscriptionFailed
import subscription.SubscriptionLoading
import theme.AppCard
import theme.LocalAppColors
import theme.LocalAppTypography
import theme.aspectRatio
import theme.cubicOf
import theme.emphasized
import theme.muted
import tvui.CardMotion
import tvui.CardOutline
import tvui.CardPalette
import tvui.TvText
import visuals.SubscriptionSummary
import widgets.LoadingIndicator
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sqrt

/**
 * Holds two mutable fields, the reflection caches used by isTraceTagEnabled; every other member is
 * a constant or a function that stores nothing.
 */
object AppUtils {
    const val DEFAULT_TAG_A = 0
    const val DEFAULT_TAG_B = 0
    const val DEFAULT_TAG_C = 0

    /**
     * Reflective handle for Trace.isTagEnabled, null until isTraceTagEnabled first runs below API
     * 29 and the lookup succeeds; it is set after traceTagAppValue, so a non-null value also means
     * that field is filled.
     */
    var isTagEnabledMethod: Method? = null
    /**
     * Value read from Trace.TRACE_TAG_APP by reflection; stays 0 until that lookup runs.
     */
    var traceTagAppValue: Long = 0

    // Rounds a packed float pair (x in the high, y in the low 32 bits) to a packed int pair.
    fun clearOffset(value: Long): Long {
        // Math.round on a Float rounds halves upward and maps NaN to 0, so a packed (2.5f, -1.5f)
        // becomes the int pair (3, -1).
        val xRaw = Float.fromBits((value shr 32).toInt())
        val x = Math.round(xRaw)
        val yRaw = Float.fromBits(value.toInt())
        val y = Math.round(yRaw)
        // The 0xFFFFFFFF masks keep a negative x or y from sign-extending into the other 32-bit
        // half when widened to Long.
        return ((x.toLong() and 0xFFFFFFFFL) shl 32) or (y.toLong() and 0xFFFFFFFFL)
    }

    /**
     * Sets the Counter's primary amount to Amount.ZERO; setToZero and zeroOut do the same for the
     * secondary and tertiary amounts.
     */
    fun clearToZero(value: Counter) {
        value.setPrimary(Amount.ZERO)
    }

    fun setToZero(value: Counter) {
        value.setSecondary(Amount.ZERO)
    }

    fun zeroOut(value: Counter) {
        value.setTertiary(Amount.ZERO)
    }

    /**
     * Unwraps a DispatchException to its cause, fails the continuation with that cause and then
     * throws the same cause, so the caller sees the error both through the continuation and on its
     * own stack; the Nothing type lets call sites use it where an expression must never complete.
     */
    fun resumeWithException(t: Throwable, continuation: Continuation<*>): Nothing {
        val cause = if (t is DispatchException) t.cause else t
        continuation.resumeWith(Result.failure(cause))
        throw cause
    }

    /**
     * Only the instant is copied: the result has the given locale and the default time zone from
     * Calendar.getInstance, not the zone or other settings of date. A null date yields the current
     * time in that locale.
     */
    fun copyCalendar(date: Calendar?, locale: Locale): Calendar {
        return if (date != null) {
            val clone = date.timeInMillis
            Calendar.getInstance(locale).apply { timeInMillis = clone }
        } else {
            Calendar.getInstance(locale)
        }
    }

    /**
     * Looks the column up by its plain name first and then by the name wrapped in backticks; if
     * neither exists it throws IllegalArgumentException listing all columns, or "unknown" when
     * reading the column names itself fails.
     */
    fun getColumnIndexOrThrow(cursor: Cursor, name: String): Int {
        val idx = cursor.getColumnIndex(name)
        val index = if (idx >= 0) idx else {
            val quotedIdx = cursor.getColumnIndex("`$name`")
            if (quotedIdx >= 0) quotedIdx else -1
        }
        if (index >= 0) return index
        val availableColumns = try {
            cursor.columnNames.joinToString(", ")
        } catch (e: Exception) {
            Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
            "unknown"
        }
        val suffix = " Available columns: $availableColumns"
        throw IllegalArgumentException("column '$name' does not exist.$suffix")
    }

    /**
     * Asks each parser in list order for an orientation and returns the first value other than -1;
     * a null stream, an empty list or no parser finding one gives -1. Every element of list must
     * be an ImageHeaderParser, or the cast throws ClassCastException.
     */
    @Throws(IOException::class)
    fun getOrientation(
        inputStream: InputStream?,
        list: ArrayList<*>,
        arrayPool: ArrayPool,
    ): Int {
        val stream = inputStream ?: return -1
        @Suppress("NAME_SHADOWING")
        val inputStream: InputStream =
            if (stream.markSupported()) stream else RecyclableBufferedInputStream(stream, arrayPool)
        // One mark before the loop lets every reset return to the first byte; a parser that reads
        // beyond the 5_242_880-byte read limit may make reset throw.
        inputStream.mark(5_242_880)
        var result = -1
        for (index in 0 until list.size) {
            val parser = list[index] as ImageHeaderParser
            try {
                val orientation = parser.getOrientation(inputStream, arrayPool)
                if (orientation != -1) {
                    result = orientation
                    break
                }
            } finally {
                // Resetting in finally means the next parser, and the caller after a parser
                // exception, finds the stream back at the mark.
                inputStream.reset()
            }
        }
        return result
    }

    /**
     * Looks for an AttacherLike kept in the view's tag under a fixed key; the first check avoids
     * locking when one exists, and the second check inside synchronized(view) makes callers racing
     * through this function on the same view end up with one attacher. A new attacher is
     * registered as the view's attach-state listener before it is stored in the tag.
     */
    fun getOrCreateAttacher(view: ImageView): AttacherLike {
        val existing = view.getTag(2131427536) as? AttacherLike
        return existing ?: synchronized(view) {
            val linked = view.getTag(2131427536) as? AttacherLike
            linked ?: AttacherLike(view).also {
                view.addOnAttachStateChangeListener(it)
                view.setTag(2131427536, it)
            }
        }
    }

    /**
     * Same mark-and-reset scheme as getOrientation, but the first parser whose getType is not
     * UNKNOWN wins; a null stream, an empty list or no match gives UNKNOWN.
     */
    @Throws(IOException::class)
    fun getImageType(
        inputStream: InputStream?,
        list: ArrayList<*>,
        arrayPool: ArrayPool,
    ): ImageHeaderParser.ImageType {
        val stream = inputStream ?: return ImageHeaderParser.ImageType.UNKNOWN
        @Suppress("NAME_SHADOWING")
        val inputStream: InputStream =
            if (stream.markSupported()) stream else RecyclableBufferedInputStream(stream, arrayPool)
        inputStream.mark(5_242_880)
        var result: ImageHeaderParser.ImageType? = null
        for (index in 0 until list.size) {
            val parser = list[index] as ImageHeaderParser
            val type = try {
                parser.getType(inputStream)
            } finally {
                inputStream.reset()
            }
            if (type != ImageHeaderParser.ImageType.UNKNOWN) {
                result = type
                break
            }
        }
        return result ?: ImageHeaderParser.ImageType.UNKNOWN
    }

    /**
     * Returns the five bits starting at bit shift, a value in 0..31: packed 100 with shift 2 gives
     * 25 and 31 = 25, while shift 0 gives 100 and 31 = 4.
     */
    fun extractBits(packed: Int, shift: Int): Int {
        return (packed shr shift) and 31
    }

    /**
     * From API 29 asks TraceCompat directly; below that it calls Trace.isTagEnabled with
     * TRACE_TAG_APP through reflection, looking the field and method up once and caching them in
     * the object's two fields.
     */
    fun isTraceTagEnabled(): Boolean {
        return if (Build.VERSION.SDK_INT >= 29) {
            TraceCompat.isEnabled()
        } else {
            try {
                if (isTagEnabledMethod == null) {
                    val traceAppLong = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    traceTagAppValue = traceAppLong
                    val traceMethod = Trace::class.java.getMethod("isTagEnabled", java.lang.Long.TYPE)
                    isTagEnabledMethod = traceMethod
                }
                val methodValue = isTagEnabledMethod
                val appValue = traceTagAppValue
                methodValue!!.invoke(null, appValue) as Boolean
            } catch (e: Exception) {
                // An exception thrown by isTagEnabled itself arrives wrapped in
                // InvocationTargetException; it is rethrown unwrapped if it is a RuntimeException
                // and wrapped otherwise, so only lookup and access failures are logged and turned
                // into false.
                if (e is InvocationTargetException) {
                    val cause = e.cause
                    if (cause is RuntimeException) throw cause
                    throw RuntimeException(cause)
                }
                Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
                false
            }
        }
    }

    // Adds a packed int pair to a packed float pair.
    fun addOffsets(off1: Long, off2: Long): Long {
        // Example: off1 holding the floats (1.5, 2.0) and off2 holding the ints (3, -1) give (4.5,
        // 1.0). The result is packed as raw float bits, so it must be read back with
        // Float.fromBits, not as ints.
        val xSum = Float.fromBits((off1 shr 32).toInt()) + (off2 shr 32).toInt()
        val ySum = Float.fromBits(off1.toInt()) + off2.toInt()
        val xBits = xSum.toRawBits()
        val yBits = ySum.toRawBits()
        return ((xBits.toLong() and 0xFFFFFFFFL) shl 32) or (yBits.toLong() and 0xFFFFFFFFL)
    }

    /**
     * Returns a new array two longer, with first and second at index and index + 1 and the old
     * elements from index on shifted right by two; index must lie in 0..old.size or copyInto
     * throws. Example: [a, b, c] with index 1 gives [a, first, second, b, c].
     */
    fun insertTwo(
        old: Array<Any?>,
        index: Int,
        first: Any?,
        second: Any?,
    ): Array<Any?> {
        val result = arrayOfNulls<Any?>(old.size + 2)
        old.copyInto(result, 0, 0, index)
        old.copyInto(result, index + 2, index, old.size)
        result[index] = first
        result[index + 1] = second
        return result
    }

    /**
     * Returns a new array without the elements at i and i + 1, leaving old unchanged; i must lie
     * in 0..old.size - 2. Example: [a, b, c, d] with i 1 gives [a, d].
     */
    fun removeTwo(i: Int, old: Array<Any?>): Array<Any?> {
        val result = arrayOfNulls<Any?>(old.size - 2)
        old.copyInto(result, 0, 0, i)
        old.copyInto(result, i, i + 2, old.size)
        return result
    }

    /**
     * Same as removeTwo for a single element: [a, b, c] with i 0 gives [b, c].
     */
    fun removeOne(i: Int, old: Array<Any?>): Array<Any?> {
        val result = arrayOfNulls<Any?>(old.size - 1)
        old.copyInto(result, 0, 0, i)
        old.copyInto(result, i, i + 1, old.size)
        return result
    }

    /**
     * Before setting span, removes spans of the same class that cover exactly start..end with
     * flags 33, so repeated calls on one range leave a single span instead of stacking; spans of
     * that class with other bounds or flags stay. The new span is set with flags 33 too.
     */
    fun setSpanUnique(builder: SpannableStringBuilder, span: Any, start: Int, end: Int) {
        builder.getSpans(start, end, span.javaClass)
            .filter {
                builder.getSpanStart(it) == start &&
                    builder.getSpanEnd(it) == end &&
                    builder.getSpanFlags(it) == 33
            }
            .forEach { builder.removeSpan(it) }
        builder.setSpan(span, start, end, 33)
    }

    /**
     * Trace section names are limited to 127 characters, so longer labels keep only their first
     * 127; each call must be matched by Trace.endSection on the same thread.
     */
    fun beginTrace(label: String) {
        val truncated = if (label.length > 127) label.substring(0, 127) else label
        Trace.beginSection(truncated)
    }

    /**
     * A row of a 16 by 16 dp icon, HorizontalGap(6, null) and the text, both tinted with the
     * theme's secondaryContent color; the icon has no content description, so accessibility
     * services read only the text. Defaults come from fixed resources.
     */
    @Composable
    fun IconLabel(
        modifier: Modifier = Modifier,
        @DrawableRes iconRes: Int = 2131231543,
        text: String = stringResource(2131952724),
    ) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(16.dp, 16.dp),
                tint = LocalAppColors.current.secondaryContent,
            )
            HorizontalGap(6, null)
            Text(
                text = text,
                color = LocalAppColors.current.secondaryContent,
                style = LocalAppTypography.current.body,
            )
        }
    }

    /**
     * Horizontal list of contents, drawn at 0.8 alpha while nothing inside holds focus and fully
     * opaque once something does; focusRequester defaults to a remembered instance and lets the
     * caller move focus into the list.
     */
    @Composable
    fun ContentRow(
        modifier: Modifier,
        selectedContentId: String?,
        focusRequester: FocusRequester = remember { FocusRequester() },
        label: String?,
        rowStyle: RowStyle = RowStyle(56, 14, 200, true),
        contents: ContentList,
        onContentClick: (Any?) -> Unit,
    ) {
        // hasFocus is true when the column or any child is focused, so focus moving between items
        // keeps the row opaque.
        val isFocused = remember { mutableStateOf(false) }
        val listState = rememberLazyListState()
        // The flag makes the scroll to the first item happen once while this composable stays in
        // composition: the effect restarts when selectedContentId or contents change, but then
        // finds the flag set and does nothing.
        val (initialScrollDone, setInitialScrollDone) = remember { mutableStateOf(false) }
        LaunchedEffect(selectedContentId, contents) {
            if (!initialScrollDone) {
                listState.scrollToItem(0)
                setInitialScrollDone(true)
            }
        }
        Column(
            modifier = modifier
                .onFocusChanged { isFocused.value = it.hasFocus }
                .graphicsLayer { alpha = if (isFocused.value) 1f else 0.8f }
                .padding(top = 12.dp, bottom = 16.dp)
                .focusGroup(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The header is only shown while the row holds the focus.
            if (isFocused.value && rowStyle.showHeader) {
                Text(
                    text = stringResource(2131952415),
                    modifier = Modifier.padding(horizontal = 56.dp),
                    color = LocalAppColors.current.primaryContent,
                    style = LocalAppTypography.current.title.emphasized(),
                )
            }
            FocusPivot(0.06f) {
                LazyRow(
                    modifier = Modifier.focusRequester(focusRequester),
                    state = listState,
                ) {
                    // Each item is a clickable Box that hands its element of contents to
                    // onContentClick.
                    items(contents.size) { index ->
                        val item = contents[index]
                        Box(modifier = Modifier.clickable { onContentClick(item) })
                    }
                }
            }
        }
    }

    /**
     * Places numVertices points at distance radius from (centerX, centerY), starting at angle 0
     * and growing by ShapeMath.FLOAT_PI / numVertices * 2 from each point to the next, then passes
     * them to polygonOf with the same center; fewer than three vertices make polygonOf throw.
     */
    fun regularPolygon(
        numVertices: Int,
        radius: Float,
        centerX: Float,
        centerY: Float,
        rounding: Rounding,
        perVertexRounding: List<Rounding?>?,
    ): Polygon {
        val vertices = FloatArray(numVertices * 2)
        var arrayIndex = 0
        for (i in 0 until numVertices) {
            val vertex = PointMath.plus(
                ShapeMath.radialToCartesian(radius, ShapeMath.FLOAT_PI / numVertices * 2 * i),
                packFloats(centerX, centerY),
            )
            vertices[arrayIndex++] = PointMath.getX(vertex)
            vertices[arrayIndex++] = PointMath.getY(vertex)
        }
        return polygonOf(vertices, rounding, perVertexRounding, centerX, centerY)
    }

    /**
     * Needs at least three vertices as flat x, y pairs and, when given, one rounding entry per
     * vertex; a null list or a null entry falls back to rounding. It builds a Corner per vertex,
     * limits the cuts on each side, then emits features alternating CornerFeature and EdgeFeature
     * in vertex order, 2 × numVertices in all.
     */
    fun polygonOf(
        vertices: FloatArray,
        rounding: Rounding,
        perVertexRounding: List<Rounding?>?,
        centerX: Float,
        centerY: Float,
    ): Polygon {
        if (vertices.size < 6) {
            throw IllegalArgumentException("Polygons must have at least 3 vertices")
        }
        if (vertices.size % 2 == 1) {
            throw IllegalArgumentException("The vertices array should have even size")
        }
        if (perVertexRounding != null && perVertexRounding.size * 2 != vertices.size) {
            throw IllegalArgumentException(
                "perVertexRounding list should be either null or the same size as the number of vertices (vertices.size / 2)",
            )
        }
        val cornerCurves = ArrayList<List<Bezier>>()
        val numVertices = vertices.size / 2
        val corners = ArrayList<Corner>()
        for (i in 0 until numVertices) {
            val vertexRounding = perVertexRounding?.get(i) ?: rounding
            // Adding numVertices before subtracting keeps the index non-negative for i = 0, so
            // vertex 0 links to the last vertex; multiplying by 2 turns a vertex index into the
            // offset of its x in vertices.
            val prevIndex = (i + numVertices - 1) % numVertices * 2
            val nextIndex = (i + 1) % numVertices * 2
            corners.add(
                Corner(
                    packFloats(vertices[prevIndex], vertices[prevIndex + 1]),
                    packFloats(vertices[i * 2], vertices[i * 2 + 1]),
                    packFloats(vertices[nextIndex], vertices[nextIndex + 1]),
                    vertexRounding,
                ),
            )
        }
        // For every side: the share of rounding and of smoothing its two corners may use.
        val cutAdjusts = (0 until numVertices).map { index ->
            val nextIndex = (index + 1) % numVertices
            // If the two round cuts alone exceed the side, both are scaled by sideLength /
            // roundCutSum and smoothing is dropped; if only the smoothed cuts overflow, rounding
            // stays whole and smoothing gets the leftover share. Example: side 10, round cuts 4 +
            // 4 and smoothed cuts 6 + 6 give (1, (10 - 8) / (12 - 8)) = (1, 0.5); round cuts 6 + 6
            // give (10 / 12, 0).
            val roundCutSum = corners[index].roundCut + corners[nextIndex].roundCut
            val cut = corners[index].cutWithSmoothing()
            val cutSum = corners[nextIndex].cutWithSmoothing() + cut
            val sideX = vertices[index * 2] - vertices[nextIndex * 2]
            val sideY = vertices[index * 2 + 1] - vertices[nextIndex * 2 + 1]
            val sideLength = sqrt(sideY * sideY + sideX * sideX)
            if (roundCutSum > sideLength) {
                Pair(sideLength / roundCutSum, 0f)
            } else if (cutSum > sideLength) {
                Pair(1f, (sideLength - roundCutSum) / (cutSum - roundCutSum))
            } else {
                Pair(1f, 1f)
            }
        }
        for (i in 0 until numVertices) {
            var allowedCuts = FloatArray(2)
            var cutCount = 0
            for (delta in 0 until 2) {
                // delta 0 takes the side from the previous vertex to this one (cutAdjusts index i
                // - 1, wrapped) and delta 1 the side from this vertex to the next, so cutStart
                // belongs to the incoming side and cutEnd to the outgoing one.
                val (roundCutRatio, cutRatio) = cutAdjusts[(i + numVertices - 1 + delta) % numVertices]
                val roundShare = corners[i].roundCut * roundCutRatio
                // With ratios (1, 0.5), roundCut 4 and cutWithSmoothing 6, the cut on that side is
                // 4 × 1 + (6 - 4) × 0.5 = 5.
                val cut = (corners[i].cutWithSmoothing() - corners[i].roundCut) * cutRatio + roundShare
                if (allowedCuts.size < cutCount + 1) {
                    allowedCuts = allowedCuts.copyOf(max(cutCount + 1, allowedCuts.size * 3 / 2))
                }
                allowedCuts[cutCount++] = cut
            }
            val corner = corners[i]
            if (cutCount <= 0) {
                throw IndexOutOfBoundsException("Index must be between 0 and size")
            }
            val cutStart = allowedCuts[0]
            if (1 >= cutCount) {
                throw IndexOutOfBoundsException("Index must be between 0 and size")
            }
            val cutEnd = allowedCuts[1]
            // The smaller side cut bounds the circular part, so the arc fits on both sides.
            val allowedCut = min(cutStart, cutEnd)
            val roundCut = corner.roundCut
            val vertex = corner.vertex
            val curves: List<Bezier>
            // A corner is rounded only if its round cut, its allowed cut and its radius are all at
            // least 0.0001; otherwise it takes the single degenerate curve below.
            if (!(roundCut < 0.0001f) && !(allowedCut < 0.0001f) && !(corner.radius < 0.0001f)) {
                val radius = corner.radius
                val actualRoundCut = min(allowedCut, roundCut)
                val smoothingStart = corner.smoothingFor(cutStart)
                val smoothingEnd = corner.smoothingFor(cutEnd)
                // Radius shrinks in the same ratio as the cut: radius 5, roundCut 4 and allowedCut
                // 2 give actualRoundCut 2 and actualRadius 2.5, and the center then lies sqrt(2² +
                // 2.5²) ≈ 3.20 from the vertex along the direction of the average of toPrevious
                // and toNext.
                val actualRadius = radius * actualRoundCut / roundCut
                val centerDistance = sqrt(actualRoundCut * actualRoundCut + actualRadius * actualRadius)
                val toPrevious = corner.toPrevious
                val toNext = corner.toNext
                corner.center = PointMath.plus(
                    vertex,
                    PointMath.times(
                        PointMath.direction(PointMath.div(PointMath.plus(toPrevious, toNext), 2.0f)),
                        centerDistance,
                    ),
                )
                // The two points lie actualRoundCut along toPrevious and toNext from the vertex.
                val previousTangent = PointMath.plus(vertex, PointMath.times(toPrevious, actualRoundCut))
                val nextTangent = PointMath.plus(vertex, PointMath.times(toNext, actualRoundCut))
                val startCurve = Corner.flankingCurve(
                    actualRoundCut, smoothingStart, corner.vertex, corner.previous,
                    previousTangent, nextTangent, corner.center, actualRadius,
                )
                // Built with the roles of previous and next swapped, then reversed below so the
                // final curve starts where endCurveReversed ends; the arc joins startCurve's end
                // to endCurve's start.
                val endCurveReversed = Corner.flankingCurve(
                    actualRoundCut, smoothingEnd, corner.vertex, corner.next,
                    nextTangent, previousTangent, corner.center, actualRadius,
                )
                val reversedPoints = endCurveReversed.points
                val endCurve = cubicOf(
                    endCurveReversed.endX(), endCurveReversed.endY(),
                    reversedPoints[4], reversedPoints[5],
                    reversedPoints[2], reversedPoints[3],
                    reversedPoints[0], reversedPoints[1],
                )
                // Circular arc between the two flanking curves.
                val circleCenterX = PointMath.getX(corner.center)
                val circleCenterY = PointMath.getY(corner.center)
                val arcStartX = startCurve.endX()
                val arcStartY = startCurve.endY()
                val arcEndPoints = endCurve.points
                val arcEndX = arcEndPoints[0]
                val arcEndY = arcEndPoints[1]
                val startDx = arcStartX - circleCenterX
                val startDy = arcStartY - circleCenterY
                val startDirection = ShapeMath.direction(startDx, startDy)
                val endDx = arcEndX - circleCenterX
                val endDy = arcEndY - circleCenterY
                val endDirection = ShapeMath.direction(endDx, endDy)
                // startRotated and endRotated are the radius directions turned a quarter turn (x,
                // y to -y, x), the tangents at the arc's ends; the sign of startRotated dotted
                // with (end - center) picks the arc's direction, zero counting as clockwise.
                val startRotated = packFloats(-PointMath.getY(startDirection), PointMath.getX(startDirection))
                val endRotated = packFloats(-PointMath.getY(endDirection), PointMath.getX(endDirection))
                val clockwise =
                    PointMath.getY(startRotated) * endDy + PointMath.getX(startRotated) * endDx >= 0f
                val dot = PointMath.dot(startDirection, endDirection)
                // When both directions nearly agree (dot above 0.999) the arc becomes a straight
                // cubic with control points at one and two thirds, which also avoids dividing by 1
                // - dot near zero.
                val arc = if (dot > 0.999f) {
                    cubicOf(
                        arcStartX, arcStartY,
                        ShapeMath.interpolate(arcStartX, arcEndX, 0.33333334f),
                        ShapeMath.interpolate(arcStartY, arcEndY, 0.33333334f),
                        ShapeMath.interpolate(arcStartX, arcEndX, 0.6666667f),
                        ShapeMath.interpolate(arcStartY, arcEndY, 0.6666667f),
                        arcEndX, arcEndY,
                    )
                } else {
                    val distance = sqrt(startDy * startDy + startDx * startDx) * 4.0f / 3.0f
                    val one = 1f
                    val oneMinusDot = one - dot
                    // Control points sit along the end tangents at (sqrt(2(1 - d)) - sqrt(1 - d²))
                    // / (1 - d) × 4/3 × r, r being the distance from center to arc start; a
                    // quarter turn (d = 0) gives (√2 - 1) × 4/3 ≈ 0.552 r. The sign follows
                    // clockwise.
                    val controlDistance = (sqrt(2 * oneMinusDot) - sqrt(one - dot * dot)) * distance /
                        oneMinusDot * (if (clockwise) 1.0f else -1.0f)
                    cubicOf(
                        arcStartX, arcStartY,
                        PointMath.getX(startRotated) * controlDistance + arcStartX,
                        PointMath.getY(startRotated) * controlDistance + arcStartY,
                        arcEndX - PointMath.getX(endRotated) * controlDistance,
                        arcEndY - PointMath.getY(endRotated) * controlDistance,
                        arcEndX, arcEndY,
                    )
                }
                // A rounded corner contributes three curves in order: from the previous side, the
                // arc, toward the next side.
                curves = listOf(startCurve, arc, endCurve)
            } else {
                // Nothing to round: the corner is a single degenerate curve on the vertex.
                corner.center = vertex
                // All four control points equal the vertex, and center is set to the vertex so the
                // CornerFeature below still has a center and the adjoining edges meet at the
                // vertex.
                val x = PointMath.getX(vertex)
                val y = PointMath.getY(vertex)
                val x1 = PointMath.getX(vertex)
                val y1 = PointMath.getY(vertex)
                curves = listOf(
                    cubicOf(
                        x, y,
                        ShapeMath.interpolate(x, x1, 0.33333334f),
                        ShapeMath.interpolate(y, y1, 0.33333334f),
                        ShapeMath.interpolate(x, x1, 0.6666667f),
                        ShapeMath.interpolate(y, y1, 0.6666667f),
                        x1, y1,
                    ),
                )
            }
            cornerCurves.add(curves)
        }
        // Holds, per vertex, its CornerFeature followed by the EdgeFeature to the next vertex.
        val features = ArrayList<Any>()
        for (i in 0 until numVertices) {
            val prevIndex = (i + numVertices - 1) % numVertices
            val nextIndex = (i + 1) % numVertices
            val current = packFloats(vertices[i * 2], vertices[i * 2 + 1])
            val previous = packFloats(vertices[prevIndex * 2], vertices[prevIndex * 2 + 1])
            val next = packFloats(vertices[nextIndex * 2], vertices[nextIndex * 2 + 1])
            val fromPrevious = PointMath.minus(current, previous)
            val toNext = PointMath.minus(next, current)
            // Convexity is the sign of the cross product of the incoming and outgoing edge
            // vectors; only a positive value marks the vertex convex, so a straight (zero) turn
            // does not.
            val convex = PointMath.getY(toNext) * PointMath.getX(fromPrevious) -
                PointMath.getX(toNext) * PointMath.getY(fromPrevious) > 0.0f
            features.add(CornerFeature(cornerCurves[i], current, corners[i].center, convex))
            // The edge is a straight cubic from the end of this corner's last curve to the start
            // of the next corner's first curve, so consecutive features join without gaps.
            val edgeStartX = cornerCurves[i].last().endX()
            val edgeStartY = cornerCurves[i].last().endY()
            val edgeEndX = cornerCurves[nextIndex].first().points[0]
            val edgeEndY = cornerCurves[nextIndex].first().points[1]
            features.add(
                EdgeFeature(
                    listOf(
                        cubicOf(
                            edgeStartX, edgeStartY,
                            ShapeMath.interpolate(edgeStartX, edgeEndX, 0.33333334f),
                            ShapeMath.interpolate(edgeStartY, edgeEndY, 0.33333334f),
                            ShapeMath.interpolate(edgeStartX, edgeEndX, 0.6666667f),
                            ShapeMath.interpolate(edgeStartY, edgeEndY, 0.6666667f),
                            edgeEndX, edgeEndY,
                        ),
                    ),
                ),
            )
        }
        // Float.MIN_VALUE for either coordinate means the center is taken from the vertices.
        val center = if (centerX == Float.MIN_VALUE || centerY == Float.MIN_VALUE) {
            // Kotlin's Float.MIN_VALUE is the smallest positive float, so a real center coordinate
            // of 0 is kept; the fallback is the plain average of the vertices, e.g. (0,0), (2,0),
            // (2,2), (0,2) give (1, 1).
            var sumX = 0.0f
            var sumY = 0.0f
            var index = 0
            while (index < vertices.size) {
                sumX += vertices[index]
                sumY += vertices[index + 1]
                index += 2
            }
            val pointCount = vertices.size / 2
            packFloats(sumX / pointCount, sumY / pointCount)
        } else {
            packFloats(centerX, centerY)
        }
        // The center is unpacked with x from the high 32 bits and y from the low 32 bits.
        return Polygon(
            features,
            Float.fromBits((center shr 32).toInt()),
            Float.fromBits((center and 0xFFFFFFFFL).toInt()),
        )
    }

    /**
     * Chooses the dialog texts by kind of action: PrimaryAction and SecondaryAction each get their
     * own three string resources, while color and all four callbacks pass through unchanged; any
     * other DialogAction shows nothing.
     */
    @Composable
    fun ActionConfirmation(
        modifier: Modifier = Modifier,
        action: DialogAction,
        color: Color = LocalAppColors.current.accent,
        onConfirmButtonUpClick: () -> Unit,
        onConfirmButtonDownClick: () -> Unit,
        onConfirmClick: () -> Unit,
        onDismissClick: (() -> Unit)? = null,
    ) {
        when (action) {
            is PrimaryAction -> ConfirmationDialog(
                modifier,
                stringResource(2131952738),
                stringResource(2131952583),
                stringResource(2131952169),
                color,
                onConfirmClick,
                onDismissClick,
                onConfirmButtonUpClick,
                onConfirmButtonDownClick,
            )
            is SecondaryAction -> ConfirmationDialog(
                modifier,
                stringResource(2131951802),
                stringResource(2131952807),
                stringResource(2131951693),
                color,
                onConfirmClick,
                onDismissClick,
                onConfirmButtonUpClick,
                onConfirmButtonDownClick,
            )
            else -> Unit
        }
    }

    /**
     * A 272 dp wide square card (AspectRatio.R_1_1) showing the title, the subtitle only when it
     * is not null, and the categories joined with ", " using each element's toString.
     */
    @Composable
    fun EventCard(
        modifier: Modifier,
        imageUrl: String?,
        onClick: () -> Unit,
        eventTitle: String,
        subtitle: String?,
        categories: List<*>,
        startTime: Long,
        palette: CardPalette = EventCardDefaults.palette(),
        outline: CardOutline = EventCardDefaults.outline(),
    ) {
        val (isFocused, setFocused) = remember { mutableStateOf(false) }
        Column(
            modifier = modifier.onFocusChanged { setFocused(it.hasFocus) },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            AppCard(
                onClick = onClick,
                modifier = Modifier.width(272.dp).aspectRatio(AspectRatio.R_1_1),
                palette = palette,
                motion = CardMotion.Standard,
                outline = outline,
            ) {
                Column {
                    TvText(text = eventTitle)
                    if (subtitle != null) {
                        TvText(text = subtitle)
                    }
                    TvText(text = categories.joinToString())
                }
            }
        }
    }

    /**
     * Caption text in primaryContent color with the muted() variant of the caption style.
     */
    @Composable
    fun SectionTitle(text: String, modifier: Modifier = Modifier) {
        TvText(
            text = text,
            modifier = modifier,
            color = LocalAppColors.current.primaryContent,
            style = LocalAppTypography.current.caption.muted(),
        )
    }

    /**
     * Fills the available space with a 12 dp rounded surface and shows one thing per state: a
     * loading indicator, an icon-less error message whose action calls onRetry, or the summary
     * weighted 1 so it takes the row's free width; other states leave the panel empty.
     */
    @Composable
    fun CreateSubscriptionPanel(
        modifier: Modifier,
        createSubscriptionState: CreateSubscriptionState,
        onRetry: () -> Unit,
    ) {
        Box(
            modifier = modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(12.dp))
                .background(LocalAppColors.current.surface),
        ) {
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                when (createSubscriptionState) {
                    is SubscriptionLoading -> LoadingIndicator()
                    is SubscriptionFailed -> ErrorMessage(
                        message = createSubscriptionState.error,
                        showIcon = false,
                        onAction = { onRetry() },
                    )
                    is SubscriptionCreated -> SubscriptionSummary(
                        Modifier.fillMaxHeight(1f).weight(1f),
                        createSubscriptionState.details,
                    )
                    else -> Unit
                }
            }
        }
    }

    /**
     * Starts an actor coroutine in scope that runs block and receives what is sent to the returned
     * channel one element at a time in send order; with actor's default capacity each send
     * suspends until the actor takes the element.
     */
    @OptIn(ObsoleteCoroutinesApi::class)
    fun <E> launchActor(
        scope: CoroutineScope,
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend ActorScope<E>.() -> Unit,
    ): SendChannel<E> = scope.actor(context, block = block)

    // Suspends until the lifecycle has reached at least STARTED.
    suspend fun awaitStarted(lifecycle: Lifecycle) {
        // Returns at once in STARTED or RESUMED. Otherwise it suspends after registering a
        // StartObserver that holds the continuation, and returns when that continuation is
        // resumed.
        if (lifecycle.currentState >= Lifecycle.State.STARTED) return
        var observer: LifecycleObserver? = null
        try {
            suspendCancellableCoroutine<Unit> { continuation ->
                val startObserver = StartObserver(continuation)
                observer = startObserver
                lifecycle.addObserver(startObserver)
            }
        } finally {
            // Runs whether the wait ends normally, by cancellation or by an exception, so the
            // observer never stays registered past this call; observer is null only if suspension
            // failed before it was set.
            observer?.let { lifecycle.removeObserver(it) }
        }
    }
}
