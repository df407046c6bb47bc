package app.inject

import A.H_2
import A.i1_2
import Bb.D_2
import E.U_2
import E.e0_2
import E.v_2
import G.B
import I.F_2
import P0.f_2
import Q0.p0_2
import W.m0_2
import W.n0_2
import Ya.n_2

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.os.Handler
import android.os.LocaleList
import android.os.Looper
import android.text.Layout
import android.text.Spannable
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.LocaleSpan
import android.text.style.RelativeSizeSpan
import android.widget.FrameLayout

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.media3.exoplayer.ExoPlayer

import b0.A0_2
import b0.E0_2
import b0.O0_2
import b0.W_2
import b0.Z0_2
import b0.o_2
import b0.q
import b0.s_2
import b0.u_2

import app.subscription3.E_2
import shapes.x_2
import app.subscription4.K_2
import i4.h_2
import i4.i_2

import io.obvibex.player.drm.DrmOption

import java.io.ByteArrayInputStream
import java.io.IOException
import java.time.LocalTime
import java.time.format.DateTimeFormatterBuilder
import java.time.temporal.ChronoField
import java.util.Locale

import ads.A_2
import kotlin.jvm.internal.z_2
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.roundToInt
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import m1.p_2
import p0.r_2
import app.flow5.u0_2
import t.G_2
import player.listener.N_2
import player.listener.b0_2
import player.listener.c0_2
import ui.transition.J_2
import ui.transition.O_2
import ui.transition.P_2

import vn.norsato.seenow.tv.domain.model.subscription.Benefit
import vn.norsato.seenow.tv.domain.model.subscription.PaymentMethod
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.domain.model.subscription.Tier

import w0.y_2
import app.io.t_2

/**
 * Wraps the receiver in n_2 with 3 and that in Gb.m_2 with 25; the returned Gb.m_2 is the type
 * toFlowOf accepts, so the two calls chain from a u0_2 to an O5.e_2.
 */
fun u0_2.buildFlow(): Gb.m_2 = Gb.m_2(n_2(this, 3), 25)

/**
 * Depth-first search of the groups in [start, end) for the reference group whose
 * context belongs to [target].
 */
fun indexOfKey(table: A0_2, target: u_2, start: Int, end: Int): Int? {
    // The loop walks one level of siblings and reaches children only through the recursive call,
    // so the search is preorder: a group is tested before its children, and its children before
    // its later siblings. An empty range (start >= end) returns null at once.
    var i = start
    while (i < end) {
        val groups = table.b
        // Each group takes five ints in table.b, and the fourth of them (index 3) is added to i to
        // reach the next sibling, so it counts the group plus every group nested in it. Example: i
        // = 2 with groups[13] = 4 gives next = 6, so the children occupy indexes 3 to 5.
        val next = groups[i * 5 + 3] + i
        // A group is a candidate only when table.j(i) is true, table.i(i) is 206 and table.p(i,
        // groups) is s_2.e; only then is its first slot read.
        if (table.j(i) && table.i(i) == 206 && table.p(i, groups) == s_2.e) {
            // Both casts are safe casts, so a slot of any other type, or an `a` that is not an
            // o_2, yields null and the group is passed over instead of throwing.
            val holder = table.h(i, 0) as? b0.u0_2
            val owner = holder?.a as? o_2
            if (owner != null && owner.c == target) return i
        }
        // Descends only when table.d(i) is true, bounding the child range by next; recursion depth
        // equals nesting depth, and a match found deep down is returned straight up without
        // scanning further siblings.
        if (table.d(i)) {
            val found = indexOfKey(table, target, i + 1, next)
            if (found != null) return found
        }
        // Jumping to next skips the subtree just searched, so no group is visited twice.
        i = next
    }
    return null
}

/**
 * Gives the shift for a left-to-right line that starts left of zero (lineLeft < 0) and carries an
 * ellipsis; a line with no ellipsis, a right-to-left paragraph or lineLeft >= 0 gets 0.
 */
fun Layout.getEllipsisOffsetLeft(lineNumber: Int, paint: Paint): Float = run {
    val lineLeft = getLineLeft(lineNumber)
    if (getEllipsisCount(lineNumber) > 0 &&
        getParagraphDirection(lineNumber) == Layout.DIR_LEFT_TO_RIGHT && lineLeft < 0
    ) {
        val lineStart = getLineStart(lineNumber)
        // getPrimaryHorizontal returns a position relative to the layout, so subtracting the
        // negative lineLeft makes ellipsisStart a distance from the line's own left edge.
        val ellipsisStart = getPrimaryHorizontal(lineStart + getEllipsisStart(lineNumber)) - lineLeft
        // ellipsisWidth spans from the line's left edge to the end of one ellipsis glyph, measured
        // with the paint passed in, which should be the one used to draw the text.
        val ellipsisWidth = ellipsisStart + paint.measureText("…")
        // Worked example: width 200, lineLeft -50, first ellipsized character at x 150
        // (ellipsisStart 200) and a 10 px glyph give ellipsisWidth 210; the default case returns
        // 50 + (200 - 210) = 40 and centered alignment 50 + (-10 / 2) = 45. Every alignment other
        // than ALIGN_CENTER, ALIGN_OPPOSITE included, uses the default formula.
        when (getParagraphAlignment(lineNumber)) {
            Layout.Alignment.ALIGN_CENTER -> abs(lineLeft) + (width - ellipsisWidth) / 2
            else -> abs(lineLeft) + (width - ellipsisWidth)
        }
    } else {
        0f
    }
}

/** Returns an offset required for shifting the last line's ellipsis into a visible range. */
fun Layout.getEllipsisOffsetRight(lineNumber: Int, paint: Paint): Float = run {
    // Mirror of getEllipsisOffsetLeft for right-to-left paragraphs whose line reaches past the
    // layout width; on this path the first term, width minus lineRight, is negative.
    if (getEllipsisCount(lineNumber) > 0 &&
        getParagraphDirection(lineNumber) == Layout.DIR_RIGHT_TO_LEFT &&
        width < getLineRight(lineNumber)
    ) {
        val lineStart = getLineStart(lineNumber)
        val ellipsisStart =
            getPrimaryHorizontal(lineStart + getEllipsisStart(lineNumber))
        // ellipsisWidth counts from the ellipsis start to the line's right end, plus one measured
        // ellipsis glyph.
        val ellipsisWidth =
            getLineRight(lineNumber) - ellipsisStart + paint.measureText("…")
        // Worked example: width 200, lineRight 260, ellipsis start at x 60 and a 10 px glyph give
        // ellipsisWidth 210; the default case returns (200 - 260) - (200 - 210) = -50 and centered
        // alignment -60 - (-10 / 2) = -55.
        when (getParagraphAlignment(lineNumber)) {
            Layout.Alignment.ALIGN_CENTER
            -> (width - getLineRight(lineNumber)) - (width - ellipsisWidth) / 2
            else -> (width - getLineRight(lineNumber)) - (width - ellipsisWidth)
        }
    } else {
        0f
    }
}

/**
 * Reads s4.c_2.d on every call rather than building a value.
 */
fun defaultBorder(): s4.c_2 = s4.c_2.d

fun x9.m_2.getResultValue(): Any? {
    // Only an x9.l_2 receiver yields its `a`; any other x9.m_2 yields null, so a null result
    // cannot tell another subtype apart from an x9.l_2 whose `a` is null.
    return if (this is x9.l_2) a else null
}

/** False for [f7.d_2.b] and for a solid value equal to [w0.s_2.h]. */
fun f7.e_2.isNotDefaultState(): Boolean {
    // f7.d_2.b is matched by identity (!==), so another instance equal to it is judged by the x_2
    // test instead; that test compares `c` with w0.s_2.h using ==, which calls equals.
    val isDefault = if (this !== f7.d_2.b) {
        this is x_2 && this.c == w0.s_2.h
    } else {
        true
    }
    return !isDefault
}

/** Runs [awaitPlayerListener] on the player's application looper. */
suspend fun listenOnApplicationLooper(player: ExoPlayer, onEvents: X7.e_2): Nothing {
    // When the caller already runs on the player's application looper the listener is registered
    // directly, with no extra Handler or dispatcher switch.
    if (Looper.myLooper() == player.applicationLooper) {
        return awaitPlayerListener(player, onEvents)
    }
    // ExoPlayer must be used from its application looper thread, so addListener and removeListener
    // in awaitPlayerListener are run there. Handler.createAsync posts asynchronous messages, which
    // synchronization barriers on that looper do not hold back.
    val handler = Handler.createAsync(player.applicationLooper)
    // Like awaitPlayerListener this never returns normally: withContext only ends when the inner
    // call throws, for example with CancellationException once the calling coroutine is cancelled.
    return withContext(handler.asCoroutineDispatcher()) {
        awaitPlayerListener(player, onEvents)
    }
}

/**
 * suspendCancellableCoroutine<Nothing> can only be resumed with an exception, so this function
 * ends by throwing, as on cancellation, never with a value.
 */
suspend fun awaitPlayerListener(player: ExoPlayer, onEvents: X7.e_2): Nothing {
    // listenerRef carries the listener in its `c` field so that the cancellation handler b0_2 and
    // the finally block both reach the object created inside the suspend block.
    val listenerRef = z_2()
    try {
        suspendCancellableCoroutine<Nothing> { continuation ->
            listenerRef.c = c0_2(onEvents, continuation)
            // The listener is already stored in listenerRef.c when the handler is attached, so the
            // handler built from listenerRef can see it.
            continuation.invokeOnCancellation(b0_2(listenerRef))
            // Registering comes last, after the cancellation handler is in place.
            player.addListener(listenerRef.c as c0_2)
        }
    } finally {
        // finally runs on every exit, cancellation included, so the listener added above is
        // removed from the player whenever this function ends.
        player.removeListener(listenerRef.c as c0_2)
    }
}

fun toFlowOf(source: Gb.m_2): O5.e_2 {
    // D_2 wraps source with 9 and u2.c_2.O combines that with x9.k.a; u4.b_2.n then wraps the
    // result with t_2(2, null). The steps run in this order.
    val flow = u2.c_2.O(D_2(source, 9), x9.k.a)
    return u4.b_2.n(t_2(2, null), flow)
}

fun writeIntBigEndian(value: Int, dest: ByteArray, offset: Int) {
    // Writes the most significant byte first. Example: 0x12345678 at offset 4 sets dest[4] to
    // dest[7] to 0x12, 0x34, 0x56, 0x78, and -1 gives four 0xFF bytes. offset + 3 must lie inside
    // dest; otherwise ArrayIndexOutOfBoundsException is thrown after the bytes before the bad
    // index were stored.
    dest[offset] = (value ushr 24).toByte()
    dest[offset + 1] = (value ushr 16).toByte()
    dest[offset + 2] = (value ushr 8).toByte()
    dest[offset + 3] = value.toByte()
}

fun readTableSchema(connection: m4.a_2, tableName: String): i4.l_2 {
    val columns: Map<String, i_2> = connection.m0("PRAGMA table_info(`$tableName`)").use { stmt ->
        if (!stmt.k0()) {
            // No row was produced by the first stmt.k0() call, so the column map is empty.
            emptyMap()
        } else {
            // Column positions come from c_2.t by label once per statement and are reused for
            // every row.
            val nameIndex = com.draribex.plugin.core.c_2.t(stmt, "name")
            val typeIndex = com.draribex.plugin.core.c_2.t(stmt, "type")
            val notNullIndex = com.draribex.plugin.core.c_2.t(stmt, "notnull")
            val pkIndex = com.draribex.plugin.core.c_2.t(stmt, "pk")
            val defaultValueIndex = com.draribex.plugin.core.c_2.t(stmt, "dflt_value")
            // Keys are column names; a repeated name would overwrite the earlier entry.
            buildMap {
                // The first stmt.k0() call was already spent by the test above, so the body reads
                // the current row before calling k0 again; a plain while loop would call k0 once
                // more and skip the first row.
                do {
                    val name = stmt.a0(nameIndex)
                    val type = stmt.a0(typeIndex)
                    // SQLite reports notnull as 0 or 1, and pk as 0 for a column outside the
                    // primary key or its 1-based position inside it; that position is passed on
                    // unchanged.
                    val notNull = stmt.getLong(notNullIndex) != 0L
                    val primaryKeyPosition = stmt.getLong(pkIndex).toInt()
                    // A NULL dflt_value becomes null; otherwise the default is kept as the SQL
                    // text SQLite returns.
                    val defaultValue = if (stmt.isNull(defaultValueIndex)) {
                        null
                    } else {
                        stmt.a0(defaultValueIndex)
                    }
                    // The i_2 argument order differs from the read order: the pk position comes
                    // first, notNull fifth, followed by the constant 2.
                    put(
                        name,
                        i_2(
                            primaryKeyPosition,
                            name,
                            type,
                            defaultValue,
                            notNull,
                            2
                        )
                    )
                } while (stmt.k0())
            }
        }
    }

    val foreignKeys: Set<i4.j_2> =
        connection.m0("PRAGMA foreign_key_list(`$tableName`)").use { stmt ->
            val idIndex = com.draribex.plugin.core.c_2.t(stmt, "id")
            // Unlike index_list below, these positions are not compared with -1 before use.
            val seqIndex = com.draribex.plugin.core.c_2.t(stmt, "seq")
            val tableIndex = com.draribex.plugin.core.c_2.t(stmt, "table")
            val onDeleteIndex = com.draribex.plugin.core.c_2.t(stmt, "on_delete")
            val onUpdateIndex = com.draribex.plugin.core.c_2.t(stmt, "on_update")
            // d.s_2.M receives stmt before the loop, and stmt.reset() is called next so the loop
            // below works on a reset statement.
            val ordinalToColumns = d.s_2.M(stmt)
            stmt.reset()
            buildSet {
                while (stmt.k0()) {
                    // SQLite returns one row per column of a foreign key, numbered by seq; only
                    // the seq 0 row creates an entry, so a two-column key with rows seq 0 and seq
                    // 1 yields one i4.j_2 whose column pairs both come from ordinalToColumns.
                    if (stmt.getLong(seqIndex) != 0L) continue
                    val id = stmt.getLong(idIndex).toInt()
                    val columnNames = ArrayList<String>()
                    val referenceColumnNames = ArrayList<String>()
                    // Entries whose `c` equals this key's id add their `f` to columnNames and
                    // their `g` to referenceColumnNames in the order ordinalToColumns lists them;
                    // the casts to h_2 throw ClassCastException on any other element type.
                    ordinalToColumns.filter { (it as h_2).c == id }.forEach { entry ->
                        entry as h_2
                        columnNames.add(entry.f)
                        referenceColumnNames.add(entry.g)
                    }
                    // on_delete is passed before on_update. The result is a set, so two keys with
                    // equal table, actions and column lists collapse into one entry.
                    add(
                        i4.j_2(
                            stmt.a0(tableIndex),
                            stmt.a0(onDeleteIndex),
                            stmt.a0(onUpdateIndex),
                            columnNames,
                            referenceColumnNames
                        )
                    )
                }
            }
        }

    val indices: Set<i4.k>? = connection.m0("PRAGMA index_list(`$tableName`)").use { stmt ->
        val nameIndex = com.draribex.plugin.core.c_2.t(stmt, "name")
        val originIndex = com.draribex.plugin.core.c_2.t(stmt, "origin")
        val uniqueIndex = com.draribex.plugin.core.c_2.t(stmt, "unique")
        // If any of the three positions is -1 the whole index set becomes null, which differs from
        // an empty set returned when no index qualifies.
        if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
            return@use null
        }
        buildSet {
            while (stmt.k0()) {
                // SQLite marks an index made by CREATE INDEX with origin c, against u for a UNIQUE
                // constraint and pk for a primary key; only the first kind is kept.
                if ("c" != stmt.a0(originIndex)) {
                    continue
                }
                // unique must be exactly 1 to count as true. If d.s_2.N returns null for any
                // index, return@use leaves the whole block with null, discarding the indices
                // already gathered.
                val index = d.s_2.N(connection, stmt.a0(nameIndex), stmt.getLong(uniqueIndex) == 1L)
                    ?: return@use null
                add(index)
            }
        }
    }
    // columns and foreignKeys are never null here, while indices can be null as described above.
    return i4.l_2(tableName, columns, foreignKeys, indices)
}

/**
 * Converts a packed text unit to pixels: sp through [density], em relative to
 * [contextFontSize]. An unspecified unit yields [contextFontSize], any other type NaN.
 */
fun toPixelsFromTextUnit(textUnit: Long, contextFontSize: Float, density: m1.c_2): Float {
    // The unspecified test runs before the type test, so such a unit never reaches the NaN branch.
    if (m1.o_2.a(textUnit, m1.o_2.c)) return contextFontSize
    val type = m1.o_2.b(textUnit)
    return when {
        // 4294967296 is 1 shl 32 and 8589934592 is 2 shl 32; the tag from m1.o_2.b is compared
        // with these through p_2.a.
        p_2.a(type, 4294967296L) -> density.Q(textUnit)
        // Example: a value of 1.5 with contextFontSize 16 gives 1.5 * 16 = 24.
        p_2.a(type, 8589934592L) -> m1.o_2.c(textUnit) * contextFontSize
        else -> Float.NaN
    }
}

/**
 * Converts a packed sp or em text unit to pixels. With a font scale above 1.05 an sp
 * value is scaled relative to [contextFontSize] instead of converted directly.
 */
fun toPixelsFromSp(textUnit: Long, contextFontSize: Float, density: m1.c_2): Float {
    // Unlike toPixelsFromTextUnit there is no unspecified test first; every unit goes straight to
    // the type test.
    val type = m1.o_2.b(textUnit)
    return when {
        p_2.a(type, 4294967296L) -> {
            // Above 1.05 the result keeps the ratio of the two values in their own units. Example:
            // textUnit value 20, m1.o_2.c(contextUnit) 16 and contextFontSize 40 give 20 / 16 * 40
            // = 50. A zero divisor makes the float division return infinity or NaN instead of
            // throwing.
            if (density.l0() > 1.05) {
                val contextUnit = density.A(contextFontSize)
                m1.o_2.c(textUnit) / m1.o_2.c(contextUnit) * contextFontSize
            } else {
                density.Q(textUnit)
            }
        }
        p_2.a(type, 8589934592L) -> m1.o_2.c(textUnit) * contextFontSize
        else -> Float.NaN
    }
}

fun Spannable.applyColorSpan(color: Long, start: Int, end: Int) {
    // A color value of 16 adds no span; every other value is converted by y_2.H and applied.
    if (color != 16L) {
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either boundary outside the span; the
        // helpers below use the same flag.
        setSpan(ForegroundColorSpan(y_2.H(color)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

fun Spannable.applySizeSpan(fontSize: Long, density: m1.c_2, start: Int, end: Int) {
    val type = m1.o_2.b(fontSize)
    when {
        // AbsoluteSizeSpan with dip false takes whole pixels, so the converted size is rounded;
        // roundToInt rounds a .5 tie upward, 15.5 becoming 16.
        p_2.a(type, 4294967296L) -> setSpan(
            AbsoluteSizeSpan(density.Q(fontSize).roundToInt(), false),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The value becomes a RelativeSizeSpan factor, 1.5 meaning one and a half times the
        // surrounding size. Any other type tag adds no span at all.
        p_2.a(type, 8589934592L) -> setSpan(
            RelativeSizeSpan(m1.o_2.c(fontSize)), start, end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

fun Spannable.applyLocaleSpan(
    locales: h1.c_2?,
    start: Int,
    end: Int,
) {
    if (locales != null) {
        // LocaleList throws NullPointerException for a null entry and IllegalArgumentException for
        // a repeated locale, so each `a` must be a distinct non-null Locale.
        val localeList = LocaleList(*locales.map { it.a }.toTypedArray())
        setSpan(
            LocaleSpan(localeList),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}

fun Spannable.applySpanValue(
    span: Any,
    start: Int,
    end: Int,
) {
    // Unlike the helpers above, this one adds the span unconditionally, whatever its type.
    setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}

/**
 * Color.parseColor accepts #RRGGBB, #AARRGGBB and a few color names and throws
 * IllegalArgumentException otherwise; runCatching turns that into null.
 */
fun String.parseColorOrNull(): Int? = runCatching { Color.parseColor(this) }.getOrNull()

/**
 * Returns milliseconds since midnight. Example: 01:02:03.450 gives 3,723,450 and the
 * nine-character 02:03.450 gives 123,450. The patterns need two-digit fields and exactly three
 * fraction digits, so a string such as 1:02:03.45 fails and the result is null.
 */
fun String.parseTimeMillisOrNull(): Long? = runCatching {
    var builder = DateTimeFormatterBuilder()
    // Nine characters means the hour is omitted.
    val pattern = if (length == 9) {
        // mm:ss.SSS alone leaves HOUR_OF_DAY unset, and LocalTime could not be resolved without
        // the default hour.
        builder = builder.parseDefaulting(ChronoField.HOUR_OF_DAY, 0L)
        "mm:ss.SSS"
    } else {
        "HH:mm:ss.SSS"
    }
    // Locale.US fixes the symbols used while parsing, independent of the device locale.
    val time = LocalTime.parse(this, builder.appendPattern(pattern).toFormatter(Locale.US))
    // The fraction holds three digits, so dividing the nanoseconds by one million loses nothing.
    time.toNanoOfDay() / 1_000_000L
}.getOrNull()

fun Long.cornerRadiusToString(): String {
    // The Long packs two Float bit patterns, x in the high 32 bits and y in the low 32. Example:
    // 0x4080000040800000 holds 4.0 twice and prints the circular form; 0x4080000040000000 holds
    // 4.0 and 2.0 and prints the elliptical form.
    val xBits = (this shr 32).toInt()
    val x = Float.fromBits(xBits)
    val yBits = (this and 0xffffffffL).toInt()
    // Float == is used, so a NaN half never matches and takes the elliptical form, while 0.0 and
    // -0.0 count as equal.
    return if (x == Float.fromBits(yBits)) {
        "CornerRadius.circular(${cb.c_2.Z(Float.fromBits(xBits))})"
    } else {
        "CornerRadius.elliptical(${cb.c_2.Z(Float.fromBits(xBits))}, ${cb.c_2.Z(Float.fromBits(yBits))})"
    }
}

/**
 * Walks from index upward through q(...) until it yields a negative index, making one trace.j call
 * per group, starting with the group at index. The fourth argument is location for the first call
 * and a(...) of the group recorded just before for every later one. Example: index 7 with q(7) = 3
 * and q(3) = -1 records 7 with location, then 3 with a(7), and stops.
 */
fun A0_2.collectAncestors(index: Int, location: Int?): ArrayList<*> {
    var current = index
    var previous: Any? = location

    val trace: F_2 = o0.j_2(this)
    // parent and anchor are read one step ahead, so anchor still holds the child's a(...) value
    // when the loop moves up to the parent.
    var parent = q(current)
    var anchor = a(current)

    while (current >= 0) {
        // k(current) decides whether p(current, b) or the b0.l_2.a value goes in as the second
        // argument.
        val node = if (k(current)) p(current, b) else b0.l_2.a
        trace.j(i(current), node, this.a.f(current), previous)

        if (parent >= 0) {
            val parentAnchor = a(parent)
            val grandParent = q(parent)
            previous = anchor
            anchor = parentAnchor
            current = parent
            parent = grandParent
        } else {
            // With no parent, current becomes negative and the loop ends after this pass; the
            // value put in previous is not read again.
            current = parent
            previous = anchor
        }
    }

    // The cast requires trace.c to be an ArrayList; any other type throws ClassCastException.
    return trace.c as ArrayList<*>
}

/**
 * Counterpart of collectAncestors over an E0_2. It returns an empty list when writer.w is true or
 * writer.p() is 0; otherwise it records the group at index and then each ancestor up to the top,
 * one trace.j call each.
 */
fun collectWriterAncestors(writer: E0_2, location: Any?, index: Int, parentIndex: Int?): List<*> {
    if (writer.w || writer.p() == 0) {
        return emptyList<Any?>()
    }
    val trace: F_2 = o0.j_2(writer)
    var current = index
    var previous = location
    var parent: Int
    // The parent comes from parentIndex when given, otherwise from writer.v, and only when that is
    // negative from writer.E(current, writer.b).
    if (parentIndex != null) {
        parent = parentIndex
    } else {
        parent = writer.v
        if (parent < 0) {
            parent = writer.E(current, writer.b)
        }
    }
    // Without a location, the first record's fourth argument is worked out: writer.i minus
    // writer.N of the group's address, plus the `b` of the G_2 entry writer.s holds for current,
    // or 0 when writer.s or the entry is missing. Example: i 40, an N result of 32 and an entry
    // with b 3 give 11.
    if (previous == null) {
        val groups = writer.b
        val offset = writer.i - writer.N(writer.r(current), groups)
        val gaps = writer.s
        val gap = gaps?.b(current) as G_2?
        val extra = gap?.b ?: 0
        previous = offset + extra
    }
    // Groups take five ints each, so address is the group's first index in writer.b. When that
    // index reaches writer.b.size the walk starts at the parent instead: for r(current) = 10 and a
    // size of 50, 50 is not below 50, so the parent is recorded first with key s(parent).
    val address = writer.r(current) * 5
    var key: Int
    if (address < writer.b.size) {
        key = writer.s(current)
    } else {
        val grandParent = if (parent >= 0) writer.E(parent, writer.b) else parent
        key = writer.s(parent)
        current = parent
        parent = grandParent
    }
    while (current >= 0) {
        val groupAddress = writer.r(current)
        // Bit 0x20000000 of the second int in the group's record chooses between writer.t(current)
        // and the b0.l_2.a value.
        val node = if ((writer.b[groupAddress * 5 + 1] and 0x20000000) != 0) writer.t(current) else b0.l_2.a
        trace.j(key, node, writer.O(current), previous)
        // From the second record on, previous is writer.b of the group just recorded, so only the
        // first record uses the location worked out above.
        previous = writer.b(current)
        if (parent >= 0) {
            val grandParent = writer.E(parent, writer.b)
            key = writer.s(parent)
            current = parent
            parent = grandParent
        } else {
            current = parent
        }
    }
    return trace.c as ArrayList<*>
}

/**
 * Passes visible, a modifier sized by e0_2.f(modifier, width), an enter value and an exit value to
 * v.x_2.c, with the list content built by j0.e_2.d around Pb.b_2(listState, 6, contentPadding,
 * onItemFocused). PanelLayout uses it when sliding is false.
 */
fun AnimatedPanel(
    modifier: r_2,
    width: Float,
    contentPadding: U_2?,
    visible: Boolean,
    listState: B,
    onItemFocused: X7.c_2,
    parentComposer: b0.m_2,
    changed: Int,
) {
    val composer = parentComposer as q
    composer.f0(-1406204053)
    // Each parameter owns three bits of dirty, the first at bits 1 to 3 and each next one three
    // bits higher, so masks 6, 0x30, 0x180 and so on pick a slot's two low bits. A slot the caller
    // left at 0 gets 4 << 3k when the composer call on the argument returns true and 2 << 3k when
    // it returns false; a slot the caller filled is kept. Example: modifier gets 4 or 2, width 32
    // or 16.
    var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    // In this file c is called for Float arguments, g for Boolean, e for Long and d for Int, while
    // objects and function values go through f or h.
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.c(width)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(contentPadding)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.g(visible)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.f(listState)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.h(onItemFocused)) 131072 else 65536)
    }
    // 74898 is 0x12492: bit 0 clear and bits 1, 4, 7, 10, 13 and 16, the low bit of each of the
    // six slots, set. The first branch therefore needs every slot at 2 or 6, never 4, and
    // composer.G() true; a single slot at 4, such as visible holding 2048, forces the second
    // branch.
    if ((0x12493 and dirty) == 74898 && composer.G()) {
        player.listener.X()
    } else {
        composer.d0(1849434622)
        // The value from composer.R() is compared with b0.l_2.a; only on a match is ac.c_2(2)
        // built and handed to composer.o0. No argument slot is consulted, so otherwise the value
        // composer.R() returns is used as it is.
        var enterOffsetValue = composer.R()
        val empty = b0.l_2.a
        if (enterOffsetValue == empty) {
            enterOffsetValue = ac.c_2(2)
            composer.o0(enterOffsetValue)
        }
        val enterOffset = enterOffsetValue as X7.c_2
        composer.p(false)
        // IntOffset(1, 1) as the spring's visibility threshold
        val unitOffset = (1L shl 32) or (1L and 0xffffffffL)
        // The enter and exit specs use the same arguments, 400, 1 and the unit offset; the two
        // sides differ only in the R5.l_2 tag, 4 for enter and 6 for exit, and in the O_2 or P_2
        // wrapper.
        val enterSpec = w.d_2.l(400.0F, 1, m1.j_2(unitOffset))
        val enterSlide = R5.l_2(4, enterOffset)
        val enter = O_2(v.f0_2(null, v.c0_2(enterSlide, enterSpec), null, null, false, null, 125))
        composer.d0(1849434622)
        var exitOffsetValue = composer.R()
        if (exitOffsetValue == empty) {
            exitOffsetValue = ac.c_2(2)
            composer.o0(exitOffsetValue)
        }
        val exitOffset = exitOffsetValue as X7.c_2
        composer.p(false)
        val exitSpec = w.d_2.l(400.0F, 1, m1.j_2(unitOffset))
        val exitSlide = R5.l_2(6, exitOffset)
        val exit = P_2(v.f0_2(null, v.c0_2(exitSlide, exitSpec), null, null, false, null, 125))
        // ((dirty shr 9) and 0xe) moves visible's slot from bits 10-12 to the callee's first slot:
        // 2048 becomes 4 and 1024 becomes 2. 0x30d80 sets the slots at bits 7, 10 and 16 to 6 and
        // leaves the slots at bits 4 and 13 at 0.
        v.x_2.c(
            visible,
            e0_2.f(modifier, width),
            enter,
            exit,
            null,
            j0.e_2.d(-1929623997, Pb.b_2(listState, 6, contentPadding, onItemFocused), composer),
            composer,
            ((dirty shr 9) and 0xe) or 0x30d80,
            16
        )
    }
    // The tail runs after both branches: when composer.t() is non-null its `d` gets jb.z_2 built
    // from the original arguments and the caller's changed, not dirty, with 0 where SlidingPanel
    // passes 1.
    val scope = composer.t()
    if (scope != null) {
        scope.d = jb.z_2(modifier, width, contentPadding, visible, listState, onItemFocused, changed, 0)
    }
}

/**
 * Emits a box whose modifier adds an offset block and a layer block to the width-sized modifier
 * and whose content comes from r9.i_2.g with listState, contentPadding and onItemFocused.
 * PanelLayout uses it when sliding is true.
 */
fun SlidingPanel(
    modifier: r_2,
    width: Float,
    contentPadding: U_2?,
    visible: Boolean,
    listState: B,
    onItemFocused: X7.c_2,
    parentComposer: b0.m_2,
    changed: Int,
) {
    val composer = parentComposer as q
    composer.f0(-462735700)
    var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.c(width)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(contentPadding)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.g(visible)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.f(listState)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.h(onItemFocused)) 131072 else 65536)
    }
    // Same six-slot first-branch test as AnimatedPanel.
    if ((0x12493 and dirty) == 74898 && composer.G()) {
        player.listener.X()
    } else {
        // widthPx is density.n0(width), with the density read from p0_2.h.
        val widthPx = (composer.j(p0_2.h) as m1.c_2).n0(width)
        // The first argument is 0 when visible and widthPx otherwise; the returned offsetY is what
        // the offset block below is rebuilt from whenever composer.f(offsetY) is true.
        val offsetY = w.g_2.a(if (visible) 0.0F else widthPx, null, "offsetY", composer, 3072, 22)
        composer.d0(-1633490746)
        val visibleFlags = dirty and 0x1c00
        // A_2 is rebuilt when visible's slot reads 2048 or listState's reads 16384, the value 4 in
        // bits 10-12 or 13-15, or when composer.R() yields b0.l_2.a.
        val scrollInvalid = (visibleFlags == 2048) or ((dirty and 0xe000) == 16384)
        var scrollValue = composer.R()
        val empty = b0.l_2.a
        if (scrollInvalid || scrollValue == empty) {
            scrollValue = A_2(visible, listState, null)
            composer.o0(scrollValue)
        }
        val scrollEffect = scrollValue as X7.e_2
        composer.p(false)
        val shifted = dirty shr 9
        // b0.r_2.g gets the A_2 value with visible as its last argument.
        b0.r_2.g(scrollEffect, composer, visible)
        val sized = e0_2.f(modifier, width)
        composer.d0(5004770)
        val offsetChanged = composer.f(offsetY)
        var offsetValue = composer.R()
        if (offsetChanged || offsetValue == empty) {
            offsetValue = hc.k(offsetY, 14)
            composer.o0(offsetValue)
        }
        val offsetBlock = offsetValue as X7.c_2
        composer.p(false)
        val offsetModifier = y_2.v(sized, offsetBlock)
        composer.d0(5004770)
        // The layer block depends only on visible, so only visible's 2048 value, or the b0.l_2.a
        // match, rebuilds it.
        val visibleChanged = visibleFlags == 2048
        var layerValue = composer.R()
        if (visibleChanged || layerValue == empty) {
            layerValue = io.ktor.client.plugins.auth.providers.a_2(visible, 2)
            composer.o0(layerValue)
        }
        val layerBlock = layerValue as X7.c_2
        composer.p(false)
        val panelModifier = u0.d_2.i(offsetModifier, layerBlock)
        // From here to composer.p(true) the code follows a sequence repeated at each box, row and
        // column in this file: the policy, composer.h0(), k(constructor) when composer.S is true
        // or r0() otherwise, then b0.r_2 calls with f_2.e, f_2.d, f_2.f, f_2.g and f_2.c in that
        // order. The header row in SubscriptionPlansContent replaces the middle pair with y.F_2.a.
        val measurePolicy = E.q.d(p0.c_2.c, false)
        val compositeKey = composer.T.hashCode()
        val localMap = composer.l()
        val materialized = p0.a_2.e(composer, panelModifier)
        val constructor = f_2.b
        composer.h0()
        if (composer.S) {
            composer.k(constructor)
        } else {
            composer.r0()
        }
        b0.r_2.y(f_2.e, composer, measurePolicy)
        b0.r_2.y(f_2.d, composer, localMap)
        b0.r_2.s(composer, compositeKey, f_2.f)
        b0.r_2.v(composer, f_2.g)
        b0.r_2.y(f_2.c, composer, materialized)
        // Slots move to their place in this call: listState from bits 13-15 to 4-6 via shr 9,
        // contentPadding stays at 7-9, onItemFocused goes from 16-18 to 28-30 via shl 12, and
        // 0x6000 sets the slot at 13-15, which belongs to E.i_2.d, to 6.
        r9.i_2.g(
            pc.i_2.a(composer, e0_2.c), listState, contentPadding, false, E.i_2.d, null, null, false, null,
            onItemFocused, composer,
            (shifted and 0x70) or 0x6000 or (dirty and 0x380) or ((dirty shl 12) and 0x70000000),
            488
        )
        // composer.p(true) pairs with the composer.h0() call above.
        composer.p(true)
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = jb.z_2(modifier, width, contentPadding, visible, listState, onItemFocused, changed, 1)
    }
}

/**
 * Emits a clickable card through cb.f_2.d with onClick, modifier, the resolved colors and border
 * and s4.t_2.d, and content from db.f_2 built from the programme name, both times, subtitle,
 * header and highlighted flag.
 */
fun ProgrammeCard(
    modifier: r_2,
    headerText: String?,
    subtitleText: String?,
    programmeName: String,
    startTime: Long,
    endTime: Long,
    highlighted: Boolean,
    colors: s4.o_2?,
    border: s4.n_2?,
    onClick: X7.a_2,
    parentComposer: b0.m_2,
    changed: Int,
) {
    val composer = parentComposer as q
    composer.f0(-1212999199)
    var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(headerText)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(subtitleText)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.f(programmeName)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.e(startTime)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.e(endTime)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composer.g(highlighted)) 1048576 else 524288)
    }
    if ((0xc00000 and changed) == 0) {
        // colors and border never reach a composer call: their slots are set to 2 by 0x400000 and
        // 0x2000000, so a change to either of them alone never produces the value 4.
        dirty = dirty or 0x400000
    }
    if ((0x6000000 and changed) == 0) {
        dirty = dirty or 0x2000000
    }
    if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (composer.h(onClick)) 536870912 else 268435456)
    }
    // 306783378 is 0x12492492: bit 0 clear and the low bit of all ten slots set. The first branch
    // hands colors and border back as given.
    val resolvedColors: s4.o_2?
    val resolvedBorder: s4.n_2?
    if ((0x12492493 and dirty) == 306783378 && composer.G()) {
        player.listener.X()
        resolvedColors = colors
        resolvedBorder = border
    } else {
        composer.Z()
        val defaultsDirty: Int
        // Bit 0 of changed with composer.D() false keeps the passed colors and border. On the
        // other path both are replaced whatever the caller passed: colors from s4.p_2.b around the
        // resource color read with the current theme, and the border from db.c_2.a.
        if ((changed and 1) != 0 && !composer.D()) {
            player.listener.X()
            // 0xf03fffff clears bits 22 to 27, the slots of colors and border, before the flags
            // are reused for the call below.
            defaultsDirty = dirty and 0xf03fffff.toInt()
            resolvedColors = colors
            resolvedBorder = border
        } else {
            composer.d0(-1267444688)
            val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
            val resources = composer.j(AndroidCompositionLocals_androidKt.c) as Resources
            val theme = context.theme
            resolvedColors = s4.p_2.b(
                y_2.c(resources.getColor(2131100813, theme)), 0L, 0L, 0L, 0L, 0L, composer, 0, 62
            )
            composer.p(false)
            resolvedBorder = db.c_2.a(composer)
            defaultsDirty = dirty and 0xf03fffff.toInt()
        }
        composer.q()
        // ((defaultsDirty shr 27) and 0xe) moves onClick's slot from bits 28-30 to 1-3 and
        // ((defaultsDirty shl 3) and 0x70) moves modifier's from 1-3 to 4-6, matching the order
        // onClick, modifier in the call.
        cb.f_2.d(
            onClick, modifier, null, null, resolvedColors, s4.t_2.d, resolvedBorder, null, null,
            j0.e_2.d(178775, db.f_2(programmeName, startTime, endTime, subtitleText, headerText, highlighted), composer),
            composer,
            ((defaultsDirty shr 27) and 0xe) or 0x30000000 or ((defaultsDirty shl 3) and 0x70),
            396
        )
    }
    val scope = composer.t()
    if (scope != null) {
        // db.e_2 receives resolvedColors and resolvedBorder, so after the second branch the stored
        // object carries the replaced values.
        scope.d = db.e_2(
            modifier, headerText, subtitleText, programmeName, startTime, endTime, highlighted,
            resolvedColors, resolvedBorder, onClick, changed
        )
    }
}

/**
 * Applies y.z_2.e with u1.m_2.m(colors, 0.0F, 14) to modifier and passes the result to E.c_2.d;
 * the two-entry colors list is built again on each pass through that branch.
 */
fun GradientScrim(modifier: r_2, parentComposer: b0.m_2, changed: Int) {
    val composer = parentComposer as q
    composer.f0(840815892)
    val dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    // With one parameter the first-branch test is (dirty and 3) == 2: bit 0 clear and modifier's
    // slot at 2 or 6.
    if ((dirty and 3) == 2 && composer.G()) {
        player.listener.X()
    } else {
        val black = w0.s_2.b
        // The two list entries are w0.s_2.b of the same base value with 0.1 and 0.8.
        val colors = listOf(
            w0.s_2(w0.s_2.b(black, 0.1F)),
            w0.s_2(w0.s_2.b(black, 0.8F))
        )
        E.c_2.d(composer, y.z_2.e(modifier, u1.m_2.m(colors, 0.0F, 14), null, 6))
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = E.o_2(modifier, changed, 11)
    }
}

/**
 * Bit 2 of mask replaces weight with e1.y_2.p, so mask 2 ignores the weight passed while mask 0
 * keeps it, null included; the other e1.F_2 arguments are fixed at 0, a new e1.x_2() and 0.
 */
fun fontOf(resId: Int, weight: e1.y_2?, mask: Int): e1.F_2 {
    val resolvedWeight = if ((mask and 2) != 0) e1.y_2.p else weight
    return e1.F_2(resId, resolvedWeight, 0, e1.x_2(), 0)
}

/**
 * Shows at most one badge, chosen in the order highlighted, airing, upcoming, ended; when none
 * applies it returns early and emits nothing. Example with now 1000: start 900 and end 1100 is
 * airing, start 1200 upcoming, end 800 ended, while start 900 with end 0 matches none.
 */
fun ProgrammeStatusBadge(
    highlighted: Boolean,
    startTime: Long?,
    endTime: Long?,
    parentComposer: b0.m_2,
    changed: Int,
) {
    val composer = parentComposer as q
    composer.f0(-388632295)
    var dirty = if ((changed and 6) == 0) (if (composer.g(highlighted)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(startTime)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(endTime)) 256 else 128)
    }
    // 146 is 0x92: bit 0 clear and the low bit of all three slots set.
    if ((dirty and 0x93) == 146 && composer.G()) {
        player.listener.X()
    } else {
        // now is read once per pass and shared by all three flags, so they are judged against the
        // same instant.
        val now = System.currentTimeMillis()
        composer.d0(1849434622)
        var endedValue = composer.R()
        val empty = b0.l_2.a
        // Each flag is recomputed against now on every pass and stored again when it differs. The
        // same holds for the two flags below.
        // An endTime of 0 or less never counts as ended.
        val endedNow = endTime != null && endTime > 0L && endTime < now
        if (endedValue == empty || endedValue != endedNow) {
            endedValue = endedNow
            composer.o0(endedValue)
        }
        val ended = endedValue as Boolean
        composer.p(false)
        composer.d0(1849434622)
        var upcomingValue = composer.R()
        val upcomingNow = startTime != null && startTime > now
        if (upcomingValue == empty || upcomingValue != upcomingNow) {
            upcomingValue = upcomingNow
            composer.o0(upcomingValue)
        }
        val upcoming = upcomingValue as Boolean
        composer.p(false)
        composer.d0(1849434622)
        var airingValue = composer.R()
        // Both boundaries are inclusive: now equal to startTime or endTime counts as airing,
        // provided both times are present and the first two flags are false.
        val airingNow = !ended && !upcoming && startTime != null && endTime != null &&
            startTime <= now && now <= endTime
        if (airingValue == empty || airingValue != airingNow) {
            airingValue = airingNow
            composer.o0(airingValue)
        }
        val airing = airingValue as Boolean
        composer.p(false)
        val badge: eb.b_2
        // In each branch the color set is read from cb.a_2.a twice, each read inside its own
        // composer.d0(-349599260) and composer.p(false). The eb.b_2 fields are read below: `a`
        // goes to u2.c_2.H when non-null, `b` to u4.b_2.V, `c` picks the background form and `d`
        // is its fill.
        if (highlighted) {
            composer.d0(1487655433)
            composer.d0(-349599260)
            val colorsLocal = cb.a_2.a
            val colors = composer.j(colorsLocal) as cb.e_2
            composer.p(false)
            val textColor = colors.m
            composer.d0(-349599260)
            val gradientColors = (composer.j(colorsLocal) as cb.e_2).x
            composer.p(false)
            // Only this badge gets a brush, built from gradientColors; the three others pass null
            // for it.
            val brush = w0.C_2(gradientColors, null, 0L, 9187343241974906880L, 0)
            badge = eb.b_2(2131231489, 2131952415, brush, w0.s_2.g, textColor)
            composer.p(false)
        } else if (airing) {
            composer.d0(186552150)
            composer.d0(-349599260)
            val colorsLocal = cb.a_2.a
            val colors = composer.j(colorsLocal) as cb.e_2
            composer.p(false)
            val background = colors.a
            composer.d0(-349599260)
            val textColor = (composer.j(colorsLocal) as cb.e_2).m
            composer.p(false)
            badge = eb.b_2(2131231249, 2131952160, null, background, textColor)
            composer.p(false)
        } else if (upcoming) {
            composer.d0(186561177)
            composer.d0(-349599260)
            val colorsLocal = cb.a_2.a
            val colors = composer.j(colorsLocal) as cb.e_2
            composer.p(false)
            val background = colors.m
            composer.d0(-349599260)
            val textColor = (composer.j(colorsLocal) as cb.e_2).r
            composer.p(false)
            badge = eb.b_2(2131231954, 2131952790, null, background, textColor)
            composer.p(false)
        } else {
            // No status matched: the group opened by composer.d0(1488955139) is closed, scope.d is
            // set with a trailing 0 where the normal end sets 1, and the function returns before
            // any badge content is emitted.
            if (!ended) {
                composer.d0(1488955139)
                composer.p(false)
                val scope = composer.t()
                if (scope != null) {
                    scope.d = eb.c_2(highlighted, startTime, endTime, changed, 0)
                }
                return
            }
            composer.d0(186570183)
            composer.d0(-349599260)
            val colorsLocal = cb.a_2.a
            val colors = composer.j(colorsLocal) as cb.e_2
            composer.p(false)
            val background = colors.f
            composer.d0(-349599260)
            val textColor = (composer.j(colorsLocal) as cb.e_2).m
            composer.p(false)
            // The ended badge has no icon resource, so the iconRes test below skips the image for
            // it.
            badge = eb.b_2(null, 2131951885, null, background, textColor)
            composer.p(false)
        }
        val base = p0.o_2.b
        val brush = badge.c
        // A badge with a brush gets y.z_2.e with K.f_2.a(4f); one without gets y.z_2.f with its
        // `d` value and K.f_2.b(4, 4, 4, 1).
        val background: r_2 = if (brush != null) {
            y.z_2.e(base, brush, K.f_2.a(4f), 4)
        } else {
            val corner = 4f
            val shape = K.f_2.b(corner, corner, corner, 1)
            y.z_2.f(base, badge.d, shape)
        }
        val rowModifier = E.c_2.m(background, 2f)
        val rowPolicy = E.Z_2.a(E.i_2.a, p0.c_2.B, composer, 0)
        val compositeKey = composer.T.hashCode()
        val localMap = composer.l()
        val materialized = p0.a_2.e(composer, rowModifier)
        val constructor = f_2.b
        composer.h0()
        if (composer.S) {
            composer.k(constructor)
        } else {
            composer.r0()
        }
        b0.r_2.y(f_2.e, composer, rowPolicy)
        b0.r_2.y(f_2.d, composer, localMap)
        b0.r_2.s(composer, compositeKey, f_2.f)
        b0.r_2.v(composer, f_2.g)
        b0.r_2.y(f_2.c, composer, materialized)
        composer.d0(-1792132738)
        val iconRes = badge.a
        // composer.d0(-1792132738) above and composer.p(false) below run whether or not iconRes is
        // null; only the image call sits inside the test.
        if (iconRes != null) {
            val iconModifier = E.c_2.q(base, 4f, 0.0F, 0.0F, 0.0F, 14).e(E.i0_2())
            Y.l_2.a(
                u2.c_2.H(iconRes, composer, 0), null, iconModifier, w0.s_2.h, composer,
                B0.d_2.`$stable` or 0xc30, 0
            )
        }
        composer.p(false)
        val label = u4.b_2.V(badge.b, composer)
        composer.d0(-2144489828)
        val typography = composer.j(cb.d_2.a) as cb.g_2
        composer.p(false)
        val labelStyle = cb.d_2.a(typography.h)
        Y.A_2.a(
            label, E.c_2.o(base, 4f, 0.0F, 2), badge.e, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, labelStyle, composer, 48, 0, 131064
        )
        composer.p(true)
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = eb.c_2(highlighted, startTime, endTime, changed, 1)
    }
}

/**
 * Sets up state objects tied to player and option, a media source from yc.c_2 obtained through
 * k0.f_2.b and a series of b0.r_2 calls whose values are rebuilt when their inputs change, then
 * emits one box holding B.d, the p1.j_2.b ad view, an optional watermark, a conditional cover and
 * cc.q.d. changed carries the slots of the first ten parameters and changed1 those of the last
 * six; defaults bit 1 defaults modifier and bit 0x800 overlay.
 */
fun DrmPlayerBox(
    modifier: r_2?,
    player: ExoPlayer,
    url: String?,
    contentId: String,
    isLive: Boolean,
    cdnSelectorUrls: j8.b_2,
    option: DrmOption?,
    adTagUrl: String?,
    adsLoaderProvider: X7.a_2,
    isPlayingAdProvider: X7.a_2,
    isAdSkippableProvider: X7.a_2,
    overlay: xc.c_2?,
    onErrorEvent: X7.c_2,
    onStateEvent: X7.c_2,
    onLifecycleEvent: X7.a_2,
    onCompleted: X7.a_2,
    parentComposer: b0.m_2,
    changed: Int,
    changed1: Int,
    defaults: Int,
) {
    val composer = parentComposer as q
    composer.f0(1916020796)
    val modifierDefault = defaults and 1
    // A defaulted modifier gets its slot set to 6 with no composer call.
    var dirty = if (modifierDefault != 0) {
        changed or 6
    } else if ((changed and 6) == 0) {
        changed or (if (composer.f(modifier)) 4 else 2)
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(player)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(url)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.f(contentId)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.g(isLive)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (composer.f(cdnSelectorUrls)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composer.h(option)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composer.f(adTagUrl)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (composer.h(adsLoaderProvider)) 67108864 else 33554432)
    }
    if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (composer.h(isPlayingAdProvider)) 536870912 else 268435456)
    }
    var dirty1 = if ((changed1 and 6) == 0) {
        changed1 or (if (composer.h(isAdSkippableProvider)) 4 else 2)
    } else {
        changed1
    }
    if ((changed1 and 0x30) == 0) {
        // With bit 0x800 of defaults set, overlay's slot becomes 16 without composer.f being
        // called, and it is cleared again below once the default is chosen.
        dirty1 = dirty1 or (if ((defaults and 0x800) == 0 && composer.f(overlay)) 32 else 16)
    }
    if ((changed1 and 0x180) == 0) {
        dirty1 = dirty1 or (if (composer.h(onErrorEvent)) 256 else 128)
    }
    if ((changed1 and 0xc00) == 0) {
        dirty1 = dirty1 or (if (composer.h(onStateEvent)) 2048 else 1024)
    }
    if ((changed1 and 0x6000) == 0) {
        dirty1 = dirty1 or (if (composer.h(onLifecycleEvent)) 16384 else 8192)
    }
    if ((changed1 and 0x30000) == 0) {
        dirty1 = dirty1 or (if (composer.h(onCompleted)) 131072 else 65536)
    }
    // Both words must pass the first-branch test: dirty over its ten slots (306783378, 0x12492492)
    // and dirty1 over its six (74898, 0x12492).
    val resolvedModifier: r_2?
    val resolvedOverlay: xc.c_2?
    if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x12493) == 74898 && composer.G()) {
        player.listener.X()
        resolvedModifier = modifier
        resolvedOverlay = overlay
    } else {
        composer.Z()
        val empty = b0.l_2.a
        if ((changed and 1) != 0 && !composer.D()) {
            player.listener.X()
            resolvedModifier = modifier
            resolvedOverlay = overlay
            if ((defaults and 0x800) != 0) {
                dirty1 = dirty1 and 0x70.inv()
            }
        } else {
            // Defaults: modifier becomes p0.o_2.b and overlay becomes xc.c_2(null, 3).
            resolvedModifier = if (modifierDefault != 0) p0.o_2.b else modifier
            if ((defaults and 0x800) != 0) {
                resolvedOverlay = xc.c_2(null, 3)
                dirty1 = dirty1 and 0x70.inv()
            } else {
                resolvedOverlay = overlay
            }
        }
        composer.q()
        // On the path that keeps the caller's overlay, a null overlay without bit 0x800 in
        // defaults makes this !! throw NullPointerException.
        val activeOverlay = resolvedOverlay!!
        val contextLocal = AndroidCompositionLocals_androidKt.b
        val context = composer.j(contextLocal) as Context
        val shiftedDirty = dirty shr 3
        val playerFlags = shiftedDirty and 0xe
        composer.d0(1877797910)
        composer.d0(-1633490746)
        // yc.b_2(player, 3) is rebuilt when composer.f(player) or composer.d(3) is true, or on the
        // b0.l_2.a match; the hc.k value with 28 depends on that object and goes to b0.r_2.d
        // together with player and 3.
        val stateChanged = composer.f(player) or composer.d(3)
        var stateValue = composer.R()
        if (stateChanged || stateValue == empty) {
            stateValue = yc.b_2(player, 3)
            composer.o0(stateValue)
        }
        val playerState = stateValue as yc.b_2
        composer.p(false)
        composer.d0(5004770)
        val playerStateChanged = composer.f(playerState)
        var disposeStateValue = composer.R()
        if (playerStateChanged || disposeStateValue == empty) {
            disposeStateValue = hc.k(playerState, 28)
            composer.o0(disposeStateValue)
        }
        val disposeState = disposeStateValue as X7.c_2
        composer.p(false)
        b0.r_2.d(player, 3, disposeState, composer)
        composer.p(false)
        composer.d0(2050228481)
        composer.d0(-1633490746)
        // wc.e_2 depends on player and option, wc.c_2 below only on option; each has its own hc.k
        // value, 24 and 23, passed to b0.r_2.d or b0.r_2.c with the same inputs.
        val drmChanged = composer.f(player) or composer.f(option)
        var drmValue = composer.R()
        if (drmChanged || drmValue == empty) {
            drmValue = wc.e_2(player, option)
            composer.o0(drmValue)
        }
        val drmState = drmValue as wc.e_2
        composer.p(false)
        composer.d0(5004770)
        val drmStateChanged = composer.f(drmState)
        var disposeDrmValue = composer.R()
        if (drmStateChanged || disposeDrmValue == empty) {
            disposeDrmValue = hc.k(drmState, 24)
            composer.o0(disposeDrmValue)
        }
        val disposeDrm = disposeDrmValue as X7.c_2
        composer.p(false)
        b0.r_2.d(player, option, disposeDrm, composer)
        composer.p(false)
        composer.d0(595717436)
        composer.d0(5004770)
        val optionChanged = composer.f(option)
        var licenseValue = composer.R()
        if (optionChanged || licenseValue == empty) {
            licenseValue = wc.c_2(option)
            composer.o0(licenseValue)
        }
        val licenseState = licenseValue as wc.c_2
        composer.p(false)
        composer.d0(5004770)
        val licenseChanged = composer.f(licenseState)
        var disposeLicenseValue = composer.R()
        if (licenseChanged || disposeLicenseValue == empty) {
            disposeLicenseValue = hc.k(licenseState, 23)
            composer.o0(disposeLicenseValue)
        }
        val disposeLicense = disposeLicenseValue as X7.c_2
        composer.p(false)
        b0.r_2.c(option, disposeLicense, composer)
        composer.p(false)
        // hasWatermark is true when the overlay's `a` is non-null; wc.b_2 is rebuilt when
        // composer.g(hasWatermark) is true or on the b0.l_2.a match.
        val hasWatermark = activeOverlay.a != null
        composer.d0(112069623)
        composer.d0(5004770)
        val watermarkChanged = composer.g(hasWatermark)
        var watermarkValue = composer.R()
        if (watermarkChanged || watermarkValue == empty) {
            watermarkValue = wc.b_2(hasWatermark)
            composer.o0(watermarkValue)
        }
        val watermarkState = watermarkValue as wc.b_2
        composer.p(false)
        composer.p(false)
        composer.d0(1142766348)
        composer.d0(2097636767)
        // M3.b_2 depends on player and M3.c_2 on that object; b0.r_2.g receives M3.c_2 with player
        // as its last argument. The `b` and `c` fields of M3.b_2 are read further down for the
        // video size and the cover.
        val presentationChanged = composer.f(player)
        var presentationValue = composer.R()
        if (presentationChanged || presentationValue == empty) {
            presentationValue = M3.b_2(player)
            composer.o0(presentationValue)
        }
        val presentationState = presentationValue as M3.b_2
        composer.p(false)
        composer.d0(2097639056)
        val observeChanged = composer.h(presentationState)
        var observeValue = composer.R()
        if (observeChanged || observeValue == empty) {
            observeValue = M3.c_2(presentationState, null)
            composer.o0(observeValue)
        }
        val observePresentation = observeValue as X7.e_2
        composer.p(false)
        b0.r_2.g(observePresentation, composer, player)
        composer.p(false)
        composer.d0(5004770)
        val contextChanged = composer.f(context)
        var containerValue = composer.R()
        if (contextChanged || containerValue == empty) {
            // A new FrameLayout is made when composer.f(context) is true or on the b0.l_2.a match;
            // vc.j_2 wraps it, A.o_2 and vc.i_2 receive it below, and hc.k with 20 is built from
            // it for p1.j_2.b.
            containerValue = FrameLayout(context)
            composer.o0(containerValue)
        }
        val adContainer = containerValue as FrameLayout
        composer.p(false)
        composer.d0(5004770)
        val containerChanged = composer.f(adContainer)
        var viewHolderValue = composer.R()
        if (containerChanged || viewHolderValue == empty) {
            viewHolderValue = vc.j_2(adContainer)
            composer.o0(viewHolderValue)
        }
        val adViewHolder = viewHolderValue as vc.j_2
        composer.p(false)
        composer.d0(5004770)
        val playerStateChanged1 = composer.f(playerState)
        var adsEnabledStateValue = composer.R()
        if (playerStateChanged1 || adsEnabledStateValue == empty) {
            // adsEnabledState wraps vc.b_2(playerState, 0) through androidx.compose.runtime.d_2.d;
            // its Boolean is read once here, so adsEnabledValue and adsEnabled always hold the
            // same value.
            adsEnabledStateValue = androidx.compose.runtime.d_2.d(vc.b_2(playerState, 0))
            composer.o0(adsEnabledStateValue)
        }
        val adsEnabledState = adsEnabledStateValue as Z0_2
        composer.p(false)
        val adsLoaderState = androidx.compose.runtime.d_2.k(adsLoaderProvider, composer)
        val adsEnabledValue = adsEnabledState.getValue() as Boolean
        val adsEnabled = adsEnabledValue
        composer.d0(5004770)
        val viewHolderChanged = composer.f(adViewHolder)
        var adViewProviderValue = composer.R()
        if (viewHolderChanged || adViewProviderValue == empty) {
            adViewProviderValue = io.ktor.http.cio.a_2(adViewHolder, 13)
            composer.o0(adViewProviderValue)
        }
        val adViewProvider = adViewProviderValue as X7.a_2
        composer.p(false)
        composer.d0(-1407434088)
        val sourceContext = composer.j(contextLocal) as Context
        // sourceFlags regroups dirty's slots: player from bits 4-6 to 1-3, url from 7-9 to 4-6 and
        // contentId from 10-12 to 7-9 (all via shr 3), option from 19-21 to 10-12 (shr 9), isLive,
        // cdnSelectorUrls and adTagUrl in place, and adsLoaderProvider from 25-27 to 28-30 (shl
        // 3).
        val sourceFlags = (shiftedDirty and 0x3fe) or ((dirty shr 9) and 0x1c00) or (dirty and 0xe000) or
            (dirty and 0x70000) or (dirty and 0x1c00000) or ((dirty shl 3) and 0x70000000)
        // keys holds the ten values k0.f_2.b receives below; keys.copyOf(10) passes a copy of the
        // same length.
        val keys = arrayOf<Any?>(
            player, url, option, contentId, isLive, cdnSelectorUrls, adsEnabledValue, adTagUrl,
            adViewProvider, adsLoaderProvider
        )
        composer.d0(-1224400529)
        // Each `||` term reads one slot of sourceFlags: the changed bit (32 for url) counts as
        // changed with no call, the unchanged bit (16) or both bits (48) count as unchanged, and
        // only an all-zero slot (xor gives 48 > 32) calls composer.f. The terms are joined with
        // `or`, which evaluates both sides, so every composer call in the chain runs on each pass;
        // joining them with `||` would skip those after the first true one.
        val sourceChanged =
            ((((sourceFlags and 0x70) xor 0x30) > 32 && composer.f(url)) || (sourceFlags and 0x30) == 32) or
                composer.g(adsEnabled) or
                ((((0x1c00000 and sourceFlags) xor 0xc00000) > 8388608 && composer.f(adTagUrl)) ||
                    (sourceFlags and 0xc00000) == 8388608) or
                composer.f(adViewProvider) or
                ((((sourceFlags and 0x70000000) xor 0x30000000) > 536870912 && composer.f(adsLoaderProvider)) ||
                    (sourceFlags and 0x30000000) == 536870912) or
                composer.h(sourceContext) or composer.h(option) or
                ((((sourceFlags and 0xe000) xor 0x6000) > 16384 && composer.g(isLive)) ||
                    (sourceFlags and 0x6000) == 16384) or
                composer.h(player) or
                ((((sourceFlags and 0x380) xor 0x180) > 256 && composer.f(contentId)) ||
                    (sourceFlags and 0x180) == 256)
        // cdnSelectorUrls is tested the same way on its own and joined to sourceChanged, so either
        // one rebuilds the yc.c_2 factory.
        val cdnChanged =
            (((sourceFlags and 0x70000) xor 0x30000) > 131072 && composer.f(cdnSelectorUrls)) ||
                (sourceFlags and 0x30000) == 131072
        val sourceInvalid = sourceChanged or cdnChanged
        var sourceFactoryValue = composer.R()
        if (sourceInvalid || sourceFactoryValue == empty) {
            val factory = yc.c_2(
                url, adsEnabled, adTagUrl, adViewProvider, adsLoaderProvider, sourceContext, option, isLive,
                player, contentId, cdnSelectorUrls
            )
            composer.o0(factory)
            sourceFactoryValue = factory
        }
        val createSource = sourceFactoryValue as X7.a_2
        composer.p(false)
        // k0.f_2.b gets the hash of the a_2 class name, the keys copy and the yc.c_2 factory; its
        // result is cast to androidx.media3.exoplayer.source.a_2, and any other type throws
        // ClassCastException.
        val mediaSource = k0.f_2.b(
            androidx.media3.exoplayer.source.a_2::class.java.name.hashCode(), keys.copyOf(10), createSource, composer
        ) as androidx.media3.exoplayer.source.a_2
        composer.p(false)
        composer.d0(5004770)
        val playerStateChanged2 = composer.f(playerState)
        var urlEffectValue = composer.R()
        if (playerStateChanged2 || urlEffectValue == empty) {
            urlEffectValue = vc.e_2(playerState, null)
            composer.o0(urlEffectValue)
        }
        val urlEffect = urlEffectValue as X7.e_2
        composer.p(false)
        // vc.e_2 is passed with url as its last argument but is rebuilt only when playerState's
        // composer call is true, not when url changes.
        b0.r_2.g(urlEffect, composer, url)
        composer.d0(5004770)
        val mediaSourceChanged = composer.f(mediaSource)
        var firstLoadValue = composer.R()
        if (mediaSourceChanged || firstLoadValue == empty) {
            // A new d_2.i holder starting at TRUE is made whenever composer.f(mediaSource) is
            // true, so each new source object starts with the flag set again.
            firstLoadValue = androidx.compose.runtime.d_2.i(java.lang.Boolean.TRUE)
            composer.o0(firstLoadValue)
        }
        val firstLoad = firstLoadValue as W_2
        composer.p(false)
        composer.d0(-1224400529)
        // A.o_2 with the constant 16 ties player, adsLoaderState, adContainer and mediaSource
        // together and goes to k0.f_2.a with player's slot in playerFlags.
        val attachChanged = composer.f(adsLoaderState) or composer.h(adContainer) or composer.h(player) or
            composer.h(mediaSource)
        var attachValue = composer.R()
        if (attachChanged || attachValue == empty) {
            val attach = A.o_2(player, adsLoaderState, adContainer, mediaSource, 16)
            composer.o0(attach)
            attachValue = attach
        }
        val attachSource = attachValue as X7.c_2
        composer.p(false)
        k0.f_2.a(player, mediaSource, attachSource, composer, playerFlags)
        composer.d0(-1224400529)
        // The vc.g_2 value is rebuilt when onStateEvent's slot in dirty1 (bits 10-12) reads 2048,
        // onCompleted's (16-18) 131072 or onErrorEvent's (7-9) 256, or when the playerState,
        // firstLoad, player or watermarkState call is true; it is passed with Unit as its last
        // argument.
        val listenChanged = composer.f(playerState) or ((dirty1 and 0x1c00) == 2048) or composer.f(firstLoad) or
            composer.h(player) or ((dirty1 and 0x70000) == 131072) or composer.f(watermarkState)
        val errorFlags = dirty1 and 0x380
        val listenInvalid = listenChanged or (errorFlags == 256)
        var listenValue = composer.R()
        if (listenInvalid || listenValue == empty) {
            val listen = vc.g_2(null, onCompleted, onStateEvent, onErrorEvent, player, firstLoad, watermarkState, playerState)
            composer.o0(listen)
            listenValue = listen
        }
        val listenEffect = listenValue as X7.e_2
        composer.p(false)
        b0.r_2.g(listenEffect, composer, Unit)
        composer.d0(-1224400529)
        val prepareChanged = composer.f(playerState) or composer.f(adsLoaderState) or composer.h(adContainer) or
            composer.h(player) or composer.h(mediaSource)
        var prepareValue = composer.R()
        if (prepareChanged || prepareValue == empty) {
            // vc.i_2 takes the same objects as A.o_2 plus playerState and is passed with
            // mediaSource as its last argument.
            val prepare = vc.i_2(playerState, player, adsLoaderState, adContainer, mediaSource, null)
            composer.o0(prepare)
            prepareValue = prepare
        }
        val prepareEffect = prepareValue as X7.e_2
        composer.p(false)
        b0.r_2.g(prepareEffect, composer, mediaSource)
        val lifecycleOwner = composer.j(m2.d_2.a) as androidx.lifecycle.A_2
        composer.d0(-1746271574)
        // onLifecycleEvent's slot is bits 13-15 of dirty1, so 16384 marks it; A.j_2 also depends
        // on player and the lifecycle owner read from m2.d_2.a.
        val lifecycleChanged = ((dirty1 and 0xe000) == 16384) or composer.h(player) or composer.h(lifecycleOwner)
        var lifecycleValue = composer.R()
        if (lifecycleChanged || lifecycleValue == empty) {
            lifecycleValue = A.j_2(lifecycleOwner, 22, onLifecycleEvent, player)
            composer.o0(lifecycleValue)
        }
        val lifecycleEffect = lifecycleValue as X7.c_2
        composer.p(false)
        b0.r_2.e(lifecycleOwner, player, onLifecycleEvent, lifecycleEffect, composer)
        // drmFailed and licenseFailed come from the `d` and `b` fields of the two state objects
        // through O0_2.getValue and are the last arguments of their b0.r_2.g calls; onErrorEvent's
        // 256 in errorFlags rebuilds both error values.
        val drmFailed = (drmState.d as O0_2).getValue() as Boolean
        composer.d0(-1746271574)
        val drmErrorChanged = composer.f(drmState) or (errorFlags == 256) or composer.h(player)
        var drmErrorValue = composer.R()
        if (drmErrorChanged || drmErrorValue == empty) {
            drmErrorValue = vc.c_2(drmState, onErrorEvent, player, null)
            composer.o0(drmErrorValue)
        }
        val drmErrorEffect = drmErrorValue as X7.e_2
        composer.p(false)
        b0.r_2.g(drmErrorEffect, composer, drmFailed)
        val licenseFailed = (licenseState.b as O0_2).getValue() as Boolean
        composer.d0(-1746271574)
        val licenseErrorChanged = composer.f(licenseState) or (errorFlags == 256) or composer.h(player)
        var licenseErrorValue = composer.R()
        if (licenseErrorChanged || licenseErrorValue == empty) {
            licenseErrorValue = vc.d_2(licenseState, onErrorEvent, player, null)
            composer.o0(licenseErrorValue)
        }
        val licenseErrorEffect = licenseErrorValue as X7.e_2
        composer.p(false)
        b0.r_2.g(licenseErrorEffect, composer, licenseFailed)
        val boxPolicy = E.q.d(p0.c_2.c, false)
        val compositeKey = composer.T.hashCode()
        val localMap = composer.l()
        val materialized = p0.a_2.e(composer, resolvedModifier)
        val constructor = f_2.b
        composer.h0()
        if (composer.S) {
            composer.k(constructor)
        } else {
            composer.r0()
        }
        b0.r_2.y(f_2.e, composer, boxPolicy)
        b0.r_2.y(f_2.d, composer, localMap)
        b0.r_2.s(composer, compositeKey, f_2.f)
        b0.r_2.v(composer, f_2.g)
        b0.r_2.y(f_2.c, composer, materialized)
        val base = p0.o_2.b
        val fitted = p0.a_2.c()
        // videoSize stays null while M3.b_2's `b` holds none; then the sized step is skipped and
        // surfaceModifier becomes fitted.e(wrapped.e(base)).
        val videoSize = (presentationState.b as O0_2).getValue() as v0.e_2?
        composer.d0(-363477779)
        val density = composer.j(p0_2.h) as m1.c_2
        val fill = e0_2.c
        val wrapped = e0_2.o(fill, null, 3)
        val sized: r_2?
        if (videoSize == null) {
            sized = null
        } else {
            composer.d0(-1859173560)
            val densityChanged = composer.f(density)
            val size = videoSize.a
            val sizeChanged = composer.e(size) or densityChanged
            var layoutValue = composer.R()
            if (sizeChanged || layoutValue == empty) {
                // L3.a_2 is rebuilt when composer.e(size) or composer.f(density) is true, and
                // N0.A_2.k applies it to base.
                layoutValue = L3.a_2(size, density)
                composer.o0(layoutValue)
            }
            val layoutBlock = layoutValue as X7.f_2
            composer.p(false)
            sized = N0.A_2.k(base, layoutBlock)
        }
        val surfaceModifier = fitted.e(wrapped.e(sized ?: base))
        composer.p(false)
        // The fourth argument is true exactly when option is non-null. playerFlags moves player's
        // slot to bits 1-3, and 0x180 sets the third slot, which belongs to the constant 1, to 6.
        app.subscription3.B.d(player, surfaceModifier, 1, option != null, composer, playerFlags or 0x180)
        composer.d0(5004770)
        val adContainerChanged = composer.h(adContainer)
        var adFactoryValue = composer.R()
        if (adContainerChanged || adFactoryValue == empty) {
            adFactoryValue = hc.k(adContainer, 20)
            composer.o0(adFactoryValue)
        }
        val adFactory = adFactoryValue as X7.c_2
        composer.p(false)
        composer.d0(5004770)
        // isPlayingAdProvider's slot is bits 28-30 of dirty, so 536870912 marks it; m0_2(9,
        // isPlayingAdProvider) is rebuilt only then or on the b0.l_2.a match.
        val playingAdChanged = (dirty and 0x70000000) == 536870912
        var semanticsValue = composer.R()
        if (playingAdChanged || semanticsValue == empty) {
            semanticsValue = m0_2(9, isPlayingAdProvider)
            composer.o0(semanticsValue)
        }
        val semanticsBlock = semanticsValue as X7.c_2
        composer.p(false)
        val adModifier = u0.d_2.i(fill, semanticsBlock)
        composer.d0(-1633490746)
        // n0_2 depends on isAdSkippableProvider (dirty1 bits 1-3, value 4) and adsLoaderProvider
        // (dirty bits 25-27, value 67108864).
        val adUpdateChanged = ((dirty1 and 0xe) == 4) or ((dirty and 0xe000000) == 67108864)
        var adUpdateValue = composer.R()
        if (adUpdateChanged || adUpdateValue == empty) {
            adUpdateValue = n0_2(isAdSkippableProvider, adsLoaderProvider, 1)
            composer.o0(adUpdateValue)
        }
        val adUpdate = adUpdateValue as X7.c_2
        composer.p(false)
        p1.j_2.b(adFactory, adModifier, adUpdate, composer, 0)
        composer.d0(-196732408)
        // Both conditions must hold: the overlay carries an `a` and watermarkState's `b` reads
        // true; the image is placed through E.c_2.q(base, 48f, 36f, 0, 0, 12).
        if (activeOverlay.a != null && (watermarkState.b as O0_2).getValue() as Boolean) {
            cb.f_2.a(E.c_2.q(base, 48f, 36f, 0.0F, 0.0F, 12), activeOverlay.a, composer, 6)
        }
        composer.p(false)
        cc.o_2.e(drmState, null, composer, 0)
        composer.d0(-196720039)
        // When M3.b_2's `c` reads true, E.q.a is emitted with fill, w0.s_2.b and y_2.b after the
        // ad view and watermark and before cc.q.d.
        if ((presentationState.c as O0_2).getValue() as Boolean) {
            E.q.a(y.z_2.f(fill, w0.s_2.b, y_2.b), composer, 6)
        }
        composer.p(false)
        cc.q.d(fill, activeOverlay.b, playerState, composer, 6)
        composer.p(true)
    }
    val scope = composer.t()
    if (scope != null) {
        // vc.a_2 receives resolvedModifier and resolvedOverlay together with the original changed,
        // changed1 and defaults.
        scope.d = vc.a_2(
            resolvedModifier, player, url, contentId, isLive, cdnSelectorUrls, option, adTagUrl,
            adsLoaderProvider, isPlayingAdProvider, isAdSkippableProvider, resolvedOverlay, onErrorEvent,
            onStateEvent, onLifecycleEvent, onCompleted, changed, changed1, defaults
        )
    }
}

/**
 * Emits label through ThemedButton with the typography's `n` style. The drawing branch does not
 * read contentPadding, buttonShape, buttonColors, onLongClick or enabled: it passes gb.b_2.a,
 * null, null, null and true instead and stores those values for scope.d.
 */
fun PrimaryLabelButton(
    modifier: r_2?,
    label: String,
    contentPadding: U_2?,
    buttonShape: s4.l_2?,
    buttonScale: s4.k?,
    buttonColors: s4.e_2?,
    onClick: X7.a_2,
    onLongClick: X7.a_2?,
    enabled: Boolean,
    parentComposer: b0.m_2,
    changed: Int,
    defaults: Int,
) {
    val composer = parentComposer as q
    composer.f0(-1723231955)
    var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(label)) 32 else 16)
    }
    // 0xd80 sets the contentPadding and buttonShape slots (bits 7-9 and 10-12) to 6, 0x30000 does
    // the same for buttonColors and 0x6c00000 for onLongClick and enabled, so none of these five
    // reaches a composer call.
    var scaleDirty = dirty or 0xd80
    val scaleDefault = defaults and 0x10
    var resolvedScale = buttonScale
    // Bit 0x10 of defaults turns buttonScale into null, after which ThemedButton falls back to
    // gb.b_2.g; ChangeTierContent passes 444 (0x1BC), which includes that bit.
    if (scaleDefault != 0) {
        scaleDirty = dirty or 0x6d80
    } else if ((changed and 0x6000) == 0) {
        scaleDirty = scaleDirty or (if (composer.f(buttonScale)) 16384 else 8192)
    }
    val colorsDirty = scaleDirty or 0x30000
    val finalDirty = (if ((0x180000 and changed) == 0) {
        colorsDirty or (if (composer.h(onClick)) 1048576 else 524288)
    } else {
        colorsDirty
    }) or 0x6c00000
    val resolvedShape: s4.l_2?
    val resolvedColors: s4.e_2?
    val resolvedLongClick: X7.a_2?
    val resolvedPadding: U_2?
    var resolvedEnabled = enabled
    // 38347922 is 0x2492492: bit 0 clear and the low bit of all nine slots set.
    if ((0x2492493 and finalDirty) == 38347922 && composer.G()) {
        player.listener.X()
        resolvedShape = buttonShape
        resolvedColors = buttonColors
        resolvedLongClick = onLongClick
        resolvedPadding = contentPadding
    } else {
        resolvedPadding = gb.b_2.a
        if (scaleDefault != 0) {
            resolvedScale = null
        }
        composer.d0(-2144489828)
        val typography = composer.j(cb.d_2.a) as cb.g_2
        composer.p(false)
        val textStyle = typography.n
        val content = j0.e_2.d(1042325381, ac.d_2(label, 3), composer)
        val shifted6 = finalDirty shr 6
        val shifted3 = finalDirty shr 3
        // Slots move into ThemedButton's order: modifier stays at 1-3, scale goes from 13-15 to
        // 7-9 (shr 6), colors from 16-18 to 10-12, contentPadding from 7-9 to 16-18 (shl 9),
        // onClick from 19-21 to 25-27 (shl 6), and 0x30000000 sets the content slot to 6.
        ThemedButton(
            modifier, null, resolvedScale, null, textStyle, resolvedPadding, null, true, onClick, content, composer,
            (finalDirty and 0xe) or 0x30000000 or (shifted6 and 0x70) or (shifted6 and 0x380) or
                (shifted6 and 0x1c00) or ((finalDirty shl 9) and 0x70000) or (0x380000 and shifted3) or
                (shifted3 and 0x1c00000) or ((finalDirty shl 6) and 0xe000000)
        )
        // These assignments only shape the scope.d object; ThemedButton already received null,
        // null, null and true above.
        resolvedShape = null
        resolvedColors = null
        resolvedLongClick = null
        resolvedEnabled = true
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = gb.j_2(
            modifier, label, resolvedPadding, resolvedShape, resolvedScale, resolvedColors, onClick,
            resolvedLongClick, resolvedEnabled, changed, defaults, 0
        )
    }
}

/**
 * With bit 1 of defaults the scale becomes 0.03. The offset argument is never passed on:
 * ProvideScaleIndication always gets 0 and 0 is stored as the offset.
 */
fun ProvideDefaultScaleIndication(
    scale: Float,
    offset: Float,
    content: j0.d_2,
    parentComposer: b0.m_2,
    changed: Int,
    defaults: Int,
) {
    val composer = parentComposer as q
    composer.f0(2105980592)
    val scaleDefault = defaults and 1
    var dirty = (if (scaleDefault != 0) {
        changed or 6
    } else if ((changed and 6) == 0) {
        (if (composer.c(scale)) 4 else 2) or changed
    } else {
        // 0x30 sets offset's slot to 6, so offset never reaches a composer call.
        changed
    }) or 0x30
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.h(content)) 256 else 128)
    }
    var resolvedScale = scale
    var resolvedOffset = offset
    if ((dirty and 0x93) == 146 && composer.G()) {
        player.listener.X()
    } else {
        if (scaleDefault != 0) {
            resolvedScale = 0.03F
        }
        // dirty and 0x3fe passes the scale, offset and content slots (bits 1-9) straight through,
        // as the call keeps the same parameter order.
        ProvideScaleIndication(resolvedScale, 0.0F, content, composer, dirty and 0x3fe)
        resolvedOffset = 0.0F
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = oc.a_2(resolvedScale, resolvedOffset, content, changed, defaults)
    }
}

/**
 * Builds oc.c_2 from scale and offset and hands A.h_2.a.a of it to b0.r_2.a together with content.
 */
fun ProvideScaleIndication(
    scale: Float,
    offset: Float,
    content: j0.d_2,
    parentComposer: b0.m_2,
    changed: Int,
) {
    val composer = parentComposer as q
    composer.f0(781710318)
    var dirty = if ((changed and 6) == 0) (if (composer.c(scale)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.c(offset)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.h(content)) 256 else 128)
    }
    if ((dirty and 0x93) == 146 && composer.G()) {
        player.listener.X()
    } else {
        composer.d0(-1633490746)
        // oc.c_2 is rebuilt when scale's slot reads 4 or offset's reads 32; a change of content
        // alone does not rebuild it.
        val invalid = ((dirty and 0xe) == 4) or ((dirty and 0x70) == 32)
        var indicationValue = composer.R()
        if (invalid || indicationValue == b0.l_2.a) {
            indicationValue = oc.c_2(scale, offset)
            composer.o0(indicationValue)
        }
        val indication = indicationValue as oc.c_2
        composer.p(false)
        // ((dirty shr 3) and 0x70) moves content's slot from bits 7-9 to 4-6, its position in this
        // call, and 8 sets bit 3 of the first slot.
        b0.r_2.a(A.h_2.a.a(indication), content, composer, ((dirty shr 3) and 0x70) or 8)
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = oc.b_2(scale, offset, content, changed)
    }
}

/**
 * Shared button body: a null shape becomes gb.b_2.f, a null scale gb.b_2.g and null colors a set
 * built by s4.f_2.a from six fields of cb.f_2.t(composer); content is wrapped with textStyle by
 * gb.l_2, and everything goes to cb.c_2.a.
 */
fun ThemedButton(
    modifier: r_2?,
    buttonShape: s4.l_2?,
    buttonScale: s4.k?,
    buttonColors: s4.e_2?,
    textStyle: a1.U_2?,
    contentPadding: U_2,
    onLongClick: X7.a_2?,
    enabled: Boolean,
    onClick: X7.a_2,
    content: j0.d_2,
    parentComposer: b0.m_2,
    changed: Int,
) {
    val composer = parentComposer as q
    composer.f0(389531121)
    var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(buttonShape)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(buttonScale)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.f(buttonColors)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.f(textStyle)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.f(contentPadding)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composer.h(onLongClick)) 1048576 else 524288)
    }
    if ((0xc00000 and changed) == 0) {
        dirty = dirty or (if (composer.g(enabled)) 8388608 else 4194304)
    }
    if ((0x6000000 and changed) == 0) {
        dirty = dirty or (if (composer.h(onClick)) 67108864 else 33554432)
    }
    if ((0x30000000 and changed) == 0) {
        dirty = dirty or (if (composer.h(content)) 536870912 else 268435456)
    }
    if ((0x12492493 and dirty) == 306783378 && composer.G()) {
        player.listener.X()
    } else {
        composer.Z()
        // There is no defaults mask here; the bit-0 test only leads to the player.listener.X()
        // call, and the null fallbacks below apply on both paths.
        if ((changed and 1) != 0 && !composer.D()) {
            player.listener.X()
        }
        composer.q()
        val shape = buttonShape ?: gb.b_2.f
        val scale = buttonScale ?: gb.b_2.g
        composer.d0(677272007)
        val colors: s4.e_2
        if (buttonColors == null) {
            composer.d0(783061633)
            // cb.f_2.t(composer) is called once per field, six times in all.
            val focusedContainer = cb.f_2.t(composer).h
            val focusedContent = cb.f_2.t(composer).r
            colors = s4.f_2.a(
                cb.f_2.t(composer).b, cb.f_2.t(composer).m, focusedContainer, focusedContent,
                cb.f_2.t(composer).g, cb.f_2.t(composer).q, composer, 48
            )
            composer.p(false)
        } else {
            colors = buttonColors
        }
        composer.p(false)
        val styledContent = j0.e_2.d(-715251199, gb.l_2(textStyle, content, 0), composer)
        val shifted = dirty shr 12
        // First flag word: onClick's slot moves from 25-27 to 1-3, modifier's from 1-3 to 4-6,
        // onLongClick's from 19-21 to 7-9 and enabled's from 22-24 to 10-12. The second word takes
        // contentPadding's slot from 16-18 to 1-3 and ORs in 0x180.
        cb.c_2.a(
            onClick, modifier, onLongClick, enabled, scale, shape, colors, contentPadding, styledContent, composer,
            ((dirty shr 24) and 0xe) or ((dirty shl 3) and 0x70) or (shifted and 0x380) or (shifted and 0x1c00),
            ((dirty shr 15) and 0xe) or 0x180,
            2848
        )
    }
    val scope = composer.t()
    if (scope != null) {
        // db.g_2 gets the arguments as passed, not the fallbacks chosen above.
        scope.d = db.g_2(
            modifier, buttonShape, buttonScale, buttonColors, textStyle, contentPadding, onLongClick, enabled,
            onClick, content, changed
        )
    }
}

/**
 * Emits a column with a header of title and price line, a 24 spacer through a9.d_2.G, and
 * PlanSelector.
 */
fun SubscriptionPlansContent(
    modifier: r_2,
    onPlanSelected: X7.c_2,
    selectedPlan: SubscriptionPlan?,
    plans: j8.b_2,
    planExtras: j8.b_2,
    parentComposer: b0.m_2,
    changed: Int,
) {
    val composer = parentComposer as q
    composer.f0(-717306811)
    var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(onPlanSelected)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(selectedPlan)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.f(plans)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.f(planExtras)) 16384 else 8192)
    }
    // 9362 is 0x2492: bit 0 clear and the low bit of all five slots set.
    if ((dirty and 0x2493) == 9362 && composer.G()) {
        player.listener.X()
    } else {
        val columnModifier = E.c_2.q(modifier.e(e0_2.c), 0.0F, 32f, 0.0F, 20f, 5)
        val columnPolicy = E.y_2.a(E.i_2.c, p0.c_2.H, composer, 0)
        val compositeKey = composer.T.hashCode()
        val localMap = composer.l()
        val materialized = p0.a_2.e(composer, columnModifier)
        val constructor = f_2.b
        composer.h0()
        if (composer.S) {
            composer.k(constructor)
        } else {
            composer.r0()
        }
        val setMeasurePolicy = f_2.e
        b0.r_2.y(setMeasurePolicy, composer, columnPolicy)
        val setLocalMap = f_2.d
        b0.r_2.y(setLocalMap, composer, localMap)
        val setCompositeKey = f_2.f
        b0.r_2.s(composer, compositeKey, setCompositeKey)
        val updateCompositeKey = f_2.g
        b0.r_2.v(composer, updateCompositeKey)
        val setModifier = f_2.c
        b0.r_2.y(setModifier, composer, materialized)
        val columnScope = E.B.a
        val headerModifier = e0_2.d(p0.o_2.b, 1.0F)
        val headerPolicy = E.y_2.a(E.i_2.g(4f), p0.c_2.I, composer, 54)
        val headerKey = composer.T.hashCode()
        val headerMap = composer.l()
        val headerMaterialized = p0.a_2.e(composer, headerModifier)
        composer.h0()
        if (composer.S) {
            composer.k(constructor)
        } else {
            composer.r0()
        }
        b0.r_2.y(setMeasurePolicy, composer, headerPolicy)
        b0.r_2.y(setLocalMap, composer, headerMap)
        // This header uses y.F_2.a in place of the b0.r_2.s and b0.r_2.v pair of the outer column,
        // passing the same f_2.f and f_2.g values.
        y.F_2.a(headerKey, composer, setCompositeKey, composer, updateCompositeKey)
        b0.r_2.y(setModifier, composer, headerMaterialized)
        val title = u4.b_2.V(2131952683, composer)
        composer.d0(-2144489828)
        val typography = composer.j(cb.d_2.a) as cb.g_2
        composer.p(false)
        val titleStyle = typography.c
        composer.d0(-349599260)
        val colors = composer.j(cb.a_2.a) as cb.e_2
        composer.p(false)
        s4.i0_2.b(
            title, null, colors.m, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle,
            composer, 0, 0, 65530
        )
        // The lowest-priced payment method across all plans
        val cheapestMethod = plans.flatMap { (it as SubscriptionPlan).j }
            .minByOrNull { (it as PaymentMethod).g.c } as PaymentMethod?
        val priceText = if (cheapestMethod == null) {
            // Reached when no plan lists any payment method. Among equal lowest values minByOrNull
            // keeps the first one met, in plan order and then method order.
            null
        } else {
            // The formatted string gets two arguments: a9.d_2.w0 of the method's `g` and cc.q.L of
            // its `f` with true.
            u4.b_2.W(
                2131952684,
                arrayOf<Any?>(a9.d_2.w0(cheapestMethod.g), cc.q.L(cheapestMethod.f, true, composer, 2)),
                composer
            )
        }
        // A missing price still emits the subtitle, with empty text, so the header always has two
        // text calls.
        val subtitle = priceText ?: ""
        composer.d0(-2144489828)
        val typography1 = composer.j(cb.d_2.a) as cb.g_2
        composer.p(false)
        val subtitleStyle = typography1.g
        composer.d0(-349599260)
        val colors1 = composer.j(cb.a_2.a) as cb.e_2
        composer.p(false)
        s4.i0_2.b(
            subtitle, null, colors1.m, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            subtitleStyle, composer, 0, 0, 65530
        )
        composer.p(true)
        a9.d_2.G(columnScope, 24f, null, composer, 54)
        val shifted = dirty shl 3
        // shl 3 lifts each slot by one position to the masks PlanSelector tests: onPlanSelected to
        // 0x180, selectedPlan to 0xc00, plans to 0x6000 and planExtras to 0x30000; 6 fills the
        // slot PlanSelector would otherwise set from composer.f(columnScope).
        PlanSelector(
            null, onPlanSelected, selectedPlan, plans, planExtras, composer,
            (shifted and 0x380) or 6 or (shifted and 0x1c00) or (0xe000 and shifted) or (shifted and 0x70000)
        )
        composer.p(true)
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = hc.n_2(modifier, onPlanSelected, selectedPlan, plans, planExtras, changed, 0)
    }
}

/**
 * Resolves callbacks and a K_2, installs a back handler, then picks one of four outputs from the
 * state read from the view model's `f`: u2.c_2.a with hc.b_2.a when `a` is true, pb.d_2.a with the
 * error when `b` is non-null, pb.d_2.a with R9.a_2.EMPTY when `d` is empty, and
 * SubscriptionPlansContent otherwise. The tests run in that order, so a non-null `b` is ignored
 * while `a` is true.
 */
fun SubscriptionPlansScreen(
    modifier: r_2?,
    onBack: X7.a_2?,
    onPlanSelected: X7.c_2?,
    viewModel: K_2?,
    parentComposer: b0.m_2,
    changed: Int,
    defaults: Int,
) {
    val composer = parentComposer as q
    composer.f0(1319225821)
    // modifier's slot is always 6, viewModel's is set to 2 (0x400) without a call, and bits 2 and
    // 4 of defaults default onBack and onPlanSelected.
    var dirty = changed or 6
    val onBackDefault = defaults and 2
    var resolvedOnBack = onBack
    if (onBackDefault != 0) {
        dirty = changed or 0x36
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.h(onBack)) 32 else 16)
    }
    val onSelectedDefault = defaults and 4
    var resolvedOnSelected = onPlanSelected
    if (onSelectedDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.h(onPlanSelected)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or 0x400
    }
    // 1170 is 0x492: bit 0 clear and the low bit of all four slots set.
    val resolvedModifier: r_2?
    val resolvedViewModel: K_2?
    if ((dirty and 0x493) == 1170 && composer.G()) {
        player.listener.X()
        resolvedModifier = modifier
        resolvedViewModel = viewModel
    } else {
        composer.Z()
        val empty = b0.l_2.a
        val defaultsDirty: Int
        if ((changed and 1) != 0 && !composer.D()) {
            player.listener.X()
            resolvedViewModel = viewModel
            defaultsDirty = dirty and 0x1c00.inv()
            resolvedModifier = modifier
        } else {
            // On this path the passed modifier and viewModel are not read: resolvedModifier
            // becomes p0.o_2.b and a K_2 is always obtained through cb.f_2.B, while onBack and
            // onPlanSelected are replaced only when their defaults bits are set.
            val base = p0.o_2.b
            if (onBackDefault != 0) {
                composer.d0(1849434622)
                var backValue = composer.R()
                // The default callbacks H_2(11) and ac.c_2(11) are built only on the b0.l_2.a
                // match.
                if (backValue == empty) {
                    backValue = H_2(11)
                    composer.o0(backValue)
                }
                resolvedOnBack = backValue as X7.a_2
                composer.p(false)
            }
            if (onSelectedDefault != 0) {
                composer.d0(1849434622)
                var selectedValue = composer.R()
                if (selectedValue == empty) {
                    selectedValue = ac.c_2(11)
                    composer.o0(selectedValue)
                }
                resolvedOnSelected = selectedValue as X7.c_2
                composer.p(false)
            }
            composer.e0(1890788296)
            // Without an owner from p2.a_2.a this throws IllegalStateException; an owner that is
            // an androidx.lifecycle.l_2 supplies its own creation extras, any other gets o2.a_2.b.
            val storeOwner = p2.a_2.a(composer)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val factory = cc.q.A(storeOwner, composer)
            composer.e0(1729797275)
            val extras = if (storeOwner is androidx.lifecycle.l_2) {
                storeOwner.getDefaultViewModelCreationExtras()
            } else {
                o2.a_2.b
            }
            val created = cb.f_2.B(K_2::class.java, storeOwner, factory, extras, composer)
            composer.p(false)
            composer.p(false)
            resolvedViewModel = created as K_2
            // 0x1c00 is viewModel's slot; it is cleared before the flags are reused below.
            defaultsDirty = dirty and 0x1c00.inv()
            resolvedModifier = base
        }
        composer.q()
        composer.d0(5004770)
        // onBack's slot value 32 rebuilds Eb.a_2(10, resolvedOnBack); a defaulted onBack has 48 in
        // that slot from the 0x36 above, so this test stays false for it.
        val backChanged = (defaultsDirty and 0x70) == 32
        var backHandlerValue = composer.R()
        if (backChanged || backHandlerValue == empty) {
            backHandlerValue = Eb.a_2(10, resolvedOnBack)
            composer.o0(backHandlerValue)
        }
        val backHandler = backHandlerValue as X7.a_2
        composer.p(false)
        com.draribex.plugin.adapters.base.b_2.a(false, backHandler, composer, 0, 1)
        // On the path that keeps the caller's viewModel, a null one makes this !! throw
        // NullPointerException.
        val uiState = d.s_2.G(resolvedViewModel!!.f, composer)
        if ((uiState.getValue() as hc.q).a) {
            composer.d0(2106042177)
            u2.c_2.a(null, hc.b_2.a, composer, 48, 1)
            composer.p(false)
        } else if ((uiState.getValue() as hc.q).b != null) {
            composer.d0(2106205826)
            val error = (uiState.getValue() as hc.q).b!!
            pb.d_2.a(null, error, false, null, null, composer, 0, 29)
            composer.p(false)
        } else if ((uiState.getValue() as hc.q).d.isEmpty()) {
            composer.d0(2106308994)
            pb.d_2.a(null, R9.a_2.EMPTY, false, null, null, composer, 48, 29)
            composer.p(false)
        } else {
            composer.d0(2106403575)
            val plans = (uiState.getValue() as hc.q).d
            val selectedPlan = (uiState.getValue() as hc.q).c
            val planExtras = (uiState.getValue() as hc.q).e
            composer.d0(-1633490746)
            // The selection callback is rebuilt when composer.h(resolvedViewModel) is true or
            // onPlanSelected's slot reads 256.
            val selectChanged = composer.h(resolvedViewModel) or ((defaultsDirty and 0x380) == 256)
            var selectValue = composer.R()
            if (selectChanged || selectValue == empty) {
                selectValue = U.n_2(11, resolvedViewModel, resolvedOnSelected)
                composer.o0(selectValue)
            }
            val selectPlan = selectValue as X7.c_2
            composer.p(false)
            // Only modifier's slot (defaultsDirty and 0xe) is passed on; the other four slots are
            // 0, so SubscriptionPlansContent makes its own composer calls for them.
            SubscriptionPlansContent(
                resolvedModifier!!, selectPlan, selectedPlan, plans, planExtras, composer, defaultsDirty and 0xe
            )
            composer.p(false)
        }
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = Ab.l_2(resolvedModifier, resolvedOnBack, resolvedOnSelected, resolvedViewModel, changed, defaults)
    }
}

/**
 * Applies its defaults and calls ThemedButton with the typography's `o` style. defaults bits: 2
 * sets contentPadding to gb.b_2.b, 4 shape to null, 0x10 colors to null, 0x40 onLongClick to null
 * and 0x80 enabled to true; modifier, buttonScale, onClick and content have none. A defaulted slot
 * is set to 6 and skips its composer call.
 */
fun StyledButton(
    modifier: r_2?,
    contentPadding: U_2?,
    buttonShape: s4.l_2?,
    buttonScale: s4.k?,
    buttonColors: s4.e_2?,
    onClick: X7.a_2,
    onLongClick: X7.a_2?,
    enabled: Boolean,
    content: j0.d_2,
    parentComposer: b0.m_2,
    changed: Int,
    defaults: Int,
) {
    val composer = parentComposer as q
    composer.f0(-1292183518)
    var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    val paddingDefault = defaults and 2
    if (paddingDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(contentPadding)) 32 else 16)
    }
    val shapeDefault = defaults and 4
    if (shapeDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(buttonShape)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.f(buttonScale)) 2048 else 1024)
    }
    val colorsDefault = defaults and 0x10
    var resolvedColors = buttonColors
    if (colorsDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.f(buttonColors)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.h(onClick)) 131072 else 65536)
    }
    val longClickDefault = defaults and 0x40
    var resolvedLongClick = onLongClick
    if (longClickDefault != 0) {
        dirty = dirty or 0x180000
    } else if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composer.h(onLongClick)) 1048576 else 524288)
    }
    val enabledDefault = defaults and 0x80
    var resolvedEnabled = enabled
    if (enabledDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (composer.g(enabled)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (composer.h(content)) 67108864 else 33554432)
    }
    // 38347922 (0x2492492) needs bit 0 clear and the low bit of all nine slots set.
    val resolvedPadding: U_2?
    val resolvedShape: s4.l_2?
    if ((dirty and 0x2492493) == 38347922 && composer.G()) {
        player.listener.X()
        resolvedPadding = contentPadding
        resolvedShape = buttonShape
    } else {
        resolvedPadding = if (paddingDefault != 0) gb.b_2.b else contentPadding
        resolvedShape = if (shapeDefault != 0) null else buttonShape
        if (colorsDefault != 0) {
            resolvedColors = null
        }
        if (longClickDefault != 0) {
            resolvedLongClick = null
        }
        if (enabledDefault != 0) {
            resolvedEnabled = true
        }
        composer.d0(-2144489828)
        val typography = composer.j(cb.d_2.a) as cb.g_2
        composer.p(false)
        val textStyle = typography.o
        val shifted = dirty shr 3
        // resolvedPadding!! throws when contentPadding is null and bit 2 of defaults is clear.
        // Slots move to ThemedButton's order: shape 7-9 to 4-6, scale 10-12 to 7-9, colors 13-15
        // to 10-12, padding 4-6 to 16-18, onClick 16-18 to 25-27, content 25-27 to 28-30, with
        // onLongClick and enabled kept in place; textStyle's slot stays 0.
        ThemedButton(
            modifier, resolvedShape, buttonScale, resolvedColors, textStyle, resolvedPadding!!, resolvedLongClick,
            resolvedEnabled, onClick, content, composer,
            (dirty and 0xe) or (shifted and 0x70) or (shifted and 0x380) or (shifted and 0x1c00) or
                ((dirty shl 12) and 0x70000) or (0x380000 and dirty) or (0x1c00000 and dirty) or
                ((dirty shl 9) and 0xe000000) or ((dirty shl 3) and 0x70000000)
        )
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = ec.m_2(
            modifier, resolvedPadding, resolvedShape, buttonScale, resolvedColors, onClick, resolvedLongClick,
            resolvedEnabled, content, changed, defaults
        )
    }
}

/**
 * Same shape as PrimaryLabelButton but with ac.d_2(label, 4), the typography's `o` style and its
 * own defaults: bit 4 sets contentPadding to gb.b_2.b, 8 shape to null, 0x20 colors to null and
 * 0x100 enabled to true. ThemedButton always receives null for onLongClick.
 */
fun SecondaryLabelButton(
    modifier: r_2?,
    label: String,
    contentPadding: U_2?,
    buttonShape: s4.l_2?,
    buttonScale: s4.k?,
    buttonColors: s4.e_2?,
    onClick: X7.a_2,
    onLongClick: X7.a_2?,
    enabled: Boolean,
    parentComposer: b0.m_2,
    changed: Int,
    defaults: Int,
) {
    val composer = parentComposer as q
    composer.f0(566755703)
    var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(label)) 32 else 16)
    }
    val paddingDefault = defaults and 4
    var resolvedPadding = contentPadding
    if (paddingDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(contentPadding)) 256 else 128)
    }
    val shapeDefault = defaults and 8
    var resolvedShape = buttonShape
    if (shapeDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.f(buttonShape)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.f(buttonScale)) 16384 else 8192)
    }
    val colorsDefault = defaults and 0x20
    var resolvedColors = buttonColors
    if (colorsDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.f(buttonColors)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composer.h(onClick)) 1048576 else 524288)
    }
    // 0xc00000 sets onLongClick's slot to 6; a defaulted enabled also gets 6 through 0x6000000.
    var finalDirty = 0xc00000 or dirty
    val enabledDefault = defaults and 0x100
    var resolvedEnabled = enabled
    if (enabledDefault != 0) {
        finalDirty = 0x6c00000 or dirty
    } else if ((0x6000000 and changed) == 0) {
        finalDirty = finalDirty or (if (composer.g(enabled)) 67108864 else 33554432)
    }
    // 38347922 (0x2492492) needs bit 0 clear and the low bit of all nine slots set.
    val resolvedLongClick: X7.a_2?
    if ((finalDirty and 0x2492493) == 38347922 && composer.G()) {
        player.listener.X()
        resolvedLongClick = onLongClick
    } else {
        if (paddingDefault != 0) {
            resolvedPadding = gb.b_2.b
        }
        if (shapeDefault != 0) {
            resolvedShape = null
        }
        if (colorsDefault != 0) {
            resolvedColors = null
        }
        resolvedEnabled = if (enabledDefault != 0) true else resolvedEnabled
        composer.d0(-2144489828)
        val typography = composer.j(cb.d_2.a) as cb.g_2
        composer.p(false)
        val textStyle = typography.o
        val content = j0.e_2.d(1764345887, ac.d_2(label, 4), composer)
        val shifted6 = finalDirty shr 6
        val shifted3 = finalDirty shr 3
        // Slots move as in PrimaryLabelButton, with shape going from 10-12 to 4-6 and colors from
        // 16-18 to 10-12; resolvedPadding!! throws for a null contentPadding when bit 4 of
        // defaults is clear.
        ThemedButton(
            modifier, resolvedShape, buttonScale, resolvedColors, textStyle, resolvedPadding!!, null,
            resolvedEnabled, onClick, content, composer,
            (finalDirty and 0xe) or 0x30000000 or (shifted6 and 0x70) or (shifted6 and 0x380) or
                (shifted6 and 0x1c00) or ((finalDirty shl 9) and 0x70000) or (0x380000 and shifted3) or
                (shifted3 and 0x1c00000) or (0xe000000 and (finalDirty shl 6))
        )
        // resolvedLongClick is null after drawing, so the object stored in scope.d drops the
        // caller's onLongClick.
        resolvedLongClick = null
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = gb.j_2(
            modifier, label, resolvedPadding, resolvedShape, buttonScale, resolvedColors, onClick,
            resolvedLongClick, resolvedEnabled, changed, defaults, 1
        )
    }
}

/**
 * Builds content from icon and label with gb.m_2 and emits it through StyledButton, always with
 * gb.b_2.b padding, null shape, null long click and enabled true; only buttonColors has a default,
 * bit 0x40 turning it into null.
 */
fun IconLabelButton(
    modifier: r_2?,
    label: String,
    icon: X7.e_2,
    contentPadding: U_2?,
    buttonShape: s4.l_2?,
    buttonScale: s4.k?,
    buttonColors: s4.e_2?,
    onClick: X7.a_2,
    onLongClick: X7.a_2?,
    enabled: Boolean,
    parentComposer: b0.m_2,
    changed: Int,
    defaults: Int,
) {
    val composer = parentComposer as q
    composer.f0(-1016766855)
    var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(label)) 32 else 16)
    }
    // 0x6c00 sets the contentPadding and buttonShape slots to 6, and 0x36000000 below does the
    // same for onLongClick and enabled.
    var iconDirty = (if ((changed and 0x180) == 0) {
        dirty or (if (composer.h(icon)) 256 else 128)
    } else {
        dirty
    }) or 0x6c00
    if ((0x30000 and changed) == 0) {
        iconDirty = iconDirty or (if (composer.f(buttonScale)) 131072 else 65536)
    }
    val colorsDefault = defaults and 0x40
    var resolvedColors = buttonColors
    if (colorsDefault != 0) {
        iconDirty = iconDirty or 0x180000
    } else if ((0x180000 and changed) == 0) {
        iconDirty = iconDirty or (if (composer.f(buttonColors)) 1048576 else 524288)
    }
    val finalDirty = (if ((0xc00000 and changed) == 0) {
        iconDirty or (if (composer.h(onClick)) 8388608 else 4194304)
    } else {
        iconDirty
    }) or 0x36000000
    val resolvedPadding: U_2?
    val resolvedShape: s4.l_2?
    val resolvedLongClick: X7.a_2?
    var resolvedEnabled = enabled
    // 306783378 (0x12492492) needs bit 0 clear and the low bit of all ten slots set.
    if ((0x12492493 and finalDirty) == 306783378 && composer.G()) {
        player.listener.X()
        resolvedPadding = contentPadding
        resolvedShape = buttonShape
        resolvedLongClick = onLongClick
    } else {
        resolvedPadding = gb.b_2.b
        if (colorsDefault != 0) {
            resolvedColors = null
        }
        val content = j0.e_2.d(321603651, gb.m_2(icon, label, 0), composer)
        val shifted = finalDirty shr 6
        // shr 6 moves each slot down two positions to StyledButton's order, which has no label or
        // icon: padding 10-12 to 4-6, shape to 7-9, scale to 10-12, colors to 13-15, onClick to
        // 16-18, onLongClick to 19-21 and enabled to 22-24. 0x6000000 sets StyledButton's content
        // slot to 6, and defaults 0 leaves StyledButton applying none of its own defaults.
        StyledButton(
            modifier, resolvedPadding, null, buttonScale, resolvedColors, onClick, null, true, content, composer,
            (finalDirty and 0xe) or 0x6000000 or (shifted and 0x70) or (shifted and 0x380) or
                (shifted and 0x1c00) or (0xe000 and shifted) or (0x70000 and shifted) or
                (0x380000 and shifted) or (shifted and 0x1c00000),
            0
        )
        resolvedShape = null
        resolvedLongClick = null
        resolvedEnabled = true
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = gb.k(
            modifier, label, icon, resolvedPadding, resolvedShape, buttonScale, resolvedColors, onClick,
            resolvedLongClick, resolvedEnabled, changed, defaults
        )
    }
}

/**
 * Emits a box sized by e0_2.f(modifier, 32f) and clipped with K.f_2.a(4f), holding the label.
 * selected picks the two background values and active is passed to E_2.B with both background
 * modifiers and picks the text color, colors.r when active and colors.m otherwise.
 */
fun SelectableChip(
    modifier: r_2,
    active: Boolean,
    selected: Boolean,
    label: String,
    parentComposer: b0.m_2,
    changed: Int,
    defaults: Int,
) {
    val composer = parentComposer as q
    composer.f0(1544750012)
    var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    // Bit 2 of defaults gives active true and bit 4 gives selected false; a defaulted slot is set
    // to 6.
    val activeDefault = defaults and 2
    if (activeDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.g(active)) 32 else 16)
    }
    val selectedDefault = defaults and 4
    if (selectedDefault != 0) {
        dirty = dirty or 0x180
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.g(selected)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.f(label)) 2048 else 1024)
    }
    var resolvedActive = active
    var resolvedSelected = selected
    // 1170 is 0x492: bit 0 clear and the low bit of all four slots set.
    if ((dirty and 0x493) == 1170 && composer.G()) {
        player.listener.X()
    } else {
        if (activeDefault != 0) {
            resolvedActive = true
        }
        if (selectedDefault != 0) {
            resolvedSelected = false
        }
        val clipped = t0.g_2.b(e0_2.f(modifier, 32f), K.f_2.a(4f))
        val base = p0.o_2.b
        val primaryBackground: Long
        if (resolvedSelected) {
            composer.d0(-926545531)
            composer.d0(-349599260)
            val colors = composer.j(cb.a_2.a) as cb.e_2
            composer.p(false)
            // Selected uses w0.s_2.b(colors.h, 0.8F) here and w0.s_2.b(colors.d, 0.24F) below;
            // unselected uses plain colors.h and w0.s_2.b(colors.h, 0.24F).
            primaryBackground = w0.s_2.b(colors.h, 0.8F)
            composer.p(false)
        } else {
            composer.d0(-926443758)
            composer.d0(-349599260)
            val colors = composer.j(cb.a_2.a) as cb.e_2
            composer.p(false)
            primaryBackground = colors.h
            composer.p(false)
        }
        val rectangle: w0.K_2 = y_2.b
        val primaryModifier = y.z_2.f(base, primaryBackground, rectangle)
        val secondaryBackground: Long
        if (resolvedSelected) {
            composer.d0(-926249791)
            composer.d0(-349599260)
            val colors = composer.j(cb.a_2.a) as cb.e_2
            composer.p(false)
            secondaryBackground = w0.s_2.b(colors.d, 0.24F)
            composer.p(false)
        } else {
            composer.d0(-926143740)
            composer.d0(-349599260)
            val colors = composer.j(cb.a_2.a) as cb.e_2
            composer.p(false)
            secondaryBackground = w0.s_2.b(colors.h, 0.24F)
            composer.p(false)
        }
        val chipModifier = E.c_2.o(
            E_2.B(clipped, resolvedActive, primaryModifier, y.z_2.f(base, secondaryBackground, rectangle)),
            0.0F, 8f, 1
        )
        val boxPolicy = E.q.d(p0.c_2.i, false)
        val compositeKey = composer.T.hashCode()
        val localMap = composer.l()
        val materialized = p0.a_2.e(composer, chipModifier)
        val constructor = f_2.b
        composer.h0()
        if (composer.S) {
            composer.k(constructor)
        } else {
            composer.r0()
        }
        b0.r_2.y(f_2.e, composer, boxPolicy)
        b0.r_2.y(f_2.d, composer, localMap)
        b0.r_2.s(composer, compositeKey, f_2.f)
        b0.r_2.v(composer, f_2.g)
        b0.r_2.y(f_2.c, composer, materialized)
        composer.d0(-2144489828)
        val typography = composer.j(cb.d_2.a) as cb.g_2
        composer.p(false)
        val labelStyle = typography.f
        val textColor: Long
        if (resolvedActive) {
            composer.d0(-1765355425)
            composer.d0(-349599260)
            val colors = composer.j(cb.a_2.a) as cb.e_2
            composer.p(false)
            textColor = colors.r
            composer.p(false)
        } else {
            composer.d0(-1765284993)
            composer.d0(-349599260)
            val colors = composer.j(cb.a_2.a) as cb.e_2
            composer.p(false)
            textColor = colors.m
            composer.p(false)
        }
        // (dirty shr 9) and 0xe moves label's slot from bits 10-12 to 1-3, the first parameter of
        // s4.i0_2.b.
        s4.i0_2.b(
            label, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, labelStyle,
            composer, (dirty shr 9) and 0xe, 0, 65530
        )
        composer.p(true)
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = lc.g_2(modifier, resolvedActive, resolvedSelected, label, changed, defaults)
    }
}

/**
 * Emits a column spaced by E.i_2.g(12f) with one row per benefit in list order: the benefit's `d`
 * text, a 10 spacer through a9.d_2.H, and its `f` text aligned with l1.k(6). An empty list yields
 * an empty column, and an element that is not a Benefit throws ClassCastException.
 */
fun BenefitList(modifier: r_2, benefits: j8.b_2, parentComposer: b0.m_2, changed: Int) {
    val composer = parentComposer as q
    composer.f0(1556460994)
    var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(benefits)) 32 else 16)
    }
    // 18 is 0x12: bit 0 clear and the low bit of both slots set.
    if ((dirty and 0x13) == 18 && composer.G()) {
        player.listener.X()
    } else {
        val columnPolicy = E.y_2.a(E.i_2.g(12f), p0.c_2.H, composer, 6)
        val compositeKey = composer.T.hashCode()
        val localMap = composer.l()
        val materialized = p0.a_2.e(composer, modifier)
        val constructor = f_2.b
        composer.h0()
        if (composer.S) {
            composer.k(constructor)
        } else {
            composer.r0()
        }
        b0.r_2.y(f_2.e, composer, columnPolicy)
        b0.r_2.y(f_2.d, composer, localMap)
        b0.r_2.s(composer, compositeKey, f_2.f)
        b0.r_2.v(composer, f_2.g)
        b0.r_2.y(f_2.c, composer, materialized)
        // composer.d0(-2018768756) before the loop and composer.p(false) after it bracket every
        // row; each row's composer.h0() pairs with the composer.p(true) at the end of its
        // iteration.
        composer.d0(-2018768756)
        for (item in benefits) {
            val benefit = item as Benefit
            val rowModifier = e0_2.d(p0.o_2.b, 1.0F)
            val rowPolicy = E.Z_2.a(E.i_2.f, p0.c_2.B, composer, 6)
            val rowKey = composer.T.hashCode()
            val rowMap = composer.l()
            val rowMaterialized = p0.a_2.e(composer, rowModifier)
            val rowConstructor = f_2.b
            composer.h0()
            if (composer.S) {
                composer.k(rowConstructor)
            } else {
                composer.r0()
            }
            b0.r_2.y(f_2.e, composer, rowPolicy)
            b0.r_2.y(f_2.d, composer, rowMap)
            b0.r_2.s(composer, rowKey, f_2.f)
            b0.r_2.v(composer, f_2.g)
            b0.r_2.y(f_2.c, composer, rowMaterialized)
            val rowScope = E.c0_2.a
            val title = benefit.d
            // cb.f_2.v and cb.f_2.t are called anew for every row.
            val titleStyle = cb.f_2.v(composer).g
            s4.i0_2.b(
                title, null, cb.f_2.t(composer).n, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                titleStyle, composer, 0, 0, 65530
            )
            a9.d_2.H(rowScope, 10f, null, composer, 54)
            val valueStyle = cb.f_2.v(composer).f
            val valueColor = cb.f_2.t(composer).m
            val valueAlign = l1.k(6)
            s4.i0_2.b(
                benefit.f, null, valueColor, 0L, null, null, null, 0L, null, valueAlign, 0L, 0, false, 0, 0, null,
                valueStyle, composer, 0, 0, 65018
            )
            composer.p(true)
        }
        composer.p(false)
        composer.p(true)
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = gc.a_2(modifier, benefits, changed, 1)
    }
}

/**
 * Keeps one u0.y_2 per plan and a B(0, 0) value, passes hc.o_2 to b0.r_2.h with plans and
 * selectedPlan, and hands the list content from Ib.q to ProvideDefaultScaleIndication. On the
 * drawing path p0.o_2.b is used and stored in place of the modifier argument.
 */
fun PlanSelector(
    modifier: r_2?,
    onPlanSelected: X7.c_2,
    selectedPlan: SubscriptionPlan?,
    plans: j8.b_2,
    planExtras: j8.b_2,
    parentComposer: b0.m_2,
    changed: Int,
) {
    val columnScope = E.B.a
    val composer = parentComposer as q
    composer.f0(-934866303)
    // The first slot comes from composer.f(columnScope) and the second is set to 6 by 0x30, so the
    // caller's modifier never reaches a composer call; the remaining masks start at 0x180.
    var dirty = (if ((changed and 6) == 0) (if (composer.f(columnScope)) 4 else 2) or changed else changed) or 0x30
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.h(onPlanSelected)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.f(selectedPlan)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.f(plans)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.f(planExtras)) 131072 else 65536)
    }
    // 74898 (0x12492) needs bit 0 clear and the low bit of all six slots set.
    val resolvedModifier: r_2?
    if ((0x12493 and dirty) == 74898 && composer.G()) {
        player.listener.X()
        resolvedModifier = modifier
    } else {
        resolvedModifier = p0.o_2.b
        val planCount = plans.size
        composer.d0(5004770)
        // The requester list is rebuilt when composer.d(planCount) is true, with exactly
        // plans.size new u0.y_2 entries; a new plans list with the same count keeps the old
        // requesters.
        val countChanged = composer.d(planCount)
        var requestersValue = composer.R()
        val empty = b0.l_2.a
        if (countChanged || requestersValue == empty) {
            val count = plans.size
            val requesters = ArrayList<u0.y_2>(count)
            requestersValue = requesters
            for (index in 0 until count) {
                requesters.add(u0.y_2())
            }
            composer.o0(requestersValue)
        }
        val focusRequesters = requestersValue as List<*>
        // a2.a_2.i(1849434622, composer, false) supplies the stored value; B(0, 0) is created only
        // on the b0.l_2.a match.
        var listStateValue = a2.a_2.i(1849434622, composer, false)
        if (listStateValue == empty) {
            listStateValue = B(0, 0)
            composer.o0(listStateValue)
        }
        val listState = listStateValue as B
        composer.p(false)
        composer.d0(-1224400529)
        // hc.o_2 is rebuilt when plans' slot reads 16384, selectedPlan's reads 2048 or
        // composer.h(focusRequesters) is true.
        val scrollChanged = ((0xe000 and dirty) == 16384) or ((dirty and 0x1c00) == 2048) or composer.h(focusRequesters)
        var scrollValue = composer.R()
        if (scrollChanged || scrollValue == empty) {
            val scroll = hc.o_2(plans, listState, focusRequesters, selectedPlan, null)
            composer.o0(scroll)
            scrollValue = scroll
        }
        val scrollToSelected = scrollValue as X7.e_2
        composer.p(false)
        b0.r_2.h(plans, selectedPlan, scrollToSelected, composer)
        // 384 (0x180) sets the content slot to 6 and defaults 3 includes bit 1, so the scale
        // becomes 0.03; both 0 values passed here go unused on that path.
        ProvideDefaultScaleIndication(
            0.0F, 0.0F,
            j0.e_2.d(2125322458, Ib.q(plans, resolvedModifier, listState, planExtras, focusRequesters, onPlanSelected), composer),
            composer, 384, 3
        )
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = hc.n_2(resolvedModifier, onPlanSelected, selectedPlan, plans, planExtras, changed, 1)
    }
}

/**
 * Emits a clickable card through cb.f_2.d with two borders combined by s4.p_2.a:
 * y.z_2.a(w0.s_2.b(w0.s_2.d, 0.2F), 0.5f) and y.z_2.a(colors.j, 3f), both with K.f_2.a(6f). Its
 * content comes from Pb.b_2(tier, 7, style, focused).
 */
fun TierCard(
    modifier: r_2,
    tier: Tier,
    style: ic.c_2,
    onClick: X7.a_2,
    parentComposer: b0.m_2,
    changed: Int,
) {
    val composer = parentComposer as q
    composer.f0(-812104418)
    var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(tier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        // style is compared by its ordinal through composer.d.
        dirty = dirty or (if (composer.d(style.ordinal)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.h(onClick)) 2048 else 1024)
    }
    // 1170 is 0x492: bit 0 clear and the low bit of all four slots set.
    if ((dirty and 0x493) == 1170 && composer.G()) {
        player.listener.X()
    } else {
        val empty = b0.l_2.a
        composer.d0(1849434622)
        var focusedValue = composer.R()
        if (focusedValue == empty) {
            // The holder starts at FALSE and is created only on the b0.l_2.a match; i1_2(focused,
            // 29) goes to u0.d_2.v with modifier, and the same holder reaches the card content
            // through Pb.b_2.
            focusedValue = androidx.compose.runtime.d_2.i(java.lang.Boolean.FALSE)
            composer.o0(focusedValue)
        }
        val focused = focusedValue as W_2
        var focusChangeValue = a2.a_2.i(5004770, composer, false)
        if (focusChangeValue == empty) {
            focusChangeValue = i1_2(focused, 29)
            composer.o0(focusChangeValue)
        }
        val onFocusChanged = focusChangeValue as X7.c_2
        composer.p(false)
        val cardModifier = u0.d_2.v(modifier, onFocusChanged)
        val scale = s4.p_2.c(1.0F, 5)
        val borderStroke = y.z_2.a(w0.s_2.b(w0.s_2.d, 0.2F), 0.5f)
        val corner = 6f
        val shape = K.f_2.a(corner)
        val border = s4.c_2(borderStroke, shape, 2)
        composer.d0(-349599260)
        val colors = composer.j(cb.a_2.a) as cb.e_2
        composer.p(false)
        val focusedStroke = y.z_2.a(colors.j, 3f)
        val focusedShape = K.f_2.a(corner)
        // ((dirty shr 9) and 0xe) moves onClick's slot from bits 10-12 to 1-3, and 0x30000000 sets
        // the content slot to 6.
        cb.f_2.d(
            onClick, cardModifier, null, null, null, scale,
            s4.p_2.a(border, s4.c_2(focusedStroke, focusedShape, 2), composer, 4),
            null, null,
            j0.e_2.d(1549995496, Pb.b_2(tier, 7, style, focused), composer),
            composer, ((dirty shr 9) and 0xe) or 0x30000000, 412
        )
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = Bb.d_2(modifier, tier, style, onClick, changed, 13)
    }
}

/**
 * Emits a column padded by 160 through E.c_2.o with a title, body text, an update button through
 * PrimaryLabelButton and a back button through cb.c_2.f, and passes kc.c_2(requester, null) to
 * b0.r_2.g with Unit. Bit 8 of defaults sets description to null.
 */
fun ChangeTierContent(
    modifier: r_2,
    fromTier: Tier,
    toTier: Tier,
    description: String?,
    mode: kc.d_2,
    focusRequester: u0.y_2?,
    onConfirmToChangeTierClick: X7.a_2,
    onBackClick: X7.a_2,
    onUpdateAppClick: X7.a_2,
    parentComposer: b0.m_2,
    changed: Int,
    defaults: Int,
) {
    val composer = parentComposer as q
    composer.f0(919820091)
    var dirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.f(fromTier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(toTier)) 256 else 128)
    }
    val descriptionDefault = defaults and 8
    var resolvedDescription = description
    if (descriptionDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.f(description)) 2048 else 1024)
    }
    // mode is compared by its ordinal; 0x30000 sets focusRequester's slot to 6, so the caller's
    // requester never reaches a composer call.
    var modeDirty = (if ((changed and 0x6000) == 0) {
        dirty or (if (composer.d(mode.ordinal)) 16384 else 8192)
    } else {
        dirty
    }) or 0x30000
    if ((0x180000 and changed) == 0) {
        modeDirty = modeDirty or (if (composer.h(onConfirmToChangeTierClick)) 1048576 else 524288)
    }
    if ((0xc00000 and changed) == 0) {
        modeDirty = modeDirty or (if (composer.h(onBackClick)) 8388608 else 4194304)
    }
    val finalDirty = if ((0x6000000 and changed) == 0) {
        modeDirty or (if (composer.h(onUpdateAppClick)) 67108864 else 33554432)
    } else {
        modeDirty
    }
    // 38347922 (0x2492492) needs bit 0 clear and the low bit of all nine slots set.
    val resolvedRequester: u0.y_2?
    if ((finalDirty and 0x2492493) == 38347922 && composer.G()) {
        player.listener.X()
        resolvedRequester = focusRequester
    } else {
        resolvedDescription = if (descriptionDefault != 0) null else resolvedDescription
        val empty = b0.l_2.a
        composer.d0(1849434622)
        val requesterValue = composer.R()
        // requester is what composer.R() returns, or X3.a_2.o(composer) on the b0.l_2.a match; no
        // composer.o0 call follows here.
        val requester = (if (requesterValue == empty) X3.a_2.o(composer) else requesterValue) as u0.y_2
        resolvedRequester = requester
        composer.p(false)
        composer.d0(5004770)
        // focusRequester's slot was set to 0x30000 above, so this test never sees 131072 and
        // kc.c_2 is built only on the b0.l_2.a match.
        val requesterChanged = (finalDirty and 0x70000) == 131072
        var focusValue = composer.R()
        if (requesterChanged || focusValue == empty) {
            focusValue = kc.c_2(requester, null)
            composer.o0(focusValue)
        }
        val requestFocus = focusValue as X7.e_2
        composer.p(false)
        b0.r_2.g(requestFocus, composer, Unit)
        val filled = modifier.e(e0_2.c)
        val horizontalPadding = 160f
        val padded = E.c_2.o(filled, horizontalPadding, 0.0F, 2)
        val columnPolicy = E.y_2.a(E.i_2.e, p0.c_2.I, composer, 54)
        val compositeKey = composer.T.hashCode()
        val localMap = composer.l()
        val materialized = p0.a_2.e(composer, padded)
        val constructor = f_2.b
        composer.h0()
        if (composer.S) {
            composer.k(constructor)
        } else {
            composer.r0()
        }
        b0.r_2.y(f_2.e, composer, columnPolicy)
        b0.r_2.y(f_2.d, composer, localMap)
        b0.r_2.s(composer, compositeKey, f_2.f)
        b0.r_2.v(composer, f_2.g)
        b0.r_2.y(f_2.c, composer, materialized)
        val columnScope = E.B.a
        val title = u4.b_2.V(2131951794, composer)
        val titleStyle = cb.f_2.v(composer).c
        s4.i0_2.b(
            title, null, cb.f_2.t(composer).m, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            titleStyle, composer, 0, 0, 65530
        )
        val gap = 12f
        a9.d_2.G(columnScope, gap, null, composer, 54)
        val body = X3.a_2.i(composer, 815962778, 2131952524, composer, false)
        val bodyStyle = cb.f_2.v(composer).e
        s4.i0_2.b(
            body, null, cb.f_2.t(composer).n, 0L, null, null, null, 0L, null, l1.k(3), 0L, 0, false, 0, 0, null,
            bodyStyle, composer, 0, 0, 65018
        )
        a9.d_2.G(columnScope, 26f, null, composer, 54)
        composer.d0(817041361)
        val updateLabel = u4.b_2.V(2131952794, composer)
        val base = p0.o_2.b
        val updateModifier = u0.d_2.k(e0_2.m(base, 212f), requester)
        val shifted = finalDirty shr 6
        // shifted and 0x380000 moves onUpdateAppClick's slot from 25-27 to 19-21,
        // PrimaryLabelButton's onClick slot. Defaults 444 (0x1BC) sets bits 2, 3, 4, 5, 7 and 8,
        // of which PrimaryLabelButton acts only on 0x10, and it replaces the false passed for
        // enabled with true.
        PrimaryLabelButton(
            updateModifier, updateLabel, null, null, null, null, onUpdateAppClick, null, false, composer,
            shifted and 0x380000, 444
        )
        composer.p(false)
        a9.d_2.G(columnScope, gap, null, composer, 54)
        val backLabel = u4.b_2.V(2131951680, composer)
        // (shifted and 0x70000) moves onBackClick's slot from bits 22-24 to 16-18, and 6 sets the
        // first slot.
        cb.c_2.f(
            e0_2.m(base, horizontalPadding), backLabel, null, null, null, onBackClick, null, false, composer,
            (shifted and 0x70000) or 6, 220
        )
        composer.p(true)
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = kc.b_2(
            modifier, fromTier, toTier, resolvedDescription, mode, resolvedRequester, onConfirmToChangeTierClick,
            onBackClick, onUpdateAppClick, changed, defaults
        )
    }
}

/**
 * Emits a full-size box holding a v.x_2.c call driven by visible, then SlidingPanel or
 * AnimatedPanel aligned by p0.c_2.p, then content. On the drawing path width is always 290
 * whatever was passed, contentPadding defaults (bit 4) to E.c_2.c(0, 100, 0, 0, 13) and sliding
 * (bit 0x10) to false.
 */
fun PanelLayout(
    modifier: r_2,
    width: Float,
    contentPadding: U_2?,
    visible: Boolean,
    sliding: Boolean,
    listState: B,
    focusRequester: u0.y_2?,
    onVisibleChanged: X7.c_2,
    content: X7.e_2,
    onItemFocused: X7.c_2,
    parentComposer: b0.m_2,
    changed: Int,
    defaults: Int,
) {
    val composer = parentComposer as q
    composer.f0(739795866)
    val modifierDirty = if ((changed and 6) == 0) (if (composer.f(modifier)) 4 else 2) or changed else changed
    // width's slot is set to 6 by 0x30 and never checked; a defaulted contentPadding gets 0x1b0,
    // which keeps that width pattern and sets its own slot to 6.
    var dirty = modifierDirty or 0x30
    val paddingDefault = defaults and 4
    var resolvedPadding = contentPadding
    if (paddingDefault != 0) {
        dirty = modifierDirty or 0x1b0
    } else if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.f(contentPadding)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.g(visible)) 2048 else 1024)
    }
    val slidingDefault = defaults and 0x10
    var resolvedSliding = sliding
    if (slidingDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.g(sliding)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.f(listState)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composer.f(focusRequester)) 1048576 else 524288)
    }
    if ((0xc00000 and changed) == 0) {
        dirty = dirty or (if (composer.h(onVisibleChanged)) 8388608 else 4194304)
    }
    if ((0x6000000 and changed) == 0) {
        dirty = dirty or (if (composer.h(content)) 67108864 else 33554432)
    }
    if ((0x30000000 and changed) == 0) {
        dirty = dirty or (if (composer.h(onItemFocused)) 536870912 else 268435456)
    }
    var resolvedWidth = width
    // 306783378 (0x12492492) needs bit 0 clear and the low bit of all ten slots set.
    if ((dirty and 0x12492493) == 306783378 && composer.G()) {
        player.listener.X()
    } else {
        resolvedWidth = 290f
        resolvedPadding = if (paddingDefault != 0) E.c_2.c(0.0F, 100f, 0.0F, 0.0F, 13) else resolvedPadding
        if (slidingDefault != 0) {
            resolvedSliding = false
        }
        val empty = b0.l_2.a
        // visibleCallback wraps onVisibleChanged through d_2.k, and ads.B receives that wrapper
        // rather than the function itself.
        val visibleCallback = androidx.compose.runtime.d_2.k(onVisibleChanged, composer)
        composer.d0(-1746271574)
        // ads.B is rebuilt when focusRequester's slot reads 1048576, visible's 2048 or
        // composer.f(visibleCallback) is true; it is passed with visible as its last argument.
        val focusChanged = ((0x380000 and dirty) == 1048576) or ((dirty and 0x1c00) == 2048) or
            composer.f(visibleCallback)
        var focusValue = composer.R()
        if (focusChanged || focusValue == empty) {
            focusValue = ads.B(visible, focusRequester, visibleCallback, null)
            composer.o0(focusValue)
        }
        val focusEffect = focusValue as X7.e_2
        composer.p(false)
        val visibleFlags = (dirty shr 9) and 0xe
        b0.r_2.g(focusEffect, composer, visible)
        val filled = modifier.e(e0_2.c)
        val boxPolicy = E.q.d(p0.c_2.i, false)
        val compositeKey = composer.T.hashCode()
        val localMap = composer.l()
        val materialized = p0.a_2.e(composer, filled)
        val constructor = f_2.b
        composer.h0()
        if (composer.S) {
            composer.k(constructor)
        } else {
            composer.r0()
        }
        b0.r_2.y(f_2.e, composer, boxPolicy)
        b0.r_2.y(f_2.d, composer, localMap)
        b0.r_2.s(composer, compositeKey, f_2.f)
        b0.r_2.v(composer, f_2.g)
        b0.r_2.y(f_2.c, composer, materialized)
        val boxScope = v_2.a
        // visibleFlags moves visible's slot to bits 1-3; 0x30d80 is the same constant
        // AnimatedPanel passes to v.x_2.c.
        v.x_2.c(visible, null, J_2.a(null, 3), J_2.b(null, 3), null, jb.c_2.a, composer, visibleFlags or 0x30d80, 18)
        val alignment = p0.c_2.p
        val base = p0.o_2.b
        // panelFlags maps slots to the panels' order: width, contentPadding and visible stay at
        // bits 4-12, listState moves from 16-18 to 13-15 and onItemFocused from 28-30 to 16-18;
        // the modifier slot is 0, so each panel makes its own composer call for the aligned
        // modifier.
        val panelFlags = (0xe000 and (dirty shr 3)) or (dirty and 0x1ff0) or (0x70000 and (dirty shr 12))
        if (resolvedSliding) {
            composer.d0(331394913)
            SlidingPanel(
                boxScope.a(base, alignment), resolvedWidth, resolvedPadding, visible, listState, onItemFocused,
                composer, panelFlags
            )
            composer.p(false)
        } else {
            composer.d0(331794131)
            AnimatedPanel(
                boxScope.a(base, alignment), resolvedWidth, resolvedPadding, visible, listState, onItemFocused,
                composer, panelFlags
            )
            composer.p(false)
        }
        // content runs after the panel inside the same box, with its slot moved from bits 25-27 to
        // 1-3.
        content.invoke(composer, (dirty shr 24) and 0xe)
        composer.p(true)
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = jb.y_2(
            modifier, resolvedWidth, resolvedPadding, visible, resolvedSliding, listState, focusRequester,
            onVisibleChanged, content, onItemFocused, changed, defaults
        )
    }
}

/**
 * Throws NullPointerException with a fixed message for null and returns normally for any other
 * value.
 */
fun checkProvidedNotNull(value: Any?) {
    if (value == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}

/**
 * Decodes the first [length] bytes of [data]. Unless [maxSize] is -1, the sample size is doubled
 * until the larger side fits within [maxSize]. The result is rotated per its EXIF orientation.
 */
@Throws(IOException::class)
fun decodeBitmapSampled(length: Int, data: ByteArray, maxSize: Int): Bitmap {
    // The first decode with inJustDecodeBounds only fills outWidth and outHeight. Example: maxSize
    // 1000 and a 3000 x 2000 image halve 3000 to 1500 and then 750, giving inSampleSize 4. If the
    // bounds cannot be read both are -1, so the loop does not run and the sample size stays 1.
    val options = if (maxSize != -1) {
        BitmapFactory.Options().apply {
            inJustDecodeBounds = true
            BitmapFactory.decodeByteArray(data, 0, length, this)
            var n = max(outWidth, outHeight)
            inJustDecodeBounds = false
            inSampleSize = 1
            // The loop ends once n is at or below maxSize, and doubling yields only powers of two,
            // the sample sizes BitmapFactory applies exactly.
            while (n > maxSize) {
                inSampleSize *= 2
                n /= 2
            }
        }
    } else {
        // maxSize -1 decodes at full size with no options.
        null
    }
    val result = BitmapFactory.decodeByteArray(data, 0, length, options)
    // inSampleSize is set back to 1 on the options object after decoding; the bitmap already
    // returned is not affected.
    options?.apply {
        inSampleSize = 1
    }
    // BitmapFactory returns null for data it cannot decode; N_2.a receives a new
    // IllegalStateException and the message, and what it returns is thrown.
    if (result == null) {
        throw N_2.a(IllegalStateException(), "Could not decode image data")
    }

    // Orientation is read from the whole data array, not only its first length bytes, through
    // a2.h_2; use closes the stream afterwards.
    val exif = ByteArrayInputStream(data).use { a2.h_2(it) }
    // 3 and 4 map to 180, 5 and 8 to 270, 6 and 7 to 90, and any other value leaves the bitmap as
    // decoded.
    val degrees = when (exif.c()) {
        3, 4 -> 180
        5, 8 -> 270
        6, 7 -> 90
        else -> 0
    }
    return if (degrees != 0) {
        // Bitmap.createBitmap with the matrix returns a new rotated bitmap; for 90 and 270 its
        // width and height are swapped relative to result.
        Matrix().apply {
            postRotate(degrees.toFloat())
        }.let { Bitmap.createBitmap(result, 0, 0, result.width, result.height, it, false) }
    } else {
        result
    }
}

/**
 * Compares two primitive Longs by value.
 */
fun areLongsEqual(first: Long, second: Long): Boolean = first == second
