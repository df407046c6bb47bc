/*
 * Builds the Compose UI for the player screen, plus small helpers for required Bundle values,
 * stream reading, parenthesized-text matching and attaching stack records to exceptions.
 * renderPlayerScreen and renderPlayerScreenV2 obtain a view model, build its load effect from
 * PlayerArgs, wire two result launchers and an event handler, and pass the collected state to a
 * content lambda. renderPlayerContent and renderPlayerContentFull turn a wb.l_2 state into a Box
 * with key handling and focus, then show a schedule, locked, playing or loading view. Every
 * composable folds its arguments into 3-bit fields of Int masks, takes the impl.X() branch when
 * all fields pass a fixed bit test and impl.G() is true, and registers a restart lambda. The
 * button helpers form a chain: renderActionButton, renderTitledCard and renderCardSection call
 * renderCardButton, which calls renderOverlay, which calls renderPlayerButtons, and each call
 * repacks mask fields into the callee's argument order.
 */
@file:JvmName("PlayerScreenKt")

package app.config

import A.i0_2
import A.i1_2
import A.k
import C2.S_2
import Db.m_2
import E.U_2
import E.Z_2
import E.c0_2
import U.n_2
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.media3.exoplayer.ExoPlayer
import b0.O0_2
import b0.W_2
import b0.q
import app.subscription3.B
import java.io.IOException
import ads.D_2
import ads.E_2
import ads.t_2
import kotlin.math.pow
import p0.o_2
import p0.r_2
import app.flow5.e0_2
import app.flow5.f0_2
import app.player4.Q_2
import app.player4.a0_2
import s4.C_2
import s4.h_2
import s4.j_2
import s4.w_2
import s4.x_2
import s4.y_2
import ui.transition.J_2
import vn.norsato.seenow.tv.domain.model.subscription.SubscriptionPlan
import vn.norsato.seenow.tv.domain.model.subscription.Tier
import vn.norsato.seenow.tv.domain.model_v2.EventExtraVideo
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent
import vn.norsato.seenow.tv.domain.model_v2.studio.StudioProfile
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs
import app.cast.toast.u_2
import app.player6.G_2
import app.player6.H_2
import y.F_2
import y.z_2
import z2.i_2

const val NONE: Int = 0

/**
 * Reads the R9.b_2 value by ordinal, not by name, and picks one Float ratio. It passes
 * E.c_2.f(o_2.b, value) to this.e and returns what e returns. Reordering the constants of R9.b_2
 * would pair them with other ratios without any compile error. Any ordinal above 3 throws S_2(0)
 * instead of falling back.
 */
fun r_2.applyAspectRatio(ratio: R9.b_2): r_2 {
    val value = when (ratio.ordinal) {
        // 1.7777778 is 16/9 at Float precision. The following entries are 9/16, 2/3 and 1/1 in the
        // same form.
        0 -> 1.7777778f
        1 -> 0.5625f
        2 -> 0.6666667f
        3 -> 1.0f
        else -> throw S_2(0)
    }
    return this.e(E.c_2.f(o_2.b, value))
}

/**
 * Closes source when it is non-null and swallows only IOException. Any other exception thrown by
 * close still reaches the caller, and a null source does nothing.
 */
fun closeQuietly(source: i_2?) {
    if (source != null) {
        try {
            source.close()
        } catch (ignored: IOException) {
        }
    }
}

/**
 * Builds a key-handling modifier from o_2.b rather than from a receiver. H0.c_2.f wraps the H_2
 * handler built from five of the inputs, and H0.c_2.e appends the pc.c_2 bundle of six key
 * lambdas. The parameter names here do not match the argument names at the call in
 * renderPlayerContentFull, so match arguments by position when editing either side.
 */
fun buildCombinedHandler(
    state: t_2,
    onBack: () -> Unit,
    onShowControls: () -> Unit,
    onPreviewAction: () -> Unit,
    onKeyEvent: (Any?) -> Unit,
    onCenter: () -> Unit
): r_2 {
    val previewModifier = H0.c_2.f(o_2.b, H_2(onKeyEvent, onPreviewAction, onShowControls, onCenter, state))
    // The four direction lambdas share one factory and the same two captures. Only the trailing
    // integers 12 to 15 tell them apart, so changing a number changes what qb.e_2 builds for that
    // slot.
    val onUp = qb.e_2(onShowControls, state, 12)
    val onDown = qb.e_2(onShowControls, state, 13)
    val onLeft = qb.e_2(onShowControls, state, 14)
    val onRight = qb.e_2(onShowControls, state, 15)
    // The select lambda comes from k with 17 and captures onCenter, unlike the qb.e_2 lambdas. The
    // back lambda below passes state first and onBack second, which reverses the capture order
    // used for the direction keys.
    val onSelect = k(onShowControls, 17, onCenter, state)
    val onBackKey = qb.e_2(state, onBack, 16)
    // pc.c_2 takes its six lambdas by position, so swapping two entries moves a behaviour to
    // another key slot.
    return H0.c_2.e(previewModifier, pc.c_2(onUp, onDown, onLeft, onRight, onSelect, onBackKey))
}

/**
 * Calls state.h() only when both state.e() and state.g() return false. If either returns true,
 * this call has no effect.
 */
fun startIfNotPlaying(state: t_2) {
    if (!state.e() && !state.g()) state.h()
}

/**
 * Extends this modifier with preview handling and six key lambdas, like buildCombinedHandler but
 * chained onto the receiver. n_2 first binds onKeyEvent to state with 17, m_2 pairs that handler
 * with the delegate, and the key lambdas use the integers 6 to 10 and 13. In renderPlayerContent,
 * the lambdas passed as onLeft and onRight are the ones built from onChannelUp and onChannelDown,
 * so the parameter names describe slots rather than the callers' values.
 */
fun r_2.withPlayerKeyHandling(
    state: t_2,
    onBack: () -> Unit,
    onSelectFallback: () -> Unit,
    onSelect: () -> Unit,
    onLeft: () -> Unit,
    onRight: () -> Unit,
    onKeyEvent: (Any?) -> Unit,
    onShowControls: () -> Unit,
    onHandlePreviewKeyEventDelegate: (Any?) -> Unit
): r_2 {
    val keyHandler = n_2(17, state, onKeyEvent)
    // Unlike buildCombinedHandler, H0.c_2.f receives this, so the caller's modifier chain stays in
    // front of the handlers.
    val previewModifier = H0.c_2.f(this, m_2(23, onHandlePreviewKeyEventDelegate, keyHandler))
    val onUpKey = qb.e_2(onShowControls, state, 6)
    val onDownKey = qb.e_2(onShowControls, state, 7)
    val onLeftKey = qb.e_2(state, onLeft, 8)
    val onRightKey = qb.e_2(state, onRight, 9)
    // Select is built by k with 13 and captures onShowControls, onSelect and onSelectFallback in
    // that order. Left and right capture state first, like back, while up and down capture
    // onShowControls first.
    val onSelectKey = k(onShowControls, 13, onSelect, onSelectFallback)
    val onBackKey = qb.e_2(state, onBack, 10)
    return H0.c_2.e(previewModifier, pc.c_2(onUpKey, onDownKey, onLeftKey, onRightKey, onSelectKey, onBackKey))
}

/**
 * Returns true when current equals s, or when current is one balanced parenthesized group whose
 * trimmed inner text equals s. Only one outer layer is removed. "(abc)" matches "abc", and
 * "((abc))" compares "(abc)" with s. "(a)(b)" fails because its first group closes before the last
 * character, and "(abc" fails the final depth check. An empty current returns false unless s is
 * also empty.
 */
fun matchesParenthesized(current: String, s: String?): Boolean {
    if (current == s) {
        return true
    }
    if (current.isEmpty()) {
        return false
    }
    // index and pos advance together, so pos is always the index of c. depth counts open
    // parentheses not yet closed.
    var depth = 0
    var index = 0
    var pos = 0
    while (index < current.length) {
        val c = current[index]
        val next = pos + 1
        // The first character must open the group, so any other leading character rejects at once.
        // " (abc)" with a leading space is not trimmed first and fails.
        if (pos == 0 && c != '(') {
            return false
        }
        // When depth returns to zero anywhere but the final position, the outer group has closed
        // early, as in "(a)(b)", and the method returns false. Because the scan starts at depth 1,
        // depth cannot go negative without first hitting this check.
        when (c) {
            '(' -> depth++
            ')' -> if (--depth == 0 && pos != current.length - 1) return false
        }
        index++
        pos = next
    }
    // After the scan, depth is zero only if the last character closed the outer group. The first
    // and last characters are then dropped and the rest is trimmed before comparing, so "( abc )"
    // matches "abc".
    return if (depth == 0) {
        current.substring(1, current.length - 1).trim() == s
    } else {
        false
    }
}

fun isSameInt(i: Int, i1: Int): Boolean {
    return i == i1
}

fun filterSupportedItems(items: o0.a_2): ArrayList<o0.b_2> {
    // Entries with any of these codes are skipped entirely, before the 100 check. Repeated codes
    // in the source list are handled one by one, so each listed entry is dropped separately.
    val ignoredCodes = intArrayOf(201, 202, 204, 206, 207, 125, -127, 126665345, 200)
    // size is read once, so the loop bound is the list length seen on entry. Every entry is cast
    // to o0.b_2, and an element of another type throws ClassCastException.
    val size = (items.a as List<*>).size
    val result = ArrayList<o0.b_2>()
    var index = 0
    while (index < size) {
        val next = index + 1
        val entries = items.a as List<*>
        val item = entries[index] as o0.b_2
        // Membership looks only at the code field a. Every code that is neither listed nor 100 is
        // appended, in the original order.
        if (item.a !in ignoredCodes) {
            if (item.a == 100) {
                // a 100 entry followed two places later by 1000 ends the list
                val lookahead = index + 2
                if (lookahead < size && (entries[lookahead] as o0.b_2).a == 1000) {
                    return result
                }
                // A 100 entry is never appended. When the lookahead test fails, result is passed
                // to J7.s_2.h0 and the loop moves on. Example: codes 5, 100, 7, 1000, 9 return [5]
                // at index 1. Codes 5, 100, 7, 9 append 5, run J7.s_2.h0 on the list at index 1,
                // then append 7 and 9. A 100 in the last two positions has nothing to look ahead
                // to and also takes this path.
                J7.s_2.h0(result)
            } else {
                result.add(item)
            }
        }
        index = next
    }
    return result
}

/**
 * Joins the elements' toString forms with a comma and newline between them and a newline at each
 * end. That block goes to g8.p_2.N, and "}," is appended to the result. For elements a and b the
 * joined text is newline, a, comma, newline, b, newline. An empty collection skips N and returns "
 * }" with no trailing comma.
 */
fun formatCollectionJson(collection: Collection<*>): String =
    if (!collection.isEmpty()) {
        g8.p_2.N(collection.joinToString(separator = ",\n", prefix = "\n", postfix = "\n")) + "},"
    } else {
        " }"
    }

/**
 * Reads a double that must be present. The first read uses Double.MIN_VALUE as its default. Only
 * when that value comes back does a second read with Double.MAX_VALUE tell a stored MIN_VALUE
 * apart from a missing key. Example: for an absent key the reads give MIN_VALUE, then MAX_VALUE,
 * and f_2.x(key) runs. A key holding MIN_VALUE gives MIN_VALUE twice and is returned.
 * Bundle.getDouble also returns the default for a key of another type, so a wrong type is treated
 * as missing.
 */
fun getRequiredDouble(bundle: Bundle, key: String): Double {
    val value = bundle.getDouble(key, Double.MIN_VALUE)
    if (value == Double.MIN_VALUE && bundle.getDouble(key, Double.MAX_VALUE) == Double.MAX_VALUE) {
        f_2.x(key)
    }
    return value
}

/**
 * Uses the same two-read check as getRequiredDouble, with Float.MIN_VALUE and Float.MAX_VALUE as
 * the probe defaults.
 */
fun getRequiredFloat(bundle: Bundle, key: String): Float {
    val value = bundle.getFloat(key, Float.MIN_VALUE)
    if (value == Float.MIN_VALUE && bundle.getFloat(key, Float.MAX_VALUE) == Float.MAX_VALUE) {
        f_2.x(key)
    }
    return value
}

/**
 * Uses the same check with Int bounds. Example: a stored Int.MIN_VALUE reads as -2147483648 under
 * both defaults and is returned. A missing key gives 2147483647 on the second read and goes to
 * f_2.x(key).
 */
fun getRequiredInt(bundle: Bundle, key: String): Int {
    val value = bundle.getInt(key, Int.MIN_VALUE)
    if (value == Int.MIN_VALUE && bundle.getInt(key, Int.MAX_VALUE) == Int.MAX_VALUE) {
        f_2.x(key)
    }
    return value
}

/**
 * Long version of the same two-read check. Every other stored value, zero included, is returned
 * after the first read.
 */
fun getRequiredLong(bundle: Bundle, key: String): Long {
    val value = bundle.getLong(key, Long.MIN_VALUE)
    if (value == Long.MIN_VALUE && bundle.getLong(key, Long.MAX_VALUE) == Long.MAX_VALUE) {
        f_2.x(key)
    }
    return value
}

/**
 * nested is returned as a non-null Bundle after the null check, which compiles only because
 * f_2.x(key) never returns normally. A missing entry, or one that getBundle does not return as a
 * Bundle, therefore ends in that call.
 */
fun getRequiredBundle(bundle: Bundle, key: String): Bundle {
    val nested = bundle.getBundle(key)
    if (nested == null) {
        f_2.x(key)
    }
    return nested
}

/**
 * On API 34 and later, the list is read through G1.b_2.c with Bundle as the element class. Earlier
 * releases use the untyped getParcelableArrayList. As in getRequiredBundle, a null result goes to
 * f_2.x(key), which must not return for the non-null return type to hold.
 */
fun getRequiredParcelableList(bundle: Bundle, key: String): ArrayList<Bundle> {
    val type = Bundle::class.java
    val list: ArrayList<Bundle>? = if (Build.VERSION.SDK_INT >= 34) {
        G1.b_2.c(bundle, key, type)
    } else {
        bundle.getParcelableArrayList(key)
    }
    if (list == null) {
        f_2.x(key)
    }
    return list
}

/**
 * A key mapped to null and an absent key both read as null here, and both go to f_2.x(key). An
 * empty string is returned unchanged.
 */
fun getRequiredString(bundle: Bundle, key: String): String {
    val value = bundle.getString(key)
    if (value == null) {
        f_2.x(key)
    }
    return value
}

/**
 * Follows the same shape as getRequiredString. An empty array is a valid result and is returned.
 */
fun getRequiredStringArray(bundle: Bundle, key: String): Array<String> {
    val value = bundle.getStringArray(key)
    if (value == null) {
        f_2.x(key)
    }
    return value
}

/**
 * True only for a key that is present and mapped to null. A missing key returns false, a case that
 * getRequiredString cannot tell apart from a null value.
 */
fun hasNullValue(bundle: Bundle, key: String): Boolean {
    return bundle.containsKey(key) && bundle.get(key) == null
}

fun e0_2.toFlowWrapper(): f0_2 = f0_2(wb.n_2(this, null))

/**
 * Builds the eight neighbour flags of (cellX, cellY) in a fixed order that is not row by row. As
 * (dx, dy) offsets the order is (-1,-1), (+1,-1), (-1,0), (0,-1), (+1,0), (-1,+1), (0,+1),
 * (+1,+1). f7.a_2 receives them by position, so this order must match its parameters. Each flag
 * compares the neighbour's board.a value with the centre's.
 */
fun i0_2.buildNeighborhood(cellX: Int, cellY: Int): f7.a_2 {
    return f7.a_2(
        isSameCell(this, cellX, cellY, cellX - 1, cellY - 1),
        isSameCell(this, cellX, cellY, cellX + 1, cellY - 1),
        isSameCell(this, cellX, cellY, cellX - 1, cellY),
        isSameCell(this, cellX, cellY, cellX, cellY - 1),
        isSameCell(this, cellX, cellY, cellX + 1, cellY),
        isSameCell(this, cellX, cellY, cellX - 1, cellY + 1),
        isSameCell(this, cellX, cellY, cellX, cellY + 1),
        isSameCell(this, cellX, cellY, cellX + 1, cellY + 1)
    )
}

fun isSameCell(
    board: i0_2,
    cellX: Int,
    cellY: Int,
    otherX: Int,
    otherY: Int
): Boolean {
    // Any exception from board.a, for either the neighbour or the centre, becomes false. A lookup
    // that throws therefore counts as a different cell instead of aborting buildNeighborhood. The
    // values are compared with ==, so equals decides sameness.
    return runCatching {
        board.a(otherX, otherY) == board.a(cellX, cellY)
    }.getOrDefault(false)
}

/**
 * Reads source to its end and returns an array of exactly the bytes read. The buffer starts at
 * 1024 bytes and doubles whenever it is full before the next read. Each read asks for the
 * remaining space at offset total. Example: a 1500-byte source fills 1024 bytes, the buffer grows
 * to 2048, the last 476 bytes are read, -1 follows, and a 1500-byte copy is returned. The source
 * is not closed here.
 */
fun readFully(source: i_2): ByteArray {
    var bs = ByteArray(1024)
    var read = 0
    var total = 0
    while (read != -1) {
        // The buffer grows before a read, never after, so no read is issued with zero space left.
        if (total == bs.size) {
            bs = bs.copyOf(2 * bs.size)
        }
        read = source.read(bs, total, bs.size - total)
        if (read != -1) {
            total += read
        }
    }
    return bs.copyOf(total)
}

/**
 * Remembers one E_2 across passes and attaches a D_2 effect to it. The E_2 is created only when
 * the slot read returns the sentinel b0.l_2.a. The effect lambda is rebuilt when impl.h(state) is
 * true or its slot is empty, and b0.r_2.g receives it with state as the key. Three impl.d0 calls
 * are matched by three impl.p(false) calls in nesting order; keep that pairing when adding slot
 * reads. Both player content functions call this once per pass.
 */
fun rememberPlayerState(composer: b0.m_2): E_2 {
    val impl = composer as q
    impl.d0(325310394)
    impl.d0(1849434622)
    var remembered = impl.R()
    val empty = b0.l_2.a
    if (remembered === empty) {
        remembered = E_2()
        impl.o0(remembered)
    }
    val state = remembered as E_2
    impl.p(false)
    impl.d0(5004770)
    val stateChanged = impl.h(state)
    var effect = impl.R()
    if (stateChanged || effect === empty) {
        effect = D_2(state, null)
        impl.o0(effect)
    }
    impl.p(false)
    b0.r_2.g(effect as (Any?, Any?) -> Any?, impl, state)
    impl.p(false)
    return state
}

/**
 * Codes 0 to 2 get fixed names. Every other value, negative ones included, is reported with its
 * number, so 5 yields Invalid(value=5).
 */
fun describeMode(i: Int): String = when (i) {
    0 -> "Blocking"
    1 -> "Optional"
    2 -> "Async"
    else -> "Invalid(value=$i)"
}

/**
 * Rounds to one decimal place and returns Float.toString of the result. NaN and both infinities
 * return fixed strings first. Example: 1.26 scales to 12.6, truncates to 12 with a fraction of
 * about 0.6, rounds up to 13 and returns "1.3". 1.24 scales to 12.4, stays at 12 and returns
 * "1.2".
 */
fun formatFloat(f: Float): String {
    if (f.isNaN()) return "NaN"
    if (f.isInfinite()) return if (f < 0f) "-Infinity" else "Infinity"
    // maxOf(1, 0) is 1, so scale is 10.0f and the result keeps one decimal.
    val decimals = maxOf(1, 0)
    val scale = 10.0.pow(decimals).toFloat()
    var scaled = f * scale
    // toInt truncates toward zero, and frac keeps the remainder. Only a fraction of 0.5 or more
    // adds one, as in the 1.26 example.
    val rounded = scaled.toInt()
    val frac = scaled - rounded
    val adjusted = if (frac >= 0.5f) rounded + 1 else rounded
    val result = adjusted / scale
    return if (decimals > 0) {
        result.toString()
    } else {
        result.toInt().toString()
    }
}

/**
 * Sets up the styling for one focusable button and forwards everything to renderPlayerButtons. The
 * glow passes the same s4.E_2.c value three times, and tonal elevation comes from t4.b_2.a. The
 * border set uses noBorder for four entries and, for the fifth, a 1.5 stroke of the current focus
 * colour at 0.2 alpha. The function opens with impl.e0, closes with impl.p(false), and registers
 * no restart lambda of its own.
 */
fun renderOverlay(
    onClick: () -> Unit,
    modifier: r_2,
    onLongClick: (() -> Unit)?,
    enabled: Boolean,
    scale: s4.k,
    shape: s4.l_2,
    colors: s4.e_2,
    contentPadding: U_2,
    content: j0.d_2,
    composer: b0.m_2,
    changed: Int,
    changed1: Int,
    defaults: Int
) {
    val impl = composer as q
    impl.e0(2019514113)
    // defaults bit 4 replaces onLongClick with null, and bit 8 forces enabled to true.
    // renderCardButton passes 2848, which sets bits 32, 256, 512 and 2048 but neither 4 nor 8, so
    // both of its values come through unchanged.
    val longClick = if ((defaults and 4) != 0) null else onLongClick
    val isEnabled = if ((defaults and 8) != 0) true else enabled
    val border = s4.E_2.c
    val glow = s4.g_2(border, border, border)
    val tonalElevation = t4.b_2.a
    val noBorder = s4.c_2.d
    // The focus colour is read from the C_2.a local, through its s field and an O0_2 cast, as a
    // w0.s_2. Any other value type there throws ClassCastException.
    val focusColor = ((impl.j(C_2.a) as s4.A_2).s as O0_2).value as w0.s_2
    val focusedBorder = s4.c_2(z_2.a(w0.s_2.b(focusColor.a_3, 0.2f), 1.5f), s4.f_2.a, 2)
    // changed and 0x7ffffffe clears bit 0 and the top bit. changed1 and 0x3fe keeps bits 1 to 9,
    // the first three 3-bit fields of the second mask.
    renderPlayerButtons(
        onClick, modifier, longClick, isEnabled, scale, glow, shape, colors, tonalElevation,
        s4.d_2(noBorder, noBorder, noBorder, noBorder, focusedBorder), contentPadding, null, content, impl,
        changed and 0x7ffffffe, changed1 and 0x3fe
    )
    impl.p(false)
}

/**
 * Attaches a stack record to error at most once and reports whether a new o0.f_2 was built.
 * Suppressed exceptions are read directly, or through the reflective Q7.a_2.b method when R7.a_2.a
 * is below 19. If any of them is already an o0.f_2, the method returns false without calling
 * stackProvider. Otherwise stackProvider runs, and a non-empty result is wrapped in o0.f_2. If the
 * provider throws, its Throwable is attached in place of the record. The result is true only when
 * a non-empty trace was found.
 */
fun shouldSuppressError(stackProvider: () -> o0.a_2?, error: Throwable): Boolean {
    val sdkVersion = R7.a_2.a
    var extra: Throwable? = null
    val suppressed: List<Throwable>
    // A null sdkVersion takes the direct path, as do 19 and above. Below 19, a missing method or a
    // null invoke result gives an empty list, so the provider is still consulted.
    if (sdkVersion != null && sdkVersion < 19) {
        val method = Q7.a_2.b
        suppressed = if (method != null) {
            val result = method.invoke(error)
            if (result != null) J7.k.f0(result as Array<Throwable>) else emptyList()
        } else {
            emptyList()
        }
    } else {
        suppressed = J7.k.f0(error.suppressed)
    }
    val size = suppressed.size
    var attached = false
    // This scan stops a second call on the same error from attaching another record. It returns
    // the current value of attached, which is still false here.
    for (index in 0 until size) {
        if (suppressed[index] is o0.f_2) {
            return attached
        }
    }
    try {
        val trace = stackProvider()
        // A null provider result, or one whose a collection is empty, leaves attached false, and
        // nothing is added to error.
        if (trace != null && !(trace.a as Collection<*>).isEmpty()) {
            attached = true
        }
        if (attached) {
            extra = o0.f_2(trace!!)
        }
    } catch (t: Throwable) {
        extra = t
    }
    if (extra != null) {
        // u2.c_2.s receives error and the single extra value. It runs both for a wrapped trace and
        // for a provider failure.
        u2.c_2.s(error, extra)
    }
    return attached
}

/**
 * Forwards button styling to cc.q.v after copying each style holder field by field into the set
 * type cc.q.v takes, for example the five fields of scale into y_2. Its masks follow the pattern
 * used by every composable in this file. Each argument owns a 3-bit field starting at bit 1, with
 * up to ten fields per Int. impl.f, g, h or c ORs 4 into a field when it returns true and 2
 * otherwise, unless the caller's changed value already filled that field. Thirteen arguments need
 * two masks, and the second starts again at bit 1.
 */
fun renderPlayerButtons(
    onClick: () -> Unit,
    modifier: r_2,
    onLongClick: (() -> Unit)?,
    enabled: Boolean,
    scale: s4.k,
    glow: s4.g_2,
    shape: s4.l_2,
    colors: s4.e_2,
    tonalElevation: Float,
    border: s4.d_2,
    contentPadding: U_2,
    interactionSource: C.i_2?,
    content: j0.d_2,
    composer: b0.m_2,
    changed: Int,
    changed1: Int
) {
    val impl = composer as q
    impl.f0(-732537535)
    // Example for the first field: with changed = 0 and impl.h(onClick) false, dirty becomes 2;
    // with impl.h true, it becomes 4. When changed already has bit 1 or 2 set, the caller's value
    // is kept and impl.h is not called.
    var dirty = if ((changed and 6) == 0) (if (impl.h(onClick)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) dirty = dirty or (if (impl.f(modifier)) 32 else 16)
    if ((changed and 0x180) == 0) dirty = dirty or (if (impl.h(onLongClick)) 256 else 128)
    if ((changed and 0xc00) == 0) dirty = dirty or (if (impl.g(enabled)) 2048 else 1024)
    if ((changed and 0x6000) == 0) dirty = dirty or (if (impl.f(scale)) 16384 else 8192)
    if ((changed and 0x30000) == 0) dirty = dirty or (if (impl.f(glow)) 131072 else 65536)
    if ((changed and 0x180000) == 0) dirty = dirty or (if (impl.f(shape)) 1048576 else 524288)
    if ((changed and 0xc00000) == 0) dirty = dirty or (if (impl.f(colors)) 8388608 else 4194304)
    if ((changed and 0x6000000) == 0) dirty = dirty or (if (impl.c(tonalElevation)) 67108864 else 33554432)
    if ((changed and 0x30000000) == 0) dirty = dirty or (if (impl.f(border)) 536870912 else 268435456)
    var dirty1 = if ((changed1 and 6) == 0) changed1 or (if (impl.f(contentPadding)) 4 else 2) else changed1
    if ((changed1 and 0x30) == 0) dirty1 = dirty1 or (if (impl.f(interactionSource)) 32 else 16)
    if ((changed1 and 0x180) == 0) dirty1 = dirty1 or (if (impl.h(content)) 256 else 128)
    // 0x12492493 selects bit 0 plus the low bit of each of ten fields (bits 1, 4, up to 28), and
    // 306783378 is 0x12492492, the same pattern without bit 0. The impl.X() branch therefore needs
    // the low bit of every field set and bit 0 clear. Example: field 0 reading 4 gives 0x12492494,
    // which masks to 0x12492490 and fails. The second mask checks its three fields the same way
    // with 0x93 and 146.
    if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x93) == 146 && impl.G()) {
        impl.X()
    } else {
        // The semantics modifier replaces modifier in the call below, so the modifier field is
        // left out of the mask passed on.
        val semanticsModifier = X0.n_2.a(modifier, false, h_2.f)
        val scaleSet = y_2(scale.a, scale.b, scale.c, scale.d, scale.e)
        val glowSet = x_2(glow.a, glow.b, glow.c)
        val shapeSet = s4.z_2(shape.a, shape.b, shape.c, shape.d, shape.e)
        val colorSet = w_2(colors.a, colors.b, colors.c, colors.d, colors.e, colors.f, colors.g, colors.h)
        val borderSet = s4.v_2(border.a, border.b, border.c, border.d, border.e)
        // dirty and 0x1f8e keeps onClick (bits 1-3), onLongClick (7-9) and enabled (10-12) where
        // cc.q.v expects them and drops the modifier field at 4-6. (dirty shr 12) and 0xe000 moves
        // tonalElevation from bits 25-27 to 13-15, the slot of the fifth argument. The second mask
        // moves interactionSource from bits 4-6 of dirty1 to bits 1-3, the slot of the eleventh
        // argument, and ORs in 0x30 for the content lambda.
        cc.q.v(
            onClick, semanticsModifier, onLongClick, enabled, tonalElevation, shapeSet, colorSet, scaleSet,
            borderSet, glowSet, interactionSource,
            j0.e_2.b(impl, 1994876512, s4.i_2(0, contentPadding, content)), impl,
            (dirty and 0x1f8e) or ((dirty shr 12) and 0xe000),
            ((dirty1 shr 3) and 0xe) or 0x30, 0
        )
    }
    // When impl.t() returns a scope, its d field receives a j_2 lambda holding every original
    // argument and the caller's changed and changed1. It does not hold the computed masks, so a
    // rerun repeats the checks from the caller's values.
    val scope = impl.t()
    if (scope != null) {
        scope.d = j_2(
            onClick, modifier, onLongClick, enabled, scale, glow, shape, colors, tonalElevation, border,
            contentPadding, interactionSource, content, changed, changed1
        )
    }
}

/**
 * Draws channelNumber as text over a rounded background, inside a padding of 4 on the given
 * modifier. The background uses colour d of the e_2 scheme at 0.68 alpha. The scheme and the
 * typography are both read from locals on every pass that composes.
 */
fun renderChannelLabel(
    changed: Int,
    composer: b0.m_2,
    channelNumber: String,
    modifier: r_2
) {
    val impl = composer as q
    impl.f0(-205867739)
    var dirty = if ((changed and 6) == 0) (if (impl.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) dirty = dirty or (if (impl.f(channelNumber)) 32 else 16)
    // Two fields: modifier in bits 1-3 and channelNumber in bits 4-6. Example: with changed = 0
    // and both checks false, dirty is 2 | 16 = 18, and 18 and 0x13 = 18, so the impl.X() branch
    // can run. A changed channelNumber gives 2 | 32 = 34, which masks to 2, so the label is laid
    // out again.
    if ((dirty and 0x13) == 18 && impl.G()) {
        impl.X()
    } else {
        val padded = app.subscription3.E_2.m(modifier, 4f)
        impl.d0(-349599260)
        val colorsLocal = a_2.a
        val colorScheme = impl.j(colorsLocal) as e_2
        impl.p(false)
        val background = E.c_2.n(z_2.f(padded, w0.s_2.b(colorScheme.d, 0.68f), w0.y_2.b), 12f, 6f)
        impl.d0(-2144489828)
        val typography = impl.j(d_2.a) as g_2
        impl.p(false)
        val textStyle = d_2.a(typography.d)
        impl.d0(-349599260)
        val textColors = impl.j(colorsLocal) as e_2
        impl.p(false)
        // (dirty shr 3) and 0xe moves the channelNumber field from bits 4-6 to 1-3, because the
        // text is the first argument of Y.A_2.a. renderPlayerContent passes (dirty shr 6) and
        // 0x70, which places its channelNumber field at bits 4-6 here.
        Y.A_2.a(
            channelNumber, background, textColors.m, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, textStyle, impl, (dirty shr 3) and 0xe, 0, 131064
        )
    }
    val scope = impl.t()
    if (scope != null) {
        scope.d = Jb.h_2(modifier, channelNumber, changed, 6)
    }
}

/**
 * Lays out a row holding an image built by B.a, followed by a column of title, description and an
 * optional extraInfo line. Ten arguments fill one mask. The cardStyle field is forced with 0xc00
 * and never checked with impl.f, because the composing path uses db.a_2.a whatever cardStyle
 * holds. The image's mask is rebuilt from this one so that each of B.a's arguments keeps the state
 * of the argument it came from.
 */
fun renderInfoCard(
    modifier: r_2,
    title: String,
    description: String,
    cardStyle: db.d_2?,
    tag: String?,
    isSelected: Boolean,
    thumbnailUrl: String?,
    posterUrl: String?,
    extraInfo: String?,
    onClick: () -> Unit,
    composer: b0.m_2,
    changed: Int
) {
    val impl = composer as q
    impl.f0(1119567624)
    var dirty = if ((changed and 6) == 0) (if (impl.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) dirty = dirty or (if (impl.f(title)) 32 else 16)
    var dirty2 = (if ((changed and 0x180) == 0) dirty or (if (impl.f(description)) 256 else 128) else dirty) or 0xc00
    if ((changed and 0x6000) == 0) dirty2 = dirty2 or (if (impl.f(tag)) 16384 else 8192)
    if ((changed and 0x30000) == 0) dirty2 = dirty2 or (if (impl.g(isSelected)) 131072 else 65536)
    if ((changed and 0x180000) == 0) dirty2 = dirty2 or (if (impl.f(thumbnailUrl)) 1048576 else 524288)
    if ((changed and 0xc00000) == 0) dirty2 = dirty2 or (if (impl.f(posterUrl)) 8388608 else 4194304)
    if ((changed and 0x6000000) == 0) dirty2 = dirty2 or (if (impl.f(extraInfo)) 67108864 else 33554432)
    val dirty3 = if ((changed and 0x30000000) == 0) dirty2 or (if (impl.h(onClick)) 536870912 else 268435456) else dirty2
    // styleOut is what the restart lambda stores: the caller's cardStyle after the impl.X()
    // branch, db.a_2.a otherwise. A rerun after a composing pass therefore receives db.a_2.a.
    val styleOut: db.d_2?
    if ((dirty3 and 0x12492493) == 306783378 && impl.G()) {
        impl.X()
        styleOut = cardStyle
    } else {
        val style = db.a_2.a
        styleOut = style
        val rowPolicy = Z_2.a(E.i_2.a, p0.c_2.B, impl, 0)
        val keyHash = impl.T.hashCode()
        val locals = impl.l()
        val rowModifier = p0.a_2.e(impl, modifier)
        val constructor = P0.f_2.b
        // Every layout node in this file is built in the same order. impl.h0() comes first, then
        // impl.k(constructor) when impl.S is true or impl.r0() otherwise, then the policy, locals,
        // key-hash and modifier setters. The column below repeats this order, with F_2.a making
        // the two key-hash calls.
        impl.h0()
        if (impl.S) {
            impl.k(constructor)
        } else {
            impl.r0()
        }
        val setMeasurePolicy = P0.f_2.e
        b0.r_2.y(setMeasurePolicy, impl, rowPolicy)
        val setLocals = P0.f_2.d
        b0.r_2.y(setLocals, impl, locals)
        val setKeyHash = P0.f_2.f
        b0.r_2.s(impl, keyHash, setKeyHash)
        val updateKeyHash = P0.f_2.g
        b0.r_2.v(impl, updateKeyHash)
        val setModifier = P0.f_2.c
        b0.r_2.y(setModifier, impl, rowModifier)
        val rowScope = c0_2.a
        val base = o_2.b
        val imageModifier = d0.i_2.q(base, style)
        val imageColors = style.a(impl)
        val imageBorder = style.b(impl)
        val shifted = dirty3 shr 3
        // Traced field by field: thumbnailUrl moves from bits 19-21 to 10-12, posterUrl from 22-24
        // to 4-6, onClick from 28-30 to 7-9, isSelected from 16-18 to 13-15, and tag from 13-15 to
        // 16-18. These match B.a's argument positions 3, 1, 2, 4 and 5.
        B.a(
            imageModifier, posterUrl, onClick, thumbnailUrl, isSelected, tag, null, null, null, null, false,
            imageColors, imageBorder, impl,
            ((dirty3 shr 9) and 0x1c00) or ((dirty3 shr 18) and 0x70) or ((dirty3 shr 21) and 0x380) or
                (shifted and 0xe000) or ((dirty3 shl 3) and 0x70000),
            0, 1984
        )
        val spacing = 8f
        a9.d_2.H(rowScope, spacing, null, impl, 54)
        // The column modifier comes from rowScope with 1.0f, plus an E.c_2.q padding whose only
        // non-zero value is the same 8 as the spacer.
        val columnModifier = E.c_2.q(c0_2.a(rowScope, base, 1.0f), 0.0f, spacing, 0.0f, 0.0f, 13)
        val columnPolicy = E.y_2.a(E.i_2.c, p0.c_2.H, impl, 0)
        val columnKeyHash = impl.T.hashCode()
        val columnLocals = impl.l()
        val columnNodeModifier = p0.a_2.e(impl, columnModifier)
        impl.h0()
        if (impl.S) {
            impl.k(constructor)
        } else {
            impl.r0()
        }
        b0.r_2.y(setMeasurePolicy, impl, columnPolicy)
        b0.r_2.y(setLocals, impl, columnLocals)
        F_2.a(columnKeyHash, impl, setKeyHash, impl, updateKeyHash)
        b0.r_2.y(setModifier, impl, columnNodeModifier)
        val columnScope = E.B.a
        val titleStyle = f_2.v(impl).d
        // Each text call moves its string's field to bits 1-3: title from 4-6 through shifted,
        // description from 7-9 through shr 6, and extraInfo from 25-27 through shr 24. Styles come
        // from f_2.v and colours from f_2.t on every pass.
        Y.A_2.a(
            title, null, f_2.t(impl).m, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null,
            titleStyle, impl, shifted and 0xe, 24960, 110586
        )
        a9.d_2.G(columnScope, 4f, null, impl, 54)
        val descriptionStyle = f_2.v(impl).g
        Y.A_2.a(
            description, null, f_2.t(impl).o, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            descriptionStyle, impl, (dirty3 shr 6) and 0xe, 0, 131066
        )
        impl.d0(-724788289)
        // extraInfo adds a spacer of 2 and a third line only when it is non-null. An empty string
        // still takes this branch and draws an empty line.
        if (extraInfo != null) {
            a9.d_2.G(columnScope, 2f, null, impl, 54)
            val extraStyle = f_2.v(impl).g
            Y.A_2.a(
                extraInfo, null, f_2.t(impl).o, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                extraStyle, impl, (dirty3 shr 24) and 0xe, 0, 131066
            )
        }
        X3.a_2.s(impl, false, true, true)
    }
    val scope = impl.t()
    if (scope != null) {
        scope.d = db.g_2(
            modifier, title, description, styleOut, tag, isSelected, thumbnailUrl, posterUrl, extraInfo,
            onClick, changed
        )
    }
}

/**
 * Copies the eight floats into a new FloatArray in argument order and wraps it in d2.c_2. The
 * parameter names skip f7, but each slot is decided by position, not by name.
 */
fun toFloatVector(
    f: Float, f2: Float, f3: Float, f4: Float,
    f5: Float, f6: Float, f8: Float, f9: Float
): d2.c_2 {
    return d2.c_2(floatArrayOf(f, f2, f3, f4, f5, f6, f8, f9))
}

/**
 * Shows label on a card button. Only modifier, label, scale and onClick are checked against
 * earlier values. contentPadding, shape, onLongClick and enabled get fixed mask patterns, and the
 * composing path replaces them with gb.b_2.a, null, null and true. The label is wrapped by ac.d_2
 * with 5 and styled with typography field n.
 */
fun renderActionButton(
    modifier: r_2,
    label: String,
    contentPadding: U_2?,
    shape: s4.l_2?,
    scale: s4.k?,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)?,
    enabled: Boolean,
    composer: b0.m_2,
    changed: Int,
    defaults: Int
) {
    val impl = composer as q
    impl.f0(-373845715)
    var dirty = if ((changed and 6) == 0) (if (impl.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) dirty = dirty or (if (impl.f(label)) 32 else 16)
    // 0xd80 sets the low two bits of the contentPadding field (bits 7-9) and of the shape field
    // (10-12), so neither argument can block the impl.X() branch.
    var dirty1 = dirty or 0xd80
    // defaults bit 0x10 marks scale as not supplied. Its field is then forced with 0x6000, and
    // scaleArg becomes null on the composing path.
    val scaleDefault = defaults and 0x10
    var scaleArg: s4.k?
    if (scaleDefault != 0) {
        dirty1 = dirty or 0x6d80
        scaleArg = scale
    } else if ((changed and 0x6000) == 0) {
        scaleArg = scale
        dirty1 = dirty1 or (if (impl.f(scale)) 16384 else 8192)
    } else {
        scaleArg = scale
    }
    val dirty2 = (if ((changed and 0x30000) == 0) dirty1 or (if (impl.h(onClick)) 131072 else 65536) else dirty1) or 0xd80000
    val shapeOut: s4.l_2?
    val longClickOut: (() -> Unit)?
    val paddingOut: U_2?
    var enabledArg = enabled
    // 0x492493 covers bit 0 and the low bit of fields 0 to 7, and 4793490 is 0x492492. All eight
    // fields must have their low bit set.
    if ((dirty2 and 0x492493) == 4793490 && impl.G()) {
        impl.X()
        shapeOut = shape
        longClickOut = onLongClick
        paddingOut = contentPadding
    } else {
        val padding = gb.b_2.a
        paddingOut = padding
        if (scaleDefault != 0) {
            scaleArg = null
        }
        impl.d0(-2144489828)
        val typography = impl.j(d_2.a) as g_2
        impl.p(false)
        val textStyle = typography.n
        val labelContent = j0.e_2.d(2115894498, ac.d_2(label, 5), impl)
        val shifted6 = dirty2 shr 6
        val shifted3 = dirty2 shr 3
        // Repacking into renderCardButton's order: modifier stays at bits 1-3, shape moves from
        // 10-12 to 4-6, scale from 13-15 to 7-9, contentPadding from 7-9 to 10-12, onLongClick
        // from 19-21 to 16-18, enabled from 22-24 to 19-21, and onClick from 16-18 to 22-24.
        // 0x6000000 fills the content field at 25-27, and the textStyle field stays zero.
        renderCardButton(
            modifier, null, scaleArg, padding, textStyle, null, true, onClick, labelContent, impl,
            (dirty2 and 0xe) or 0x6000000 or (shifted6 and 0x70) or (shifted6 and 0x380) or
                ((dirty2 shl 3) and 0x1c00) or (shifted3 and 0x70000) or (shifted3 and 0x380000) or
                ((dirty2 shl 6) and 0x1c00000),
            0
        )
        // After a composing pass, the restart lambda stores these overrides, not the incoming
        // arguments.
        shapeOut = null
        longClickOut = null
        enabledArg = true
    }
    val scope = impl.t()
    if (scope != null) {
        scope.d = gb.n_2(
            modifier, label, paddingOut, shapeOut, scaleArg, onClick, longClickOut, enabledArg, changed, defaults, 0
        )
    }
}

/**
 * Draws a heading, the selected item's name when there is one, and one clickable row per item,
 * each bound to its own focus requester. modifier is not read on the composing path. Its field is
 * forced by changed or 6, and the column is built on o_2.b with a padding of 16, which is also
 * what the restart lambda receives. A focus effect from mb.a_2 is keyed by selected and rebuilt
 * when selected, the requester list or items change.
 */
fun renderItemList(
    modifier: r_2,
    selected: y7.a_2?,
    items: j8.b_2,
    onSelect: (Any?) -> Unit,
    composer: b0.m_2,
    changed: Int
) {
    val impl = composer as q
    impl.f0(-133187949)
    var dirty = changed or 6
    if ((changed and 0x30) == 0) dirty = dirty or (if (impl.h(selected)) 32 else 16)
    if ((changed and 0x180) == 0) dirty = dirty or (if (impl.h(items)) 256 else 128)
    if ((changed and 0xc00) == 0) dirty = dirty or (if (impl.h(onSelect)) 2048 else 1024)
    val modifierOut: r_2
    if ((dirty and 0x493) == 1170 && impl.G()) {
        impl.X()
        modifierOut = modifier
    } else {
        val base = o_2.b
        val empty = b0.l_2.a
        impl.d0(1849434622)
        var remembered = impl.R()
        // One requester per item is made when the slot is first filled or the item count changes.
        // Other passes reuse that list, and each row indexes it by position.
        if (remembered === empty || (remembered as List<*>).size != (items as J7.a_2).a()) {
            val count = (items as J7.a_2).a()
            val requesters = ArrayList<u0.y_2>(count)
            for (index in 0 until count) {
                requesters.add(u0.y_2())
            }
            impl.o0(requesters)
            remembered = requesters
        }
        val focusRequesters = remembered as List<u0.y_2>
        impl.p(false)
        impl.d0(-1746271574)
        // or, unlike ||, evaluates all three impl.h calls on every pass. The effect is rebuilt
        // when any of them is true or when the slot still holds the sentinel.
        val invalid = impl.h(selected) or impl.h(focusRequesters) or impl.h(items)
        var focusEffect = impl.R()
        if (invalid || focusEffect === empty) {
            focusEffect = mb.a_2(selected, focusRequesters, items, null)
            impl.o0(focusEffect)
        }
        impl.p(false)
        b0.r_2.g(focusEffect as (Any?, Any?) -> Any?, impl, selected)
        val padded = E.c_2.m(base, 16f)
        val columnPolicy = E.y_2.a(E.i_2.c, p0.c_2.H, impl, 0)
        val keyHash = impl.T.hashCode()
        val locals = impl.l()
        val nodeModifier = p0.a_2.e(impl, padded)
        val constructor = P0.f_2.b
        impl.h0()
        if (impl.S) {
            impl.k(constructor)
        } else {
            impl.r0()
        }
        b0.r_2.y(P0.f_2.e, impl, columnPolicy)
        b0.r_2.y(P0.f_2.d, impl, locals)
        b0.r_2.s(impl, keyHash, P0.f_2.f)
        b0.r_2.v(impl, P0.f_2.g)
        b0.r_2.y(P0.f_2.c, impl, nodeModifier)
        val columnScope = E.B.a
        // The heading string comes from a resource through u4.b_2.V. The selected name follows
        // after a spacer of 8, but only when selected and its f are both non-null.
        val heading = u4.b_2.V(2131952654, impl)
        impl.d0(-2144489828)
        val typographyLocal = d_2.a
        val typography = impl.j(typographyLocal) as g_2
        impl.p(false)
        s4.i0_2.b(
            heading, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
            d_2.a(typography.f), impl, 0, 0, 65534
        )
        val selectedName = selected?.f
        impl.d0(644834348)
        if (selectedName != null) {
            a9.d_2.G(columnScope, 8f, null, impl, 54)
            val selectedLabel = x9.a_2.u(selectedName)
            impl.d0(-2144489828)
            val selectedTypography = impl.j(typographyLocal) as g_2
            impl.p(false)
            s4.i0_2.b(
                selectedLabel, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                d_2.b(selectedTypography.f), impl, 0, 0, 65534
            )
        }
        impl.p(false)
        a9.d_2.G(columnScope, 20f, null, impl, 54)
        impl.d0(644843868)
        // index is a manual counter in iteration order. focusRequesters[index] relies on the list
        // having one entry per item, which the remember check above keeps true by rebuilding the
        // list when the count changes.
        val iterator = items.iterator()
        var index = 0
        while (iterator.hasNext()) {
            val element = iterator.next()
            val nextIndex = index + 1
            if (index < 0) {
                J7.n_2.Z()
            }
            val item = element as y7.a_2
            val itemModifier = u0.d_2.k(base, focusRequesters[index])
            // isLast and the spacer test below both compare index with J7.n_2.U(items). Rows with
            // a smaller index get a spacer of 4 after them, and the row with an equal index gets
            // isLast true.
            val isLast = index == J7.n_2.U(items)
            impl.d0(1849434622)
            var keyHandler = impl.R()
            // Each row's slot stores the same mb.b_2.d value the first time the row is composed,
            // and later passes never replace it.
            if (keyHandler === empty) {
                keyHandler = mb.b_2.d
                impl.o0(keyHandler)
            }
            impl.p(false)
            val rowModifier = app.subscription3.E_2.B(itemModifier, isLast, H0.c_2.e(base, keyHandler as (Any?) -> Any?), base)
            val isSelected = selected?.d == item.d
            // A null item name shows as an empty label after x9.a_2.u. isSelected compares the d
            // fields, so two items with equal d are both marked selected.
            val name = item.f ?: ""
            val itemLabel = x9.a_2.u(name)
            impl.d0(-1633490746)
            // (dirty and 0x1c00) == 2048 holds when the onSelect field (bits 10-12) reads 4, since
            // 2048 is 4 shl 9. Together with impl.h(item), it decides whether bb.e_2 rebuilds this
            // row's click lambda.
            val itemInvalid = ((dirty and 0x1c00) == 2048) or impl.h(item)
            var onItemClick = impl.R()
            if (itemInvalid || onItemClick === empty) {
                onItemClick = bb.e_2(9, onSelect, item)
                impl.o0(onItemClick)
            }
            impl.p(false)
            f_2.i(0, onItemClick as () -> Unit, impl, itemLabel, rowModifier, isSelected)
            impl.d0(644865961)
            if (index < J7.n_2.U(items)) {
                a9.d_2.G(columnScope, 4f, null, impl, 54)
            }
            impl.p(false)
            index = nextIndex
        }
        impl.p(false)
        impl.p(true)
        modifierOut = base
    }
    val scope = impl.t()
    if (scope != null) {
        scope.d = Bb.d_2(modifierOut, selected, items, onSelect, changed, 14)
    }
}

/**
 * Resolves a view model, builds its load effect from args, and passes collected state plus two
 * result launchers to a content lambda that qb.C_2 builds inside b0.r_2.a. The viewModel argument
 * is never compared with its previous value. Its field is set to 0x80 and cleared after
 * resolution. When bit 0 of changed is set and impl.D() is false, the given viewModel is used and
 * must not be null. Otherwise a view model is created from the current ViewModelStoreOwner.
 */
fun renderPlayerScreen(
    modifier: r_2,
    args: PlayerArgs,
    viewModel: a0_2?,
    uiEvent: u_2,
    onArgNotSupported: (Any?) -> Unit,
    onClose: () -> Unit,
    composer: b0.m_2,
    changed: Int
) {
    val impl = composer as q
    impl.f0(1532000032)
    var dirty = if ((changed and 6) == 0) (if (impl.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) dirty = dirty or (if (impl.f(args)) 32 else 16)
    // 0x80 sets the low bit of the viewModel field (bits 7-9) without calling impl.f, so the field
    // never reads as changed. The later mask 0x380.inv() clears the whole field again.
    if ((changed and 0x180) == 0) dirty = dirty or 0x80
    if ((changed and 0xc00) == 0) dirty = dirty or (if (impl.f(uiEvent)) 2048 else 1024)
    if ((changed and 0x6000) == 0) dirty = dirty or (if (impl.h(onArgNotSupported)) 16384 else 8192)
    if ((changed and 0x30000) == 0) dirty = dirty or (if (impl.h(onClose)) 131072 else 65536)
    val viewModelOut: a0_2?
    if ((dirty and 0x12493) == 74898 && impl.G()) {
        impl.X()
        viewModelOut = viewModel
    } else {
        impl.Z()
        val empty = b0.l_2.a
        val dirty1: Int
        val resolved: a0_2
        // This path uses viewModel!!, so a null argument here throws NullPointerException.
        if ((changed and 1) != 0 && !impl.D()) {
            impl.X()
            dirty1 = dirty and 0x380.inv()
            resolved = viewModel!!
        } else {
            impl.e0(1890788296)
            // p2.a_2.a supplies the owner. Without one, composition stops with the
            // IllegalStateException below instead of creating a view model outside any store.
            val owner = p2.a_2.a(impl)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val factory = cc.q.A(owner, impl)
            impl.e0(1729797275)
            // Owners that are androidx.lifecycle.l_2 supply their own
            // defaultViewModelCreationExtras. Any other owner uses o2.a_2.b.
            val extras = if (owner is androidx.lifecycle.l_2) owner.defaultViewModelCreationExtras else o2.a_2.b
            val created = f_2.B(a0_2::class.java, owner, factory, extras, impl)
            impl.p(false)
            impl.p(false)
            resolved = created as a0_2
            dirty1 = dirty and 0x380.inv()
        }
        viewModelOut = resolved
        impl.q()
        val unitKey = I7.A_2.a
        impl.d0(-1633490746)
        val viewModelChanged = impl.h(resolved)
        // (dirty1 and 0x70) == 32 means the args field reads 4. That, or a changed view model,
        // makes qb.u_2 build a new load lambda, while b0.r_2.g keeps receiving the same I7.A_2.a
        // key.
        val argsInvalid = ((dirty1 and 0x70) == 32) or viewModelChanged
        var loadEffect = impl.R()
        if (argsInvalid || loadEffect === empty) {
            loadEffect = qb.u_2(resolved, args, null)
            impl.o0(loadEffect)
        }
        impl.p(false)
        b0.r_2.g(loadEffect as (Any?, Any?) -> Any?, impl, unitKey)
        val context = impl.j(AndroidCompositionLocals_androidKt.b) as Context
        val resources = impl.j(AndroidCompositionLocals_androidKt.c) as Resources
        val toaster = bb.i_2.c(impl)
        // Each launcher gets its own contract object and its own remembered callback.
        // qb.a_2(resolved, onClose, 0) and qb.a_2(onClose, resolved) are different overloads, with
        // different argument orders and counts.
        val contract = androidx.fragment.app.U_2(2)
        impl.d0(-1633490746)
        val viewModelChanged1 = impl.h(resolved)
        // closeBits == 131072 means the onClose field (bits 16-18) reads 4. It is checked for both
        // launcher callbacks and for the event handler, since all three capture onClose.
        val closeBits = dirty1 and 0x70000
        val resultInvalid = (closeBits == 131072) or viewModelChanged1
        var onResult = impl.R()
        if (resultInvalid || onResult === empty) {
            onResult = qb.a_2(resolved, onClose, 0)
            impl.o0(onResult)
        }
        impl.p(false)
        val launcher = cc.F_2.K(contract, onResult as (Any?) -> Unit, impl)
        val contract1 = androidx.fragment.app.U_2(2)
        impl.d0(-1633490746)
        val resultInvalid1 = impl.h(resolved) or (closeBits == 131072)
        var onResult1 = impl.R()
        if (resultInvalid1 || onResult1 === empty) {
            onResult1 = qb.a_2(onClose, resolved)
            impl.o0(onResult1)
        }
        impl.p(false)
        val launcher1 = cc.F_2.K(contract1, onResult1 as (Any?) -> Unit, impl)
        // Four view-model fields become states through d.s_2.G in the order r, E, A, C, and qb.C_2
        // receives them in that same order after onArgNotSupported.
        val state1 = d.s_2.G(resolved.r, impl)
        val state2 = d.s_2.G(resolved.E, impl)
        val state3 = d.s_2.G(resolved.A, impl)
        val state4 = d.s_2.G(resolved.C, impl)
        impl.d0(-1224400529)
        // A change in toaster, resources, onClose or the view model rebuilds the qb.v_2 handler,
        // which d0.i_2.b then binds to resolved.c.
        val eventsInvalid = impl.f(toaster) or impl.h(resources) or (closeBits == 131072) or impl.h(resolved)
        var eventHandler = impl.R()
        if (eventsInvalid || eventHandler === empty) {
            val handler = qb.v_2(toaster, resources, onClose, resolved, null)
            impl.o0(handler)
            eventHandler = handler
        }
        impl.p(false)
        d0.i_2.b(resolved.c, null, eventHandler as (Any?, Any?) -> Any?, impl, 0)
        // xc.b_2.a.a wraps a new y7.i_2 on every pass. j0.e_2.d builds the content lambda with
        // qb.C_2, which captures every value gathered above.
        b0.r_2.a(
            xc.b_2.a.a(y7.i_2()),
            j0.e_2.d(
                95669216,
                qb.C_2(
                    resolved, modifier, uiEvent, onClose, context, launcher, launcher1, onArgNotSupported,
                    state1, state2, state3, state4
                ),
                impl
            ),
            impl, 56
        )
    }
    val scope = impl.t()
    if (scope != null) {
        // The restart lambda stores viewModelOut: the resolved view model after a composing pass,
        // the caller's value after the impl.X() branch. Db.b_2 is also called by
        // renderPlayerScreenV2 and renderUpgradeFlow, with 11 and 6 as the last argument.
        scope.d = Db.b_2(modifier, args, viewModelOut, uiEvent, onArgNotSupported, onClose, changed, 7)
    }
}

/**
 * Renders one player screen from uiState. It builds a player listener from nine callbacks,
 * attaches key handling and focus to a Box, then branches on the state type. wb.i_2 states start
 * tracking for their content and show a schedule (wb.f_2), a locked view (wb.j_2) or the playing
 * view (wb.k). The singletons wb.g_2.a and wb.h_2.a both draw u4.b_2.c. After the branch, an
 * overlay effect runs, and when channelNumber is non-empty the channel label is drawn on top. Its
 * 31 arguments fill four masks holding ten, ten, ten and one field.
 */
fun renderPlayerContent(
    modifier: r_2,
    uiState: wb.l_2,
    overlay: ub.a_2?,
    channelNumber: String?,
    isLoggedIn: Boolean,
    isLive: Boolean,
    uiEvent: u_2,
    onSelectItem: (Any?, Any?) -> Unit,
    onChannelUp: () -> Unit,
    onChannelDown: () -> Unit,
    onSelectEpisode: (Any?, Any?) -> Unit,
    onContentAction: (Any?) -> Unit,
    onTrackChanged: (Any?) -> Unit,
    onProgramSelected: (Any?) -> Unit,
    onLockedContent: (Any?) -> Unit,
    onBack: () -> Unit,
    onOpenChannelList: () -> Unit,
    onUserInteraction: () -> Unit,
    onPlaybackEnded: () -> Unit,
    onKeyEvent: (Any?) -> Unit,
    onControlsVisibilityChanged: (Any?) -> Unit,
    onPlaybackStateChanged: (Any?) -> Unit,
    onSettingsAction: (Any?, Any?) -> Unit,
    onMenuOption: (Any?, Any?, Any?) -> Unit,
    onPlaybackStatus: (Any?, Any?, Any?, Any?) -> Unit,
    onTracksChanged: (Any?, Any?) -> Unit,
    onPlayerError: (Any?, Any?, Any?, Any?) -> Unit,
    onPositionUpdate: (Any?, Any?, Any?) -> Unit,
    onBufferingChanged: (Any?, Any?) -> Unit,
    onIsPlayingChanged: (Any?, Any?) -> Unit,
    onPlaybackCompleted: (Any?, Any?) -> Unit,
    composer: b0.m_2,
    changed: Int,
    changed1: Int,
    changed2: Int,
    changed3: Int
) {
    val impl = composer as q
    impl.f0(1028676250)
    var dirtyA = if ((changed and 6) == 0) changed or (if (impl.f(modifier)) 4 else 2) else changed
    if ((changed and 0x30) == 0) dirtyA = dirtyA or (if (impl.f(uiState)) 32 else 16)
    if ((changed and 0x180) == 0) dirtyA = dirtyA or (if (impl.f(overlay)) 256 else 128)
    if ((changed and 0xc00) == 0) dirtyA = dirtyA or (if (impl.f(channelNumber)) 2048 else 1024)
    if ((changed and 0x6000) == 0) dirtyA = dirtyA or (if (impl.g(isLoggedIn)) 16384 else 8192)
    if ((changed and 0x30000) == 0) dirtyA = dirtyA or (if (impl.g(isLive)) 131072 else 65536)
    if ((changed and 0x180000) == 0) dirtyA = dirtyA or (if (impl.f(uiEvent)) 1048576 else 524288)
    if ((changed and 0xc00000) == 0) dirtyA = dirtyA or (if (impl.h(onSelectItem)) 8388608 else 4194304)
    if ((changed and 0x6000000) == 0) dirtyA = dirtyA or (if (impl.h(onChannelUp)) 67108864 else 33554432)
    val dirty = if ((changed and 0x30000000) == 0) dirtyA or (if (impl.h(onChannelDown)) 536870912 else 268435456) else dirtyA
    var dirtyB = if ((changed1 and 6) == 0) changed1 or (if (impl.h(onSelectEpisode)) 4 else 2) else changed1
    if ((changed1 and 0x30) == 0) dirtyB = dirtyB or (if (impl.h(onContentAction)) 32 else 16)
    if ((changed1 and 0x180) == 0) dirtyB = dirtyB or (if (impl.h(onTrackChanged)) 256 else 128)
    if ((changed1 and 0xc00) == 0) dirtyB = dirtyB or (if (impl.h(onProgramSelected)) 2048 else 1024)
    if ((changed1 and 0x6000) == 0) dirtyB = dirtyB or (if (impl.h(onLockedContent)) 16384 else 8192)
    if ((changed1 and 0x30000) == 0) dirtyB = dirtyB or (if (impl.h(onBack)) 131072 else 65536)
    if ((changed1 and 0x180000) == 0) dirtyB = dirtyB or (if (impl.h(onOpenChannelList)) 1048576 else 524288)
    if ((changed1 and 0xc00000) == 0) dirtyB = dirtyB or (if (impl.h(onUserInteraction)) 8388608 else 4194304)
    if ((changed1 and 0x6000000) == 0) dirtyB = dirtyB or (if (impl.h(onPlaybackEnded)) 67108864 else 33554432)
    val dirty1 = if ((changed1 and 0x30000000) == 0) dirtyB or (if (impl.h(onKeyEvent)) 536870912 else 268435456) else dirtyB
    var dirtyC = if ((changed2 and 6) == 0) changed2 or (if (impl.h(onControlsVisibilityChanged)) 4 else 2) else changed2
    if ((changed2 and 0x30) == 0) dirtyC = dirtyC or (if (impl.h(onPlaybackStateChanged)) 32 else 16)
    if ((changed2 and 0x180) == 0) dirtyC = dirtyC or (if (impl.h(onSettingsAction)) 256 else 128)
    if ((changed2 and 0xc00) == 0) dirtyC = dirtyC or (if (impl.h(onMenuOption)) 2048 else 1024)
    if ((changed2 and 0x6000) == 0) dirtyC = dirtyC or (if (impl.h(onPlaybackStatus)) 16384 else 8192)
    if ((changed2 and 0x30000) == 0) dirtyC = dirtyC or (if (impl.h(onTracksChanged)) 131072 else 65536)
    if ((changed2 and 0x180000) == 0) dirtyC = dirtyC or (if (impl.h(onPlayerError)) 1048576 else 524288)
    if ((changed2 and 0xc00000) == 0) dirtyC = dirtyC or (if (impl.h(onPositionUpdate)) 8388608 else 4194304)
    if ((changed2 and 0x6000000) == 0) dirtyC = dirtyC or (if (impl.h(onBufferingChanged)) 67108864 else 33554432)
    val dirty2 = if ((changed2 and 0x30000000) == 0) dirtyC or (if (impl.h(onIsPlayingChanged)) 536870912 else 268435456) else dirtyC
    val dirty3 = if ((changed3 and 6) == 0) changed3 or (if (impl.h(onPlaybackCompleted)) 4 else 2) else changed3
    // The three full masks must each pass the 0x12492493 test and the last must give (dirty3 and
    // 3) == 2. Any one of the 31 arguments reading 4 therefore makes the whole screen compose
    // again.
    if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x12492493) == 306783378 &&
        (dirty2 and 0x12492493) == 306783378 && (dirty3 and 3) == 2 && impl.G()
    ) {
        impl.X()
    } else {
        val empty = b0.l_2.a
        val resources = impl.j(AndroidCompositionLocals_androidKt.c) as Resources
        val toaster = impl.j(bb.i_2.a) as bb.o_2
        // This slot read has no impl.d0 around it. b0.r_2.o builds the coroutine scope the first
        // time, later passes reuse it, and it is passed to the Q3.n_2 content further down.
        var scopeHolder = impl.R()
        if (scopeHolder === empty) {
            scopeHolder = b0.r_2.o(impl)
            impl.o0(scopeHolder)
        }
        val coroutineScope = scopeHolder as m8.A_2
        val activity = impl.j(e.j_2.a) as Activity
        val tracker = impl.j(tc.f_2.a) as tc.e_2
        // player, playerState and the controls from d.s_2.P are the shared objects that most
        // lambdas below capture. Each lambda compares them again before it is reused.
        val player = com.draribex.plugin.adapters.base.b_2.J(impl)
        val playerState = rememberPlayerState(impl)
        impl.d0(1849434622)
        val rememberedPlayerFocus = impl.R()
        // When the slot holds the sentinel, X3.a_2.o(impl) supplies the requester, and no impl.o0
        // call follows, unlike the other remembered values in this function. Each requester has
        // its own impl.d0 and impl.s() pair.
        val playerFocusRequester = (if (rememberedPlayerFocus === empty) X3.a_2.o(impl) else rememberedPlayerFocus) as u0.y_2
        impl.s()
        impl.d0(1849434622)
        val rememberedInfoFocus = impl.R()
        val infoFocusRequester = (if (rememberedInfoFocus === empty) X3.a_2.o(impl) else rememberedInfoFocus) as u0.y_2
        impl.s()
        impl.d0(1849434622)
        val rememberedMenuFocus = impl.R()
        val menuFocusRequester = (if (rememberedMenuFocus === empty) X3.a_2.o(impl) else rememberedMenuFocus) as u0.y_2
        impl.s()
        impl.d0(1849434622)
        val rememberedControlsFocus = impl.R()
        val controlsFocusRequester = (if (rememberedControlsFocus === empty) X3.a_2.o(impl) else rememberedControlsFocus) as u0.y_2
        impl.s()
        val controls = d.s_2.P(impl)
        impl.d0(1849434622)
        var rememberedList = impl.R()
        if (rememberedList === empty) {
            // The G.B list state is created once, never rebuilt, and shared with the controls
            // panel.
            rememberedList = G.B()
            impl.o0(rememberedList)
        }
        val listState = rememberedList as G.B
        impl.s()
        impl.d0(-1746271574)
        // onReady is checked against controls and player but also captures playerFocusRequester.
        // That requester comes from a slot filled only once, so it is not checked.
        val readyInvalid = impl.f(controls) or impl.h(player)
        var onReady = impl.R()
        if (readyInvalid || onReady === empty) {
            onReady = qb.r_2(controls, playerFocusRequester, player, 0)
            impl.o0(onReady)
        }
        impl.s()
        impl.d0(-1633490746)
        // onPlaybackStatus is field 4 of the third mask, bits 13-15. It reads 4 when (dirty2 and
        // 0xe000) equals 4 shl 12 = 16384. The same test, with a field's mask and 4 shifted into
        // it, decides every callback rebuild below.
        val statusInvalid = ((dirty2 and 0xe000) == 16384) or impl.f(controls)
        var onStatus = impl.R()
        if (statusInvalid || onStatus === empty) {
            onStatus = qb.n_2(controls, onPlaybackStatus)
            impl.o0(onStatus)
        }
        impl.s()
        impl.d0(5004770)
        // onTracks, onError, onPosition, onPlaying and onCompleted capture only their caller
        // callback, so each is rebuilt on that field alone. onStatus and onBuffering also capture
        // controls and check it.
        val tracksInvalid = (dirty2 and 0x70000) == 131072
        var onTracks = impl.R()
        if (tracksInvalid || onTracks === empty) {
            onTracks = io.ktor.client.engine.c_2(3, onTracksChanged)
            impl.o0(onTracks)
        }
        impl.s()
        impl.d0(5004770)
        val errorInvalid = (dirty2 and 0x380000) == 1048576
        var onError = impl.R()
        if (errorInvalid || onError === empty) {
            onError = qb.s_2(0, onPlayerError)
            impl.o0(onError)
        }
        impl.s()
        impl.d0(5004770)
        val positionInvalid = (dirty2 and 0x1c00000) == 8388608
        var onPosition = impl.R()
        if (positionInvalid || onPosition === empty) {
            onPosition = qb.t_2(0, onPositionUpdate)
            impl.o0(onPosition)
        }
        impl.s()
        impl.d0(-1633490746)
        val bufferingInvalid = ((dirty2 and 0xe000000) == 67108864) or impl.f(controls)
        var onBuffering = impl.R()
        if (bufferingInvalid || onBuffering === empty) {
            onBuffering = qb.l_2(controls, onBufferingChanged, 1)
            impl.o0(onBuffering)
        }
        impl.s()
        impl.d0(5004770)
        val playingInvalid = (dirty2 and 0x70000000) == 536870912
        var onPlaying = impl.R()
        if (playingInvalid || onPlaying === empty) {
            onPlaying = io.ktor.client.engine.c_2(4, onIsPlayingChanged)
            impl.o0(onPlaying)
        }
        impl.s()
        impl.d0(5004770)
        val completedInvalid = (dirty3 and 0xe) == 4
        var onCompleted = impl.R()
        if (completedInvalid || onCompleted === empty) {
            onCompleted = io.ktor.client.engine.c_2(5, onPlaybackCompleted)
            impl.o0(onCompleted)
        }
        impl.s()
        // app.subscription3.E_2.N combines the player with the nine wrapped callbacks. The pause,
        // show and preview lambdas below compare its result with impl.f, so a new listener object
        // rebuilds all of them.
        val playerListener = app.subscription3.E_2.N(
            player, onReady, onStatus, onTracks, onError, onPosition, onBuffering, onPlaying, onCompleted, impl
        )
        val unitKey = I7.A_2.a
        impl.d0(5004770)
        var focusEffect = impl.R()
        // The D_2 focus effect is built only when its slot is empty and is keyed by I7.A_2.a.
        // playerFocusRequester is likewise taken from a slot filled once.
        if (focusEffect === empty) {
            focusEffect = app.player4.D_2(playerFocusRequester, null)
            impl.o0(focusEffect)
        }
        impl.s()
        b0.r_2.g(focusEffect as (Any?, Any?) -> Any?, impl, unitKey)
        impl.d0(-1746271574)
        val controlsChanged = impl.f(controls)
        val interactionBits = dirty1 and 0x1c00000
        // onUserInteraction is field 7 of the second mask (bits 22-24, 4 shl 21 = 8388608), and
        // onControlsVisibilityChanged is field 0 of the third. A change in either, or in controls,
        // rebuilds the visibility callback registered with c_2.c.
        val visibilityInvalid = (interactionBits == 8388608) or controlsChanged or ((dirty2 and 0xe) == 4)
        var onVisibility = impl.R()
        if (visibilityInvalid || onVisibility === empty) {
            onVisibility = qb.b_2(controls, onUserInteraction, onControlsVisibilityChanged, 0)
            impl.o0(onVisibility)
        }
        impl.s()
        com.draribex.plugin.core.c_2.c(onVisibility as (Any?) -> Unit, impl, 0)
        com.draribex.plugin.core.c_2.d(player, impl, 0)
        impl.d0(5004770)
        val controlsChanged1 = impl.f(controls)
        var onShowControls = impl.R()
        if (controlsChanged1 || onShowControls === empty) {
            onShowControls = qb.c_2(controls, 0)
            impl.o0(onShowControls)
        }
        impl.s()
        impl.d0(-1746271574)
        // The pause lambda is rebuilt when the listener, player or player state changes. Here it
        // fills the onSelect slot of withPlayerKeyHandling.
        val pauseInvalid = impl.f(playerListener) or impl.h(player) or impl.h(playerState)
        var onTogglePause = impl.R()
        if (pauseInvalid || onTogglePause === empty) {
            onTogglePause = qb.d_2(playerListener, player, playerState, 0)
            impl.o0(onTogglePause)
        }
        impl.s()
        impl.d0(-1633490746)
        val controlsChanged2 = impl.f(controls)
        val channelUpBits = dirty and 0xe000000
        // channelUpBits and channelDownBits are reused by the schedule and locked branches, which
        // build their own up and down lambdas from the same fields.
        val channelUpInvalid = controlsChanged2 or (channelUpBits == 67108864)
        var onUpKey = impl.R()
        if (channelUpInvalid || onUpKey === empty) {
            onUpKey = qb.e_2(controls, onChannelUp, 0)
            impl.o0(onUpKey)
        }
        impl.s()
        impl.d0(-1633490746)
        val controlsChanged3 = impl.f(controls)
        val channelDownBits = dirty and 0x70000000
        val channelDownInvalid = controlsChanged3 or (channelDownBits == 536870912)
        var onDownKey = impl.R()
        if (channelDownInvalid || onDownKey === empty) {
            onDownKey = qb.e_2(controls, onChannelDown, 1)
            impl.o0(onDownKey)
        }
        impl.s()
        impl.d0(5004770)
        val listenerChanged = impl.f(playerListener)
        var onListenerShow = impl.R()
        if (listenerChanged || onListenerShow === empty) {
            onListenerShow = qb.f_2(playerListener, 0)
            impl.o0(onListenerShow)
        }
        impl.s()
        impl.d0(5004770)
        val listenerChanged1 = impl.f(playerListener)
        var onPreviewKey = impl.R()
        if (listenerChanged1 || onPreviewKey === empty) {
            onPreviewKey = qb.g_2(playerListener, 0)
            impl.o0(onPreviewKey)
        }
        impl.s()
        // Arguments map by position. onShowControls goes to onSelectFallback, onTogglePause to
        // onSelect, the channel-up and channel-down lambdas to onLeft and onRight, and the
        // listener-show lambda to onShowControls. The focus requester is attached after the key
        // handling, and z_2.n wraps the whole chain last.
        val boxModifier = z_2.n(
            u0.d_2.k(
                modifier.withPlayerKeyHandling(
                    controls, onBack, onShowControls as () -> Unit, onTogglePause as () -> Unit,
                    onUpKey as () -> Unit, onDownKey as () -> Unit, onKeyEvent, onListenerShow as () -> Unit,
                    onPreviewKey as (Any?) -> Unit
                ),
                playerFocusRequester
            ),
            false, null, 3
        )
        // This Box node calls the getters P0.f_2.b() and impl.F(), where other functions in this
        // file read fields. The order of setter calls is the same.
        val boxPolicy = E.q.d(p0.c_2.c, false)
        val keyHash = b0.r_2.q(impl).hashCode()
        val locals = impl.A()
        val nodeModifier = p0.a_2.e(impl, boxModifier)
        val constructor = P0.f_2.b()
        impl.h0()
        if (impl.F()) {
            impl.k(constructor)
        } else {
            impl.r0()
        }
        b0.r_2.y(P0.f_2.d(), impl, boxPolicy)
        b0.r_2.y(P0.f_2.f(), impl, locals)
        b0.r_2.s(impl, keyHash, P0.f_2.c())
        b0.r_2.v(impl, P0.f_2.a())
        b0.r_2.y(P0.f_2.e(), impl, nodeModifier)
        val boxScope = E.v_2.a
        impl.d0(321724095)
        // Only wb.i_2 states start tracking. The impl.d0(321724095) group opened just before this
        // test spans every branch and is closed by the impl.s() after them.
        if (uiState is wb.i_2) {
            impl.d0(-1883969911)
            val content = uiState.a()
            impl.d0(-1073934344)
            // A null content skips only the tracking. The type tests below still run.
            if (content == null) {
                impl.s()
            } else {
                val contentId = content.i()
                val duration = content.g()
                val contentType = B6.E_2.CHANNEL
                // Tracking always reports B6.E_2.CHANNEL as the content type, whatever the
                // content. The Q_2 effect below uses content.i() as its key.
                d0.i_2.i(player, contentId, duration, contentType, tracker, null, impl, 3072, 32)
                val trackingKey = content.i()
                impl.d0(-1746271574)
                // A change in tracker, content or activity rebuilds the Q_2 lambda. A new content
                // object with the same id rebuilds the lambda but keeps the same key.
                val trackingInvalid = impl.f(tracker) or impl.f(content) or impl.h(activity)
                var trackingEffect = impl.R()
                if (trackingInvalid || trackingEffect === empty) {
                    trackingEffect = Q_2(tracker, content, activity, null)
                    impl.o0(trackingEffect)
                }
                impl.s()
                b0.r_2.g(trackingEffect as (Any?, Any?) -> Any?, impl, trackingKey)
                impl.s()
            }
            if (uiState is wb.f_2) {
                impl.d0(-60770035)
                // In the schedule view, the up and down lambdas use 2 and 3, distinct from the
                // Box's 0 and 1. cc.F_2.l receives the scheme's a() colour.
                val schedule = uiState.a
                impl.d0(-349599260)
                val colorScheme = impl.j(a_2.a) as e_2
                impl.p(false)
                val backgroundColor = colorScheme.a()
                impl.d0(-1633490746)
                val upInvalid = impl.f(controls) or (channelUpBits == 67108864)
                var onScheduleUp = impl.R()
                if (upInvalid || onScheduleUp === empty) {
                    onScheduleUp = qb.e_2(controls, onChannelUp, 2)
                    impl.o0(onScheduleUp)
                }
                impl.s()
                impl.d0(-1633490746)
                val downInvalid = impl.f(controls) or (channelDownBits == 536870912)
                var onScheduleDown = impl.R()
                if (downInvalid || onScheduleDown === empty) {
                    onScheduleDown = qb.e_2(controls, onChannelDown, 3)
                    impl.o0(onScheduleDown)
                }
                impl.s()
                // Flags: modifier stays at bits 1-3, onProgramSelected keeps bits 10-12 as l's
                // fourth argument, and onBack moves from 16-18 to 13-15 as its fifth.
                cc.F_2.l(
                    modifier, schedule, backgroundColor, onProgramSelected, onBack,
                    onScheduleUp as () -> Unit, onScheduleDown as () -> Unit, impl,
                    (dirty and 0xe) or (dirty1 and 0x1c00) or ((dirty1 shr 3) and 0xe000), 0
                )
                impl.s()
            } else if (uiState is wb.j_2) {
                impl.d0(-60768100)
                val lockedInfo = uiState.a
                impl.d0(-1633490746)
                val upInvalid = impl.f(controls) or (channelUpBits == 67108864)
                var onLockedUp = impl.R()
                if (upInvalid || onLockedUp === empty) {
                    onLockedUp = qb.e_2(controls, onChannelUp, 4)
                    impl.o0(onLockedUp)
                }
                impl.s()
                impl.d0(-1633490746)
                val downInvalid = impl.f(controls) or (channelDownBits == 536870912)
                var onLockedDown = impl.R()
                if (downInvalid || onLockedDown === empty) {
                    onLockedDown = qb.e_2(controls, onChannelDown, 5)
                    impl.o0(onLockedDown)
                }
                impl.s()
                impl.d0(-1633490746)
                // onLockedContent is field 4 of the second mask, so (dirty1 and 0xe000) == 16384
                // means it reads 4. The unlock lambda also depends on lockedInfo.
                val unlockInvalid = ((dirty1 and 0xe000) == 16384) or impl.f(lockedInfo)
                var onUnlock = impl.R()
                if (unlockInvalid || onUnlock === empty) {
                    onUnlock = qb.h_2(onLockedContent, lockedInfo, 0)
                    impl.o0(onUnlock)
                }
                impl.s()
                cc.C_2.e(
                    null, lockedInfo, 0L, onLockedUp as () -> Unit, onLockedDown as () -> Unit,
                    onUnlock as () -> Unit, null, impl, 0
                )
                impl.s()
            } else {
                // Any other wb.i_2 subtype closes its group and throws S_2(). A new state type
                // therefore needs its own branch here before it can be shown.
                if (uiState !is wb.k) {
                    impl.d0(-60771431)
                    impl.s()
                    throw S_2()
                }
                impl.d0(-60765923)
                val playing = uiState.a()
                // The controller is built from the player and the playing content's Z and c0
                // flags. renderPlayerContentFull also uses c0, to choose the live focus requester.
                val controller = cc.o_2.I(
                    player, playing.Z, playing.c0, null, onPlaybackStateChanged, impl,
                    (dirty2 shl 18) and 0x1c00000, 120
                )
                val thumbnailUrl = playing.j?.i?.c
                // A missing thumbnail URL becomes an empty string before d.s_2.O, so no null
                // reaches that call.
                val thumbnails = d.s_2.O(thumbnailUrl ?: "", impl)
                val trackSelector = cc.o_2.J(player, impl)
                val subtitles = playing.j?.g
                impl.d0(5004770)
                val subtitlesChanged = impl.f(subtitles)
                var rememberedTracks = impl.R()
                // The track list is rebuilt only when playing.j?.g changes, but it is computed
                // from playing.c(). A change in c() alone keeps the old list.
                if (subtitlesChanged || rememberedTracks === empty) {
                    rememberedTracks = B.G(playing.c())
                    impl.o0(rememberedTracks)
                }
                val subtitleTracks = rememberedTracks as j8.b_2
                impl.s()
                impl.d0(-1633490746)
                val startInvalid = impl.f(playing) or impl.f(controller)
                var onStart = impl.R()
                if (startInvalid || onStart === empty) {
                    // onStart is used by the uiEvent effect and, through Eb.a_2, by the video
                    // surface. Rebuilding it rebuilds both of those.
                    onStart = qb.i_2(playing, controller, 0)
                    impl.o0(onStart)
                }
                impl.s()
                impl.d0(5004770)
                val controllerChanged = impl.f(controller)
                var onDispose = impl.R()
                if (controllerChanged || onDispose === empty) {
                    onDispose = pb.e_2(controller, 6)
                    impl.o0(onDispose)
                }
                impl.s()
                // pb.e_2(controller, 6) is registered with c_2.b and rebuilt with the controller,
                // so each controller gets its own callback.
                com.draribex.plugin.core.c_2.b(onDispose as () -> Unit, impl, 0)
                impl.d0(-1633490746)
                // uiEvent is field 6 of the first mask (bits 19-21, 4 shl 18 = 1048576). b0.r_2.h
                // keys the E_2 effect by both uiEvent and onStart.
                val eventInvalid = ((dirty and 0x380000) == 1048576) or impl.f(onStart)
                var eventEffect = impl.R()
                if (eventInvalid || eventEffect === empty) {
                    eventEffect = app.player4.E_2(uiEvent, onStart, null)
                    impl.o0(eventEffect)
                }
                impl.s()
                b0.r_2.h(uiEvent, onStart, eventEffect as (Any?, Any?) -> Any?, impl)
                impl.d0(-689022569)
                // Only live content registers the P_2 sync effect and the clickable area from
                // c_2.i. Its three qb.j_2 lambdas differ only in the integers 0, 1 and 2.
                if (isLive) {
                    impl.d0(-1633490746)
                    val syncInvalid = impl.h(player) or impl.f(controls)
                    var syncEffect = impl.R()
                    if (syncInvalid || syncEffect === empty) {
                        syncEffect = app.player4.P_2(player, controls, null)
                        impl.o0(syncEffect)
                    }
                    impl.s()
                    b0.r_2.g(syncEffect as (Any?, Any?) -> Any?, impl, unitKey)
                    val base = o_2.b
                    impl.d0(-1224400529)
                    val clickInvalid = (interactionBits == 8388608) or (impl.f(playing) or impl.f(controller) or impl.h(player))
                    var onAreaClick = impl.R()
                    if (clickInvalid || onAreaClick === empty) {
                        onAreaClick = qb.j_2(playing, controller, player, onUserInteraction, 0)
                        impl.o0(onAreaClick)
                    }
                    impl.s()
                    val clickModifier = app.subscription3.E_2.y(base, null, null, onAreaClick as () -> Unit, 7)
                    impl.d0(-1224400529)
                    val playInvalid = impl.f(playing) or impl.f(controller) or impl.h(player) or (interactionBits == 8388608)
                    var onPlay = impl.R()
                    if (playInvalid || onPlay === empty) {
                        onPlay = qb.j_2(playing, controller, player, onUserInteraction, 1)
                        impl.o0(onPlay)
                    }
                    impl.s()
                    impl.d0(-1633490746)
                    val lockInvalid = ((dirty1 and 0xe000) == 16384) or (interactionBits == 8388608)
                    var onLock = impl.R()
                    if (lockInvalid || onLock === empty) {
                        onLock = qb.k(0, onUserInteraction, onLockedContent)
                        impl.o0(onLock)
                    }
                    impl.s()
                    impl.d0(-1224400529)
                    val resumeInvalid = (interactionBits == 8388608) or (impl.f(playing) or impl.f(controller) or impl.h(player))
                    var onResume = impl.R()
                    if (resumeInvalid || onResume === empty) {
                        onResume = qb.j_2(playing, controller, player, onUserInteraction, 2)
                        impl.o0(onResume)
                    }
                    impl.s()
                    com.draribex.plugin.core.c_2.i(
                        clickModifier, onPlay as () -> Unit, onLock as () -> Unit, onResume as () -> Unit, impl, 0
                    )
                }
                impl.s()
                impl.d0(-688982355)
                // controls.c() gates the channel list and controls.f() the episode panel, and both
                // read playing.i() as the channel id. Their qb.c_2 lambdas use 1, 2 and 3 so they
                // stay separate from the Box's 0.
                if (controls.c()) {
                    val channelId = playing.i()
                    impl.d0(5004770)
                    val controlsChanged4 = impl.f(controls)
                    var onHideList = impl.R()
                    if (controlsChanged4 || onHideList === empty) {
                        onHideList = qb.c_2(controls, 1)
                        impl.o0(onHideList)
                    }
                    impl.s()
                    impl.d0(5004770)
                    val controlsChanged5 = impl.f(controls)
                    var onListBack = impl.R()
                    if (controlsChanged5 || onListBack === empty) {
                        onListBack = qb.c_2(controls, 2)
                        impl.o0(onListBack)
                    }
                    impl.s()
                    impl.d0(-1633490746)
                    // onSelectItem is field 7 of the first mask, and 8388608 is 4 shl 21.
                    val selectInvalid = impl.f(controls) or ((dirty and 0x1c00000) == 8388608)
                    var onChannelClick = impl.R()
                    if (selectInvalid || onChannelClick === empty) {
                        onChannelClick = qb.l_2(controls, onSelectItem, 0)
                        impl.o0(onChannelClick)
                    }
                    impl.s()
                    // (dirty1 shr 3) and 0x70000 moves onOpenChannelList from bits 19-21 to 16-18,
                    // its sixth-argument slot. It is passed directly rather than wrapped.
                    com.draribex.plugin.adapters.base.b_2.e(
                        null, channelId, null, 0L, onHideList as () -> Unit, onOpenChannelList,
                        onListBack as () -> Unit, onChannelClick as (Any?, Any?) -> Unit, impl,
                        (dirty1 shr 3) and 0x70000
                    )
                }
                impl.s()
                impl.d0(-688957997)
                if (controls.f()) {
                    val channelId = playing.i()
                    val episodeId = playing.h()
                    impl.d0(5004770)
                    val controlsChanged6 = impl.f(controls)
                    var onHideEpisodes = impl.R()
                    if (controlsChanged6 || onHideEpisodes === empty) {
                        onHideEpisodes = qb.c_2(controls, 3)
                        impl.o0(onHideEpisodes)
                    }
                    impl.s()
                    impl.d0(-1746271574)
                    val itemInvalid = impl.f(controls) or impl.f(playing) or ((dirty and 0x1c00000) == 8388608)
                    var onItemClick = impl.R()
                    if (itemInvalid || onItemClick === empty) {
                        onItemClick = qb.m_2(controls, playing, onSelectItem, 0)
                        impl.o0(onItemClick)
                    }
                    impl.s()
                    impl.d0(-1746271574)
                    val episodeInvalid = impl.f(controls) or impl.f(playing) or ((dirty1 and 0xe) == 4)
                    var onEpisodeClick = impl.R()
                    if (episodeInvalid || onEpisodeClick === empty) {
                        onEpisodeClick = qb.m_2(controls, playing, onSelectEpisode, 1)
                        impl.o0(onEpisodeClick)
                    }
                    impl.s()
                    cc.F_2.m(
                        null, channelId, episodeId, null, 0L, onHideEpisodes as () -> Unit,
                        onItemClick as (Any?, Any?) -> Unit, onEpisodeClick as (Any?, Any?) -> Unit, impl, 0
                    )
                }
                impl.s()
                // A missing video gives an empty URL. The three listener lambdas below use qb.f_2
                // with 1 to 3, distinct from the 0 used for the Box.
                val videoUrl = playing.j?.c ?: ""
                val contentId = playing.i()
                val drmOption = playing.f()
                val isPremium = playing.p()
                val licenseUrl = playing.b()
                impl.d0(5004770)
                val listenerChanged2 = impl.f(playerListener)
                var onReadyListener = impl.R()
                if (listenerChanged2 || onReadyListener === empty) {
                    onReadyListener = qb.f_2(playerListener, 1)
                    impl.o0(onReadyListener)
                }
                impl.s()
                impl.d0(5004770)
                val listenerChanged3 = impl.f(playerListener)
                var onErrorListener = impl.R()
                if (listenerChanged3 || onErrorListener === empty) {
                    onErrorListener = qb.f_2(playerListener, 2)
                    impl.o0(onErrorListener)
                }
                impl.s()
                impl.d0(5004770)
                val listenerChanged4 = impl.f(playerListener)
                var onEndListener = impl.R()
                if (listenerChanged4 || onEndListener === empty) {
                    onEndListener = qb.f_2(playerListener, 3)
                    impl.o0(onEndListener)
                }
                impl.s()
                impl.d0(-1224400529)
                // onMenuOption is field 3 of the third mask (2048 = 4 shl 9). A.o_2 with 13 binds
                // it to controls, playing and tracker.
                val optionInvalid = impl.f(controls) or ((dirty2 and 0x1c00) == 2048) or impl.f(playing) or impl.f(tracker)
                var onOption = impl.R()
                if (optionInvalid || onOption === empty) {
                    onOption = A.o_2(controls, onMenuOption, playing, tracker, 13)
                    impl.o0(onOption)
                }
                impl.s()
                impl.d0(5004770)
                val startChanged = impl.f(onStart)
                var onStartWrapper = impl.R()
                if (startChanged || onStartWrapper === empty) {
                    onStartWrapper = Eb.a_2(13, onStart)
                    impl.o0(onStartWrapper)
                }
                impl.s()
                impl.d0(-1746271574)
                // onSettingsAction is field 2 of the third mask (256 = 4 shl 6). k with 12 pairs
                // it with playing and the track selector.
                val settingsInvalid = ((dirty2 and 0x380) == 256) or impl.f(playing) or impl.f(trackSelector)
                var onSettings = impl.R()
                if (settingsInvalid || onSettings === empty) {
                    onSettings = k(onSettingsAction, 12, playing, trackSelector)
                    impl.o0(onSettings)
                }
                impl.s()
                // dirty1 and 0x380 keeps onTrackChanged at bits 7-9. It is the thirteenth argument
                // of c7.c_2.g, which makes it the third field of the callee's second mask.
                c7.c_2.g(
                    null, player, videoUrl, contentId, isPremium, subtitleTracks, drmOption, licenseUrl,
                    onReadyListener as () -> Unit, onErrorListener as () -> Unit, onEndListener as () -> Unit,
                    null, onTrackChanged, onOption as (Any?) -> Unit, onStartWrapper as () -> Unit,
                    onSettings as () -> Unit, impl, 0, dirty1 and 0x380, 2049
                )
                val controlsModifier = boxScope.a(o_2.b, p0.c_2.p)
                val controlsVisible = controls.e()
                // The panel receives an E.c_2.c padding whose only non-zero value is 96.
                val controlsPadding = E.c_2.c(0.0f, 96f, 0.0f, 0.0f, 13)
                impl.d0(5004770)
                val selectorChanged = impl.f(trackSelector)
                var onTrackSelect = impl.R()
                if (selectorChanged || onTrackSelect === empty) {
                    onTrackSelect = qb.o_2(trackSelector, 0)
                    impl.o0(onTrackSelect)
                }
                impl.s()
                val stateContent = j0.e_2.d(917062361, qb.F_2(playerState, 0), impl)
                impl.d0(-1224400529)
                // The panel lambda captures twelve values. It is rebuilt when any compared object
                // changes, or when isLoggedIn (field 4, 16384), onContentAction (second mask field
                // 1, 32) or onPlaybackEnded (second mask field 8, 67108864) reads 4.
                val panelInvalid = impl.f(controller) or impl.f(playing) or impl.f(controls) or impl.f(thumbnails) or
                    impl.h(playerState) or impl.f(trackSelector) or ((dirty and 0xe000) == 16384) or
                    ((dirty1 and 0x70) == 32) or ((dirty1 and 0xe000000) == 67108864)
                var panelContent = impl.R()
                if (panelInvalid || panelContent === empty) {
                    panelContent = qb.p_2(
                        controller, playing, menuFocusRequester, controls, infoFocusRequester, controlsFocusRequester,
                        thumbnails, playerState, trackSelector, isLoggedIn, onContentAction, onPlaybackEnded
                    )
                    impl.o0(panelContent)
                }
                impl.s()
                c7.c_2.v(
                    controlsModifier, 0.0f, controlsPadding, controlsVisible, false, listState, controlsFocusRequester,
                    onTrackSelect as (Any?) -> Unit, stateContent, panelContent as (Any?) -> Unit, impl, 102433152, 18
                )
                // The first argument of f_2.k is whether controls.a() is non-null. The Q3.n_2
                // content captures the coroutine scope, toaster and resources gathered at the top.
                f_2.k(
                    controls.a() != null, null,
                    j0.e_2.d(1772305191, Q3.n_2(controls, trackSelector, coroutineScope, toaster, resources, 2), impl),
                    impl, 384
                )
                impl.s()
            }
            impl.s()
        } else if (uiState == wb.g_2.a) {
            impl.d0(-1883670079)
            impl.d0(-60763225)
            impl.s()
            u4.b_2.c(0, 1, impl, null)
            impl.s()
        } else {
            if (uiState != wb.h_2.a) {
                impl.d0(-60774461)
                impl.s()
                throw S_2()
            }
            impl.d0(-1883608575)
            impl.d0(-60761241)
            impl.s()
            u4.b_2.c(0, 1, impl, null)
            impl.s()
        }
        impl.s()
        // The overlay's title and subtitle are the keys of the S_2 effect. A new overlay object
        // with the same title and subtitle keeps the keys, while the lambda itself is rebuilt.
        val overlayTitle = overlay?.a()
        val overlaySubtitle = overlay?.b()
        impl.d0(-1633490746)
        val overlayBits = dirty and 0x380
        // overlayBits is the overlay field (bits 7-9), and 256 is 4 shl 6.
        val overlayInvalid = (overlayBits == 256) or impl.f(controls)
        var overlayEffect = impl.R()
        if (overlayInvalid || overlayEffect === empty) {
            overlayEffect = app.player4.S_2(overlay, controls, null)
            impl.o0(overlayEffect)
        }
        impl.s()
        b0.r_2.h(overlayTitle, overlaySubtitle, overlayEffect as (Any?, Any?) -> Any?, impl)
        impl.d0(769716832)
        // The overlay is drawn only while controls.d() is true. Its third argument is true when
        // there is no channel number to show.
        if (controls.d() && overlay != null) {
            cc.o_2.c(null, overlay, channelNumber.isNullOrEmpty(), impl, 6 or overlayBits)
        }
        impl.s()
        impl.d0(769724756)
        // The label is placed in the Box with p0.c_2.f alignment and an E.c_2.q padding built from
        // 48 and 62.
        if (channelNumber != null && channelNumber.isNotEmpty()) {
            renderChannelLabel(
                (dirty shr 6) and 0x70, impl, channelNumber,
                E.c_2.q(boxScope.a(o_2.b, p0.c_2.f), 0.0f, 48f, 62f, 0.0f, 9)
            )
        }
        impl.s()
        impl.r()
    }
    val scope = impl.t()
    if (scope != null) {
        // This function gives its restart lambda to scope.f instead of assigning scope.d. qb.q
        // captures all 31 arguments and the four caller masks.
        scope.f(
            qb.q(
                modifier, uiState, overlay, channelNumber, isLoggedIn, isLive, uiEvent, onSelectItem, onChannelUp,
                onChannelDown, onSelectEpisode, onContentAction, onTrackChanged, onProgramSelected, onLockedContent,
                onBack, onOpenChannelList, onUserInteraction, onPlaybackEnded, onKeyEvent,
                onControlsVisibilityChanged, onPlaybackStateChanged, onSettingsAction, onMenuOption,
                onPlaybackStatus, onTracksChanged, onPlayerError, onPositionUpdate, onBufferingChanged,
                onIsPlayingChanged, onPlaybackCompleted, changed, changed1, changed2, changed3
            )
        )
    }
}

/**
 * Calls controller.m() when content.Z is true, and otherwise calls play() on the player through a
 * t2.g_2 cast. action runs in both cases.
 */
fun playOrPause(content: PlayingContent, controller: pb.k, player: ExoPlayer, action: () -> Unit) {
    if (content.Z) controller.m()
    else (player as t2.g_2).play()
    action()
}

/**
 * Follows the same flow as renderPlayerScreen, with xb types. The view model comes from the
 * argument or the ViewModelStoreOwner, and xb.e_2 builds the load effect. The two launchers get
 * xb.a_2 callbacks with 0 and 1, and xb.f_2 handles resolved.c. This event handler does not
 * capture onClose, so a change in onClose rebuilds only the launcher callbacks. Five states are
 * collected and passed to xb.l_2.
 */
fun renderPlayerScreenV2(
    modifier: r_2,
    args: PlayerArgs,
    viewModel: xb.a0_2?,
    uiEvent: u_2,
    onArgNotSupported: (Any?) -> Unit,
    onClose: () -> Unit,
    composer: b0.m_2,
    changed: Int
) {
    val impl = composer as q
    impl.f0(-1981243084)
    var dirty = if ((changed and 6) == 0) (if (impl.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) dirty = dirty or (if (impl.f(args)) 32 else 16)
    if ((changed and 0x180) == 0) dirty = dirty or 0x80
    if ((changed and 0xc00) == 0) dirty = dirty or (if (impl.f(uiEvent)) 2048 else 1024)
    if ((changed and 0x6000) == 0) dirty = dirty or (if (impl.h(onArgNotSupported)) 16384 else 8192)
    if ((changed and 0x30000) == 0) dirty = dirty or (if (impl.h(onClose)) 131072 else 65536)
    val viewModelOut: xb.a0_2?
    if ((dirty and 0x12493) == 74898 && impl.G()) {
        impl.X()
        viewModelOut = viewModel
    } else {
        impl.Z()
        val empty = b0.l_2.a
        val dirty1: Int
        val resolved: xb.a0_2
        if ((changed and 1) != 0 && !impl.D()) {
            impl.X()
            dirty1 = dirty and 0x380.inv()
            resolved = viewModel!!
        } else {
            impl.e0(1890788296)
            val owner = p2.a_2.a(impl)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val factory = cc.q.A(owner, impl)
            impl.e0(1729797275)
            val extras = if (owner is androidx.lifecycle.l_2) owner.defaultViewModelCreationExtras else o2.a_2.b
            val created = f_2.B(xb.a0_2::class.java, owner, factory, extras, impl)
            impl.p(false)
            impl.p(false)
            resolved = created as xb.a0_2
            dirty1 = dirty and 0x380.inv()
        }
        viewModelOut = resolved
        impl.q()
        val unitKey = I7.A_2.a
        impl.d0(-1633490746)
        val viewModelChanged = impl.h(resolved)
        val argsInvalid = ((dirty1 and 0x70) == 32) or viewModelChanged
        var loadEffect = impl.R()
        if (argsInvalid || loadEffect === empty) {
            loadEffect = xb.e_2(resolved, args, null)
            impl.o0(loadEffect)
        }
        impl.p(false)
        b0.r_2.g(loadEffect as (Any?, Any?) -> Any?, impl, unitKey)
        val context = impl.j(AndroidCompositionLocals_androidKt.b) as Context
        val resources = impl.j(AndroidCompositionLocals_androidKt.c) as Resources
        // toaster is read from the bb.i_2.a local directly, not through bb.i_2.c(impl).
        val toaster = impl.j(bb.i_2.a) as bb.o_2
        val contract = androidx.fragment.app.U_2(2)
        impl.d0(-1633490746)
        val viewModelChanged1 = impl.h(resolved)
        val closeBits = dirty1 and 0x70000
        val resultInvalid = (closeBits == 131072) or viewModelChanged1
        var onResult = impl.R()
        if (resultInvalid || onResult === empty) {
            onResult = xb.a_2(resolved, onClose, 0)
            impl.o0(onResult)
        }
        impl.p(false)
        val launcher = cc.F_2.K(contract, onResult as (Any?) -> Unit, impl)
        val contract1 = androidx.fragment.app.U_2(2)
        impl.d0(-1633490746)
        val resultInvalid1 = impl.h(resolved) or (closeBits == 131072)
        var onResult1 = impl.R()
        if (resultInvalid1 || onResult1 === empty) {
            onResult1 = xb.a_2(resolved, onClose, 1)
            impl.o0(onResult1)
        }
        impl.p(false)
        val launcher1 = cc.F_2.K(contract1, onResult1 as (Any?) -> Unit, impl)
        val events = resolved.c
        impl.d0(-1746271574)
        val eventsInvalid = impl.f(toaster) or impl.h(resources) or impl.h(resolved)
        var eventHandler = impl.R()
        if (eventsInvalid || eventHandler === empty) {
            eventHandler = xb.f_2(toaster, resources, resolved, null)
            impl.o0(eventHandler)
        }
        impl.p(false)
        d0.i_2.b(events, null, eventHandler as (Any?, Any?) -> Any?, impl, 0)
        // The states are created in the order r, L, N, P, J but passed to xb.l_2 as r, P, L, N, J.
        // Keep that order in mind when matching xb.l_2's parameters.
        val state1 = d.s_2.G(resolved.r, impl)
        val state2 = d.s_2.G(resolved.L, impl)
        val state3 = d.s_2.G(resolved.N, impl)
        val state4 = d.s_2.G(resolved.P, impl)
        val state5 = d.s_2.G(resolved.J, impl)
        b0.r_2.a(
            xc.b_2.a.a(y7.i_2()),
            j0.e_2.d(
                -183265804,
                xb.l_2(
                    resolved, modifier, uiEvent, onClose, context, launcher, launcher1, onArgNotSupported,
                    state1, state4, state2, state3, state5
                ),
                impl
            ),
            impl, 56
        )
    }
    val scope = impl.t()
    if (scope != null) {
        scope.d = Db.b_2(modifier, args, viewModelOut, uiEvent, onArgNotSupported, onClose, changed, 11)
    }
}

/**
 * A fuller version of renderPlayerContent that adds a studio profile and extra videos. It holds
 * Boolean flags for extras (dismissed, present, shown) and for the quality and subtitle menus. It
 * focuses the Box through a requester that depends on whether extras are shown. In the playing
 * view it shows either an extras row or the controls panel. Tracking passes the session and
 * content.e() as the type, and isPremium, not isLive, gates the clickable area. Its 33 arguments
 * fill masks of ten, ten, ten and three fields.
 */
fun renderPlayerContentFull(
    modifier: r_2,
    uiState: wb.l_2,
    profile: StudioProfile,
    isLoggedIn: Boolean,
    isLive: Boolean,
    isPremium: Boolean,
    uiEvent: u_2,
    displayMode: x9.m_2,
    onContentAction: (Any?) -> Unit,
    onExtraVideoSelected: (Any?) -> Unit,
    onEpisodeAction: (Any?) -> Unit,
    onProfileAction: (Any?) -> Unit,
    onQualityAction: (Any?) -> Unit,
    onTrackSelected: (Any?) -> Unit,
    onProgramSelected: (Any?) -> Unit,
    onLockedContent: (Any?) -> Unit,
    onBack: () -> Unit,
    onUserInteraction: () -> Unit,
    onRetry: () -> Unit,
    onControlsVisibilityChanged: (Any?) -> Unit,
    onPlaybackEnded: () -> Unit,
    onPlaybackStateChanged: (Any?) -> Unit,
    onSubtitleSelected: (Any?, Any?, Any?, Any?, Any?) -> Unit,
    onPlayerEvent: (Any?, Any?, Any?, Any?) -> Unit,
    onProgressEvent: (Any?, Any?, Any?, Any?) -> Unit,
    onContentStarted: (Any?, Any?) -> Unit,
    onPlaybackStatus: (Any?, Any?, Any?, Any?) -> Unit,
    onTracksChanged: (Any?, Any?) -> Unit,
    onPlayerError: (Any?, Any?, Any?, Any?) -> Unit,
    onPositionUpdate: (Any?, Any?, Any?) -> Unit,
    onBufferingChanged: (Any?, Any?) -> Unit,
    onIsPlayingChanged: (Any?, Any?) -> Unit,
    onPlaybackCompleted: (Any?, Any?) -> Unit,
    composer: b0.m_2,
    changed: Int,
    changed1: Int,
    changed2: Int,
    changed3: Int
) {
    val impl = composer as q
    impl.f0(-1102291062)
    var dirty = if ((changed and 6) == 0) (if (impl.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) dirty = dirty or (if (impl.f(uiState)) 32 else 16)
    if ((changed and 0x180) == 0) dirty = dirty or (if (impl.f(profile)) 256 else 128)
    if ((changed and 0xc00) == 0) dirty = dirty or (if (impl.g(isLoggedIn)) 2048 else 1024)
    if ((changed and 0x6000) == 0) dirty = dirty or (if (impl.g(isLive)) 16384 else 8192)
    if ((changed and 0x30000) == 0) dirty = dirty or (if (impl.g(isPremium)) 131072 else 65536)
    if ((changed and 0x180000) == 0) dirty = dirty or (if (impl.f(uiEvent)) 1048576 else 524288)
    if ((changed and 0xc00000) == 0) dirty = dirty or (if (impl.f(displayMode)) 8388608 else 4194304)
    if ((changed and 0x6000000) == 0) dirty = dirty or (if (impl.h(onContentAction)) 67108864 else 33554432)
    if ((changed and 0x30000000) == 0) dirty = dirty or (if (impl.h(onExtraVideoSelected)) 536870912 else 268435456)
    var dirtyB = if ((changed1 and 6) == 0) changed1 or (if (impl.h(onEpisodeAction)) 4 else 2) else changed1
    if ((changed1 and 0x30) == 0) dirtyB = dirtyB or (if (impl.h(onProfileAction)) 32 else 16)
    if ((changed1 and 0x180) == 0) dirtyB = dirtyB or (if (impl.h(onQualityAction)) 256 else 128)
    if ((changed1 and 0xc00) == 0) dirtyB = dirtyB or (if (impl.h(onTrackSelected)) 2048 else 1024)
    if ((changed1 and 0x6000) == 0) dirtyB = dirtyB or (if (impl.h(onProgramSelected)) 16384 else 8192)
    if ((changed1 and 0x30000) == 0) dirtyB = dirtyB or (if (impl.h(onLockedContent)) 131072 else 65536)
    if ((changed1 and 0x180000) == 0) dirtyB = dirtyB or (if (impl.h(onBack)) 1048576 else 524288)
    if ((changed1 and 0xc00000) == 0) dirtyB = dirtyB or (if (impl.h(onUserInteraction)) 8388608 else 4194304)
    if ((changed1 and 0x6000000) == 0) dirtyB = dirtyB or (if (impl.h(onRetry)) 67108864 else 33554432)
    val dirty1 = if ((changed1 and 0x30000000) == 0) dirtyB or (if (impl.h(onControlsVisibilityChanged)) 536870912 else 268435456) else dirtyB
    var dirtyC = if ((changed2 and 6) == 0) changed2 or (if (impl.h(onPlaybackEnded)) 4 else 2) else changed2
    if ((changed2 and 0x30) == 0) dirtyC = dirtyC or (if (impl.h(onPlaybackStateChanged)) 32 else 16)
    if ((changed2 and 0x180) == 0) dirtyC = dirtyC or (if (impl.h(onSubtitleSelected)) 256 else 128)
    if ((changed2 and 0xc00) == 0) dirtyC = dirtyC or (if (impl.h(onPlayerEvent)) 2048 else 1024)
    if ((changed2 and 0x6000) == 0) dirtyC = dirtyC or (if (impl.h(onProgressEvent)) 16384 else 8192)
    if ((changed2 and 0x30000) == 0) dirtyC = dirtyC or (if (impl.h(onContentStarted)) 131072 else 65536)
    if ((changed2 and 0x180000) == 0) dirtyC = dirtyC or (if (impl.h(onPlaybackStatus)) 1048576 else 524288)
    if ((changed2 and 0xc00000) == 0) dirtyC = dirtyC or (if (impl.h(onTracksChanged)) 8388608 else 4194304)
    if ((changed2 and 0x6000000) == 0) dirtyC = dirtyC or (if (impl.h(onPlayerError)) 67108864 else 33554432)
    val dirty2 = if ((changed2 and 0x30000000) == 0) dirtyC or (if (impl.h(onPositionUpdate)) 536870912 else 268435456) else dirtyC
    var dirtyD = if ((changed3 and 6) == 0) changed3 or (if (impl.h(onBufferingChanged)) 4 else 2) else changed3
    if ((changed3 and 0x30) == 0) dirtyD = dirtyD or (if (impl.h(onIsPlayingChanged)) 32 else 16)
    val dirty3 = if ((changed3 and 0x180) == 0) dirtyD or (if (impl.h(onPlaybackCompleted)) 256 else 128) else dirtyD
    // The last mask has three fields, so it is tested with 0x93 and 146: bits 0, 1, 4 and 7.
    if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x12492493) == 306783378 &&
        (dirty2 and 0x12492493) == 306783378 && (dirty3 and 0x93) == 146 && impl.G()
    ) {
        impl.X()
    } else {
        val empty = b0.l_2.a
        val resources = impl.j(AndroidCompositionLocals_androidKt.c) as Resources
        val activity = impl.j(e.j_2.a) as Activity
        // session is read from the tc.d_2.a() local and is used by d.s_2.e and the G_2 tracking
        // effect.
        val session = impl.j(tc.d_2.a()) as tc.c_2
        val tracker = impl.j(tc.f_2.a) as tc.e_2
        val player = com.draribex.plugin.adapters.base.b_2.J(impl)
        val playerState = rememberPlayerState(impl)
        impl.d0(1849434622)
        // extrasDismissed and hasExtras start false and are created once. showExtras is derived
        // from both below.
        var rememberedDismissed = impl.R()
        if (rememberedDismissed === empty) {
            rememberedDismissed = androidx.compose.runtime.d_2.i(false)
            impl.o0(rememberedDismissed)
        }
        val extrasDismissed = rememberedDismissed as W_2
        impl.s()
        impl.d0(1849434622)
        var rememberedHasExtras = impl.R()
        if (rememberedHasExtras === empty) {
            rememberedHasExtras = androidx.compose.runtime.d_2.i(false)
            impl.o0(rememberedHasExtras)
        }
        val hasExtras = rememberedHasExtras as W_2
        impl.s()
        val dismissedValue = extrasDismissed.value as Boolean
        val hasExtrasValue = hasExtras.value as Boolean
        impl.d0(-1633490746)
        // impl.g on the two current values means a change in either rebuilds showExtras with a new
        // initial value. Example: on the first playing pass hasExtras is false, so showExtras is
        // false. setFlagValue then sets hasExtras to true, and on a later pass that change makes
        // showExtras true unless extrasDismissed is set.
        val extrasInvalid = impl.g(dismissedValue) or impl.g(hasExtrasValue)
        var rememberedShowExtras = impl.R()
        if (extrasInvalid || rememberedShowExtras === empty) {
            // extras are shown while they exist and were not dismissed
            rememberedShowExtras = androidx.compose.runtime.d_2.i(
                !(extrasDismissed.value as Boolean) && hasExtras.value as Boolean
            )
            impl.o0(rememberedShowExtras)
        }
        val showExtras = rememberedShowExtras as W_2
        impl.s()
        impl.d0(1849434622)
        val rememberedLiveFocus = impl.R()
        val liveFocusRequester = (if (rememberedLiveFocus === empty) X3.a_2.o(impl) else rememberedLiveFocus) as u0.y_2
        impl.s()
        impl.d0(1849434622)
        val rememberedVodFocus = impl.R()
        val vodFocusRequester = (if (rememberedVodFocus === empty) X3.a_2.o(impl) else rememberedVodFocus) as u0.y_2
        impl.s()
        impl.d0(1849434622)
        val rememberedExtrasFocus = impl.R()
        val extrasFocusRequester = (if (rememberedExtrasFocus === empty) X3.a_2.o(impl) else rememberedExtrasFocus) as u0.y_2
        impl.s()
        // extrasShown decides the container requester. While extras are shown, the Box and the
        // extras list share extrasFocusRequester. Otherwise a new u0.y_2 is created each time the
        // flag turns false.
        val extrasShown = getFlagValue(showExtras)
        impl.d0(5004770)
        val shownChanged = impl.g(extrasShown)
        var rememberedContainerFocus = impl.R()
        if (shownChanged || rememberedContainerFocus === empty) {
            rememberedContainerFocus = if (getFlagValue(showExtras)) {
                extrasFocusRequester
            } else {
                u0.y_2()
            }
            impl.o0(rememberedContainerFocus)
        }
        val containerFocusRequester = rememberedContainerFocus as u0.y_2
        impl.s()
        impl.d0(1849434622)
        val rememberedPlaybackFocus = impl.R()
        val playbackFocusRequester = (if (rememberedPlaybackFocus === empty) X3.a_2.o(impl) else rememberedPlaybackFocus) as u0.y_2
        impl.s()
        impl.d0(1849434622)
        var rememberedButtonFocused = impl.R()
        if (rememberedButtonFocused === empty) {
            rememberedButtonFocused = androidx.compose.runtime.d_2.i(false)
            impl.o0(rememberedButtonFocused)
        }
        // extrasButtonFocused starts false. The button content Jb.p_2 receives it, and the shape
        // and border choices below read it.
        val extrasButtonFocused = rememberedButtonFocused as W_2
        impl.s()
        impl.d0(1849434622)
        var rememberedQualityMenu = impl.R()
        if (rememberedQualityMenu === empty) {
            rememberedQualityMenu = androidx.compose.runtime.d_2.i(false)
            impl.o0(rememberedQualityMenu)
        }
        // qualityMenuVisible and subtitleMenuVisible are created once, start false, and are passed
        // only to the panel lambda.
        val qualityMenuVisible = rememberedQualityMenu as W_2
        impl.s()
        impl.d0(1849434622)
        var rememberedSubtitleMenu = impl.R()
        if (rememberedSubtitleMenu === empty) {
            rememberedSubtitleMenu = androidx.compose.runtime.d_2.i(false)
            impl.o0(rememberedSubtitleMenu)
        }
        val subtitleMenuVisible = rememberedSubtitleMenu as W_2
        impl.s()
        val controls = d.s_2.P(impl)
        val toaster = impl.j(bb.i_2.a) as bb.o_2
        val listState = G.E_2.a(impl)
        var scopeHolder = impl.R()
        if (scopeHolder === empty) {
            scopeHolder = b0.r_2.o(impl)
            impl.o0(scopeHolder)
        }
        val coroutineScope = scopeHolder as m8.A_2
        impl.d0(-1746271574)
        // onReady captures the container requester rather than a fixed one, so it is rebuilt
        // whenever that requester is replaced.
        val readyInvalid = impl.f(controls) or impl.f(containerFocusRequester) or impl.h(player)
        var onReady = impl.R()
        if (readyInvalid || onReady === empty) {
            onReady = qb.r_2(controls, containerFocusRequester, player, 1)
            impl.o0(onReady)
        }
        impl.s()
        impl.d0(-1746271574)
        val statusInvalid = ((dirty2 and 0x380000) == 1048576) or impl.f(controls)
        var onStatus = impl.R()
        if (statusInvalid || onStatus === empty) {
            // onPlaybackStatus is field 6 of the third mask (1048576 = 4 shl 18). xb.d_2 also
            // captures playbackFocusRequester.
            onStatus = xb.d_2(playbackFocusRequester, controls, onPlaybackStatus)
            impl.o0(onStatus)
        }
        impl.s()
        impl.d0(5004770)
        val tracksInvalid = (dirty2 and 0x1c00000) == 8388608
        var onTracks = impl.R()
        if (tracksInvalid || onTracks === empty) {
            onTracks = io.ktor.client.engine.c_2(7, onTracksChanged)
            impl.o0(onTracks)
        }
        impl.s()
        impl.d0(5004770)
        val errorInvalid = (dirty2 and 0xe000000) == 67108864
        var onError = impl.R()
        if (errorInvalid || onError === empty) {
            onError = qb.s_2(1, onPlayerError)
            impl.o0(onError)
        }
        impl.s()
        impl.d0(5004770)
        val positionInvalid = (dirty2 and 0x70000000) == 536870912
        var onPosition = impl.R()
        if (positionInvalid || onPosition === empty) {
            onPosition = qb.t_2(1, onPositionUpdate)
            impl.o0(onPosition)
        }
        impl.s()
        impl.d0(5004770)
        // The last three callbacks are in the fourth mask: onBufferingChanged at bits 1-3,
        // onIsPlayingChanged at 4-6 and onPlaybackCompleted at 7-9.
        val bufferingInvalid = (dirty3 and 0xe) == 4
        var onBuffering = impl.R()
        if (bufferingInvalid || onBuffering === empty) {
            onBuffering = io.ktor.client.engine.c_2(8, onBufferingChanged)
            impl.o0(onBuffering)
        }
        impl.s()
        impl.d0(5004770)
        val playingInvalid = (dirty3 and 0x70) == 32
        var onPlaying = impl.R()
        if (playingInvalid || onPlaying === empty) {
            onPlaying = io.ktor.client.engine.c_2(9, onIsPlayingChanged)
            impl.o0(onPlaying)
        }
        impl.s()
        impl.d0(5004770)
        val completedInvalid = (dirty3 and 0x380) == 256
        var onCompleted = impl.R()
        if (completedInvalid || onCompleted === empty) {
            onCompleted = io.ktor.client.engine.c_2(6, onPlaybackCompleted)
            impl.o0(onCompleted)
        }
        impl.s()
        val playerListener = app.subscription3.E_2.N(
            player, onReady, onStatus, onTracks, onError, onPosition, onBuffering, onPlaying, onCompleted, impl
        )
        val unitKey = I7.A_2.a
        impl.d0(5004770)
        val containerChanged = impl.f(containerFocusRequester)
        var focusEffect = impl.R()
        if (containerChanged || focusEffect === empty) {
            // xb.m_2 is rebuilt for each new container requester, while b0.r_2.g keeps the
            // I7.A_2.a key.
            focusEffect = xb.m_2(containerFocusRequester, null)
            impl.o0(focusEffect)
        }
        impl.s()
        b0.r_2.g(focusEffect as (Any?, Any?) -> Any?, impl, unitKey)
        impl.d0(-1746271574)
        val controlsChanged = impl.f(controls)
        val interactionBits = dirty1 and 0x1c00000
        // The visibility callback depends on controls, onUserInteraction (second mask field 7) and
        // onControlsVisibilityChanged (second mask field 9, 536870912 = 4 shl 27).
        val visibilityInvalid = controlsChanged or (interactionBits == 8388608) or ((dirty1 and 0x70000000) == 536870912)
        var onVisibility = impl.R()
        if (visibilityInvalid || onVisibility === empty) {
            onVisibility = qb.b_2(controls, onUserInteraction, onControlsVisibilityChanged, 1)
            impl.o0(onVisibility)
        }
        impl.s()
        com.draribex.plugin.core.c_2.c(onVisibility as (Any?) -> Unit, impl, 0)
        com.draribex.plugin.core.c_2.d(player, impl, 0)
        // isPlayable goes to app.subscription3.E_2.B together with the combined handler and an
        // E_2.y modifier built around onBack. The container requester is attached to that result.
        val isPlayable = uiState is wb.k
        val base = o_2.b
        impl.d0(5004770)
        val playerChanged = impl.h(player)
        var onPreviewAction = impl.R()
        if (playerChanged || onPreviewAction === empty) {
            // onPreviewAction captures only the player, with 19.
            onPreviewAction = io.ktor.http.cio.a_2(player, 19)
            impl.o0(onPreviewAction)
        }
        impl.s()
        impl.d0(5004770)
        val listenerChanged = impl.f(playerListener)
        var onListenerShow = impl.R()
        if (listenerChanged || onListenerShow === empty) {
            onListenerShow = qb.f_2(playerListener, 4)
            impl.o0(onListenerShow)
        }
        impl.s()
        impl.d0(5004770)
        val listenerChanged1 = impl.f(playerListener)
        var onListenerKey = impl.R()
        if (listenerChanged1 || onListenerKey === empty) {
            onListenerKey = qb.g_2(playerListener, 1)
            impl.o0(onListenerKey)
        }
        impl.s()
        impl.d0(-1746271574)
        val pauseInvalid = impl.f(playerListener) or impl.h(player) or impl.h(playerState)
        var onTogglePause = impl.R()
        if (pauseInvalid || onTogglePause === empty) {
            onTogglePause = qb.d_2(playerListener, player, playerState, 1)
            impl.o0(onTogglePause)
        }
        impl.s()
        // buildCombinedHandler takes these by position. The player lambda lands in onShowControls,
        // onListenerShow in onPreviewAction, onListenerKey in onKeyEvent, and onTogglePause in
        // onCenter.
        val boxModifier = z_2.n(
            u0.d_2.k(
                app.subscription3.E_2.B(
                    modifier, isPlayable,
                    buildCombinedHandler(
                        controls, onBack, onPreviewAction as () -> Unit, onListenerShow as () -> Unit,
                        onListenerKey as (Any?) -> Unit, onTogglePause as () -> Unit
                    ),
                    app.subscription3.E_2.y(base, null, null, onBack, 7)
                ),
                containerFocusRequester
            ),
            false, null, 3
        )
        val boxPolicy = E.q.d(p0.c_2.c, false)
        val keyHash = b0.r_2.q(impl).hashCode()
        val locals = impl.A()
        val nodeModifier = p0.a_2.e(impl, boxModifier)
        val constructor = P0.f_2.b()
        impl.h0()
        if (impl.F()) {
            impl.k(constructor)
        } else {
            impl.r0()
        }
        b0.r_2.y(P0.f_2.d(), impl, boxPolicy)
        b0.r_2.y(P0.f_2.f(), impl, locals)
        b0.r_2.s(impl, keyHash, P0.f_2.c())
        b0.r_2.v(impl, P0.f_2.a())
        b0.r_2.y(P0.f_2.e(), impl, nodeModifier)
        val boxScope = E.v_2.a
        impl.d0(321724095)
        if (uiState is wb.i_2) {
            impl.d0(-1883969911)
            val content = uiState.a()
            impl.d0(584052118)
            if (content == null) {
                impl.s()
            } else {
                // d.s_2.e runs with player and session for every non-null content, before the
                // tracking calls.
                d.s_2.e(player, session, impl, 0)
                val contentId = content.i()
                val duration = content.g()
                val contentType = content.e()
                impl.d0(-1633490746)
                // onContentStarted is field 5 of the third mask (131072 = 4 shl 15). wc.h_2 binds
                // it to the content, and d0.i_2.i receives it as a callback.
                val startedBits = (dirty2 and 0x70000) == 131072
                val startedInvalid = impl.f(content) or startedBits
                var onStarted = impl.R()
                if (startedInvalid || onStarted === empty) {
                    onStarted = wc.h_2(1, onContentStarted, content)
                    impl.o0(onStarted)
                }
                impl.s()
                d0.i_2.i(player, contentId, duration, contentType, tracker, onStarted as (Any?) -> Unit, impl, 0, 0)
                val trackingKey = content.i()
                impl.d0(-1224400529)
                // The G_2 effect depends on five values and is keyed by content.i(), the same id
                // passed to d0.i_2.i.
                val trackingInvalid = impl.f(content) or impl.h(player) or impl.f(session) or impl.f(tracker) or impl.h(activity)
                var trackingEffect = impl.R()
                if (trackingInvalid || trackingEffect === empty) {
                    trackingEffect = G_2(content, player, session, tracker, activity, null)
                    impl.o0(trackingEffect)
                }
                impl.s()
                b0.r_2.g(trackingEffect as (Any?, Any?) -> Any?, impl, trackingKey)
                impl.s()
            }
            if (uiState is wb.f_2) {
                impl.d0(-60770035)
                // The last argument, 101, sets bits 0, 2, 5 and 6, the positions of the null and
                // 0L arguments. onProgramSelected moves from bits 13-15 to 10-12, and onBack from
                // 19-21 to 13-15.
                cc.F_2.l(
                    null, uiState.a, 0L, onProgramSelected, onBack, null, null, impl,
                    ((dirty1 shr 3) and 0x1c00) or ((dirty1 shr 6) and 0xe000), 101
                )
                impl.s()
            } else if (uiState !is wb.j_2) {
                if (uiState !is wb.k) {
                    impl.d0(-60771431)
                    impl.s()
                    throw S_2()
                }
                impl.d0(-60765923)
                val playing = uiState.a()
                // The marker from impl.B() is passed back through impl.w(marker) only on the
                // extras-shown path, after the extras row. The other path calls impl.s() twice and
                // impl.r() instead.
                val marker = impl.B()
                impl.d0(-951296638)
                val video = playing.j
                val isTrailer = playing.k()
                // Here the controller receives playing.k() and the video object playing.j, where
                // renderPlayerContent passes c0 and null.
                val controller = cc.o_2.I(
                    player, playing.Z, isTrailer, video, onPlaybackStateChanged, impl,
                    (dirty2 shl 18) and 0x1c00000, 112
                )
                val trackSelector = cc.o_2.J(player, impl)
                val thumbnailUrl = playing.j?.i?.c
                val thumbnails = d.s_2.O(thumbnailUrl ?: "", impl)
                val subtitles = playing.j?.g
                impl.d0(5004770)
                val subtitlesChanged = impl.f(subtitles)
                var rememberedTracks = impl.R()
                if (subtitlesChanged || rememberedTracks === empty) {
                    rememberedTracks = B.G(playing.c())
                    impl.o0(rememberedTracks)
                }
                val subtitleTracks = rememberedTracks as j8.b_2
                impl.s()
                impl.d0(-1633490746)
                val startInvalid = impl.f(playing) or impl.f(controller)
                var onStart = impl.R()
                if (startInvalid || onStart === empty) {
                    onStart = qb.i_2(playing, controller, 1)
                    impl.o0(onStart)
                }
                impl.s()
                impl.d0(5004770)
                val controllerChanged = impl.f(controller)
                var onDispose = impl.R()
                if (controllerChanged || onDispose === empty) {
                    onDispose = pb.e_2(controller, 7)
                    impl.o0(onDispose)
                }
                impl.s()
                com.draribex.plugin.core.c_2.b(onDispose as () -> Unit, impl, 0)
                impl.d0(-1633490746)
                val eventInvalid = ((dirty and 0x380000) == 1048576) or impl.f(onStart)
                var eventEffect = impl.R()
                if (eventInvalid || eventEffect === empty) {
                    eventEffect = app.player6.D_2(uiEvent, onStart, null)
                    impl.o0(eventEffect)
                }
                impl.s()
                b0.r_2.h(uiEvent, onStart, eventEffect as (Any?, Any?) -> Any?, impl)
                impl.d0(1493351954)
                // isPremium decides whether the sync effect and the clickable area are registered.
                // The three qb.j_2 lambdas here use 3, 4 and 5.
                if (isPremium) {
                    impl.d0(-1633490746)
                    val syncInvalid = impl.h(player) or impl.f(controls)
                    var syncEffect = impl.R()
                    if (syncInvalid || syncEffect === empty) {
                        syncEffect = app.player6.E_2(player, controls, null)
                        impl.o0(syncEffect)
                    }
                    impl.s()
                    b0.r_2.g(syncEffect as (Any?, Any?) -> Any?, impl, unitKey)
                    impl.d0(-1224400529)
                    val clickInvalid = impl.f(playing) or impl.f(controller) or impl.h(player) or (interactionBits == 8388608)
                    var onAreaClick = impl.R()
                    if (clickInvalid || onAreaClick === empty) {
                        onAreaClick = qb.j_2(playing, controller, player, onUserInteraction, 3)
                        impl.o0(onAreaClick)
                    }
                    impl.s()
                    val clickModifier = app.subscription3.E_2.y(base, null, null, onAreaClick as () -> Unit, 7)
                    impl.d0(-1224400529)
                    val playInvalid = impl.f(playing) or impl.f(controller) or impl.h(player) or (interactionBits == 8388608)
                    var onPlay = impl.R()
                    if (playInvalid || onPlay === empty) {
                        val playAction = qb.j_2(playing, controller, player, onUserInteraction, 4)
                        impl.o0(playAction)
                        onPlay = playAction
                    }
                    impl.s()
                    impl.d0(-1633490746)
                    // In this function onLockedContent is field 5 of the second mask (131072 = 4
                    // shl 15).
                    val lockInvalid = (interactionBits == 8388608) or ((dirty1 and 0x70000) == 131072)
                    var onLock = impl.R()
                    if (lockInvalid || onLock === empty) {
                        onLock = qb.k(1, onUserInteraction, onLockedContent)
                        impl.o0(onLock)
                    }
                    impl.s()
                    impl.d0(-1224400529)
                    val resumeInvalid = impl.f(playing) or impl.f(controller) or impl.h(player) or (interactionBits == 8388608)
                    var onResume = impl.R()
                    if (resumeInvalid || onResume === empty) {
                        onResume = qb.j_2(playing, controller, player, onUserInteraction, 5)
                        impl.o0(onResume)
                    }
                    impl.s()
                    com.draribex.plugin.core.c_2.i(
                        clickModifier, onPlay as () -> Unit, onLock as () -> Unit, onResume as () -> Unit, impl, 0
                    )
                }
                impl.s()
                // A null extras list is treated as empty. currentExtra is the first extra whose
                // b() equals the current video's c, so with duplicates the earliest wins. With no
                // match the title is empty.
                val extras = playing.m() ?: emptyList()
                val currentExtra = extras.firstOrNull {
                    (it as EventExtraVideo).b() == playing.j?.c
                } as EventExtraVideo?
                val extraTitle = currentExtra?.a() ?: ""
                // hasExtras is written during this pass from the current content. The change
                // reaches showExtras through its remembered value on a later pass.
                setFlagValue(hasExtras, !extras.isEmpty())
                val showExtrasKey: Boolean = getFlagValue(showExtras)
                impl.d0(-1633490746)
                val showChanged = impl.f(showExtras)
                var extrasFocusEffect = impl.R()
                if (showChanged || extrasFocusEffect === empty) {
                    // xb.F_2 is keyed by the current shown value, so the effect is tied to each
                    // change of showExtras.
                    extrasFocusEffect = xb.F_2(null, showExtras, extrasFocusRequester)
                    impl.o0(extrasFocusEffect)
                }
                impl.s()
                b0.r_2.g(extrasFocusEffect as (Any?, Any?) -> Any?, impl, showExtrasKey)
                val baseModifier = o_2.b
                val fullSize = E.e0_2.c(baseModifier)
                val shown = getFlagValue(showExtras)
                impl.d0(5004770)
                // onBack is field 6 of the second mask (1048576 = 4 shl 18). ab.e_2 with 2 turns
                // it into the column's key handler.
                val backInvalid = (dirty1 and 0x380000) == 1048576
                var onExtrasKey = impl.R()
                if (backInvalid || onExtrasKey === empty) {
                    onExtrasKey = ab.e_2(2, onBack)
                    impl.o0(onExtrasKey)
                }
                impl.s()
                // The first E.c_2.o value is 120 while extras are shown and 0 otherwise.
                val columnModifier = E.c_2.o(
                    app.subscription3.E_2.C(fullSize, shown, H0.c_2.e(baseModifier, onExtrasKey as (Any?) -> Any?)),
                    if (getFlagValue(showExtras)) 120f else 0f, 0.0f, 2
                )
                val columnPolicy = E.y_2.a(E.i_2.c, p0.c_2.H, impl, 0)
                val columnKeyHash = b0.r_2.q(impl).hashCode()
                val columnLocals = impl.A()
                val columnNodeModifier = p0.a_2.e(impl, columnModifier)
                val columnConstructor = P0.f_2.b()
                impl.h0()
                if (impl.F()) {
                    impl.k(columnConstructor)
                } else {
                    impl.r0()
                }
                b0.r_2.y(P0.f_2.d(), impl, columnPolicy)
                b0.r_2.y(P0.f_2.f(), impl, columnLocals)
                b0.r_2.s(impl, columnKeyHash, P0.f_2.c())
                b0.r_2.v(impl, P0.f_2.a())
                b0.r_2.y(P0.f_2.e(), impl, columnNodeModifier)
                impl.d0(-1216271853)
                val buttonArea = E.B.a(
                    E.e0_2.e(
                        app.subscription3.E_2.C(baseModifier, getFlagValue(showExtras), E.c_2.q(baseModifier, 0.0f, 2f, 0.0f, 0.0f, 13))
                    ),
                    1.0f
                )
                impl.d0(5004770)
                val showChanged1 = impl.f(showExtras)
                var onButtonFocus = impl.R()
                if (showChanged1 || onButtonFocus === empty) {
                    onButtonFocus = lc.h_2(showExtras, 6)
                    impl.o0(onButtonFocus)
                }
                impl.s()
                val buttonModifier = u0.d_2.i(buttonArea, onButtonFocus as (Any?) -> Unit)
                val cornerRadius = 3f
                // The focused shape has a radius of 3 only while the button is focused and extras
                // are shown. Otherwise the radius is 0. The idle border below follows the same
                // condition.
                val focusedShape = if ((extrasButtonFocused.value as Boolean) && getFlagValue(showExtras)) {
                    K.f_2.a(3f)
                } else {
                    K.f_2.a(0f)
                }
                val buttonShapes = s4.p_2.d(focusedShape, K.f_2.a(cornerRadius), K.f_2.a(cornerRadius))
                val transparent = w0.s_2.g
                val buttonColors = s4.p_2.b(transparent, 0L, transparent, 0L, 0L, 0L, impl, 390, 58)
                impl.d0(-39200991)
                val idleBorder: s4.c_2
                if ((extrasButtonFocused.value as Boolean) && getFlagValue(showExtras)) {
                    impl.d0(-349599260)
                    val colorScheme = impl.j(a_2.a) as e_2
                    impl.p(false)
                    val stroke = z_2.a(colorScheme.j, cornerRadius)
                    idleBorder = s4.c_2(stroke, null, 6)
                } else {
                    idleBorder = c7.c_2.E()
                }
                impl.s()
                impl.d0(-349599260)
                val focusColors = impl.j(a_2.a) as e_2
                impl.p(false)
                val focusStroke = z_2.a(focusColors.j, cornerRadius)
                // The focused border always uses scheme colour j with width 3. The idle border
                // uses that colour only under the condition above, and c7.c_2.E() otherwise.
                val buttonBorders = s4.p_2.a(idleBorder, s4.c_2(focusStroke, null, 6), impl, 4)
                val buttonScale = s4.t_2.d
                impl.d0(-1746271574)
                val toggleInvalid = impl.f(showExtras) or impl.f(controls)
                var onToggleExtras = impl.R()
                // The toggle lambda from k with 16 captures controls, showExtras and
                // extrasDismissed. It is rebuilt when the showExtras object or controls change.
                if (toggleInvalid || onToggleExtras === empty) {
                    onToggleExtras = k(controls, 16, showExtras, extrasDismissed)
                    impl.o0(onToggleExtras)
                }
                impl.s()
                // The content lambda Jb.p_2 captures twelve values, including extrasButtonFocused,
                // the flag the shape and border above read.
                f_2.d(
                    onToggleExtras as () -> Unit, buttonModifier, null, buttonShapes, buttonColors, buttonScale,
                    buttonBorders, null, null,
                    j0.e_2.d(
                        849300780,
                        Jb.p_2(
                            playbackFocusRequester, playing, player, subtitleTracks, playerListener, onTrackSelected,
                            controls, onPlayerEvent, onStart, onSubtitleSelected, trackSelector, extrasButtonFocused
                        ),
                        impl
                    ),
                    impl, 805306368, 388
                )
                impl.d0(-39048483)
                // While extras are shown, the row shows an icon and the cC_2.b list, which shares
                // extrasFocusRequester with the Box. Otherwise the controls panel and the f_2.k
                // content are drawn instead.
                if (getFlagValue(showExtras)) {
                    val rowModifier = E.e0_2.e(baseModifier)
                    val verticalAlignment = p0.c_2.C
                    val rowPolicy = Z_2.a(E.i_2.a, verticalAlignment, impl, 48)
                    val rowKeyHash = b0.r_2.q(impl).hashCode()
                    val rowLocals = impl.A()
                    val rowNodeModifier = p0.a_2.e(impl, rowModifier)
                    val rowConstructor = P0.f_2.b()
                    impl.h0()
                    if (impl.F()) {
                        impl.k(rowConstructor)
                    } else {
                        impl.r0()
                    }
                    b0.r_2.y(P0.f_2.d(), impl, rowPolicy)
                    b0.r_2.y(P0.f_2.f(), impl, rowLocals)
                    b0.r_2.s(impl, rowKeyHash, P0.f_2.c())
                    b0.r_2.v(impl, P0.f_2.a())
                    b0.r_2.y(P0.f_2.e(), impl, rowNodeModifier)
                    val iconModifier = E.e0_2.m(E.c_2.q(baseModifier, 0.0f, 0.0f, 50f, 0.0f, 11), 120f)
                    z_2.c(
                        u2.c_2.H(2131231490, impl, 6), iconModifier, null, null, 0.0f, null, impl,
                        B0.d_2.`$stable` or 0x1b0, 120
                    )
                    val listModifier = E.e0_2.e(baseModifier)
                    val listPadding = yb.c_2(0, 12, 130, false)
                    val extraItems = B.G(extras)
                    impl.d0(-1224400529)
                    // onExtraVideoSelected is field 9 of the first mask (536870912 = 4 shl 27).
                    // A.o_2 with 19 also captures extrasDismissed.
                    val extraInvalid = impl.f(playing) or ((dirty and 0x70000000) == 536870912) or impl.f(controls)
                    var onExtraClick = impl.R()
                    if (extraInvalid || onExtraClick === empty) {
                        onExtraClick = A.o_2(playing, onExtraVideoSelected, controls, extrasDismissed, 19)
                        impl.o0(onExtraClick)
                    }
                    impl.s()
                    cc.C_2.b(
                        listModifier, extraTitle, extrasFocusRequester, extraTitle, listPadding, extraItems,
                        onExtraClick as (Any?) -> Unit, impl, 390, 0
                    )
                    impl.r()
                    impl.w(marker)
                } else {
                    impl.s()
                    impl.s()
                    impl.r()
                    val controlsModifier = boxScope.a(baseModifier, p0.c_2.p)
                    val controlsVisible = controls.e()
                    // Live content (c0 true) focuses liveFocusRequester, and other content
                    // vodFocusRequester. The panel lambda captures both requesters.
                    val playbackFocus = if (playing.c0) liveFocusRequester else vodFocusRequester
                    // isCompact is true only for x9.l_2 display modes and is passed to c7.c_2.v.
                    val isCompact = displayMode is x9.l_2
                    impl.d0(5004770)
                    val selectorChanged = impl.f(trackSelector)
                    var onTrackSelect = impl.R()
                    if (selectorChanged || onTrackSelect === empty) {
                        onTrackSelect = qb.o_2(trackSelector, 1)
                        impl.o0(onTrackSelect)
                    }
                    impl.s()
                    val stateContent = j0.e_2.d(1405465161, qb.F_2(playerState, 1), impl)
                    impl.d0(-1224400529)
                    // The panel lambda captures twenty-six values. Besides the object checks, it
                    // is rebuilt when isLoggedIn, isLive, displayMode, onContentAction,
                    // onExtraVideoSelected, onQualityAction, onEpisodeAction, onProgressEvent or
                    // onPlaybackEnded reads 4 in its field.
                    val panelInvalid = ((dirty and 0x1c00) == 2048) or
                        (impl.f(controller) or impl.f(playing) or impl.h(extras) or impl.f(trackSelector)) or
                        ((dirty and 0xe000) == 16384) or impl.f(controls) or ((dirty1 and 0x380) == 256) or
                        ((dirty1 and 0xe) == 4)
                    val isLivePlayback = playing.c0
                    val panelInvalid1 = panelInvalid or impl.g(isLivePlayback) or impl.f(thumbnails) or
                        impl.h(playerState) or ((dirty2 and 0xe000) == 16384) or impl.f(extraTitle) or
                        ((dirty and 0x70000000) == 536870912) or ((dirty and 0x1c00000) == 8388608) or
                        impl.h(coroutineScope) or impl.f(listState) or impl.f(toaster) or impl.h(resources) or
                        ((dirty and 0xe000000) == 67108864) or ((dirty2 and 0xe) == 4)
                    var panelContent = impl.R()
                    if (panelInvalid1 || panelContent === empty) {
                        panelContent = xb.b_2(
                            playing, extras, controller, trackSelector, isLoggedIn, isLive, vodFocusRequester,
                            controls, onQualityAction, onEpisodeAction, qualityMenuVisible, subtitleMenuVisible,
                            isLivePlayback, thumbnails, liveFocusRequester, playerState, onProgressEvent, extraTitle,
                            onExtraVideoSelected, displayMode, coroutineScope, listState, toaster, resources,
                            onContentAction, onPlaybackEnded
                        )
                        impl.o0(panelContent)
                    }
                    impl.s()
                    c7.c_2.v(
                        controlsModifier, 0.0f, null, controlsVisible, isCompact, listState, playbackFocus,
                        onTrackSelect as (Any?) -> Unit, stateContent, panelContent as (Any?) -> Unit, impl,
                        100663296, 6
                    )
                    // The first argument of f_2.k is controls.g(). xb.C_2 captures the profile,
                    // onProfileAction, playing and extras.
                    f_2.k(
                        controls.g(), null,
                        j0.e_2.d(
                            1420720023,
                            xb.C_2(
                                controls, trackSelector, coroutineScope, toaster, resources, profile,
                                onProfileAction, playing, extras
                            ),
                            impl
                        ),
                        impl, 384
                    )
                    impl.s()
                }
                impl.s()
            } else {
                impl.d0(-60768100)
                val lockedInfo = uiState.a
                impl.d0(-1633490746)
                val lockedBits = (dirty1 and 0x70000) == 131072
                val unlockInvalid = impl.f(lockedInfo) or lockedBits
                var onUnlock = impl.R()
                if (unlockInvalid || onUnlock === empty) {
                    onUnlock = qb.h_2(onLockedContent, lockedInfo, 1)
                    impl.o0(onUnlock)
                }
                impl.s()
                // onRetry moves from bits 25-27 to 13-15 and onBack from 19-21 to 16-18, their
                // fifth and sixth slots in cc.F_2.t.
                cc.F_2.t(
                    null, lockedInfo, 0L, onUnlock as () -> Unit, onRetry, onBack, impl,
                    ((dirty1 shr 12) and 0xe000) or ((dirty1 shr 3) and 0x70000)
                )
                impl.s()
            }
            impl.s()
        } else if (uiState == wb.g_2.a) {
            impl.d0(-1883670079)
            impl.d0(-60763225)
            impl.s()
            u4.b_2.c(0, 1, impl, null)
            impl.s()
        } else {
            if (uiState != wb.h_2.a) {
                impl.d0(-60774461)
                impl.s()
                throw S_2()
            }
            impl.d0(-1883608575)
            impl.d0(-60761241)
            impl.s()
            u4.b_2.c(0, 1, impl, null)
            impl.s()
        }
        impl.s()
        impl.r()
    }
    val scope = impl.t()
    if (scope != null) {
        scope.f(
            xb.c_2(
                modifier, uiState, profile, isLoggedIn, isLive, isPremium, uiEvent, displayMode, onContentAction,
                onExtraVideoSelected, onEpisodeAction, onProfileAction, onQualityAction, onTrackSelected,
                onProgramSelected, onLockedContent, onBack, onUserInteraction, onRetry, onControlsVisibilityChanged,
                onPlaybackEnded, onPlaybackStateChanged, onSubtitleSelected, onPlayerEvent, onProgressEvent,
                onContentStarted, onPlaybackStatus, onTracksChanged, onPlayerError, onPositionUpdate,
                onBufferingChanged, onIsPlayingChanged, onPlaybackCompleted, changed, changed1, changed2, changed3
            )
        )
    }
}

/**
 * Has the same body as playOrPause: controller.m() when content.Z is true, play() through the
 * t2.g_2 cast otherwise, and action in both cases.
 */
fun playOrShowDialog(content: PlayingContent, controller: pb.k, player: ExoPlayer, action: () -> Unit) {
    if (content.Z) controller.m()
    else (player as t2.g_2).play()
    action()
}

/**
 * Writes through the value property of W_2. Every flag passed here in this file holds a Boolean.
 */
fun setFlagValue(flag: W_2, value: Boolean) { flag.value = value }
/**
 * The cast throws ClassCastException if the W_2 holds anything but a Boolean. Every flag passed
 * here is created by androidx.compose.runtime.d_2.i with a Boolean.
 */
fun getFlagValue(flag: W_2): Boolean = flag.value as Boolean

/**
 * Wraps content in a focus-tracking card and forwards it to renderOverlay. defaults bits 2, 0x20
 * and 0x40 mark shape, onLongClick and enabled as not supplied. On the composing path they become
 * null, null and true, unless bit 0 of changed is set and impl.D() is false. A null shape falls
 * back to s4.f_2.c(gb.b_2.c, 30), and a null scale to s4.f_2.b(1.05f, 29). Colours come from
 * fields of f_2.t(impl), and gb.l_2 applies textStyle to content.
 */
fun renderCardButton(
    modifier: r_2,
    shape: s4.l_2?,
    scale: s4.k?,
    contentPadding: U_2,
    textStyle: a1.U_2,
    onLongClick: (() -> Unit)?,
    enabled: Boolean,
    onClick: () -> Unit,
    content: j0.d_2,
    composer: b0.m_2,
    changed: Int,
    defaults: Int
) {
    val scaleArg = scale
    val impl = composer as q
    impl.f0(-2147003793)
    var dirty = if ((changed and 6) == 0) (if (impl.f(modifier)) 4 else 2) or changed else changed
    val shapeDefault = defaults and 2
    var shapeArg: s4.l_2?
    if (shapeDefault != 0) {
        dirty = dirty or 0x30
        shapeArg = shape
    } else if ((changed and 0x30) == 0) {
        shapeArg = shape
        dirty = dirty or (if (impl.f(shape)) 32 else 16)
    } else {
        shapeArg = shape
    }
    if ((changed and 0x180) == 0) dirty = dirty or (if (impl.f(scale)) 256 else 128)
    if ((changed and 0xc00) == 0) dirty = dirty or (if (impl.f(contentPadding)) 2048 else 1024)
    if ((changed and 0x6000) == 0) dirty = dirty or (if (impl.f(textStyle)) 16384 else 8192)
    val longClickDefault = defaults and 0x20
    var longClickArg: (() -> Unit)?
    if (longClickDefault != 0) {
        dirty = dirty or 0x30000
        longClickArg = onLongClick
    } else if ((changed and 0x30000) == 0) {
        longClickArg = onLongClick
        dirty = dirty or (if (impl.h(onLongClick)) 131072 else 65536)
    } else {
        longClickArg = onLongClick
    }
    val enabledDefault = defaults and 0x40
    var enabledArg = enabled
    if (enabledDefault != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (impl.g(enabled)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) dirty = dirty or (if (impl.h(onClick)) 8388608 else 4194304)
    if ((changed and 0x6000000) == 0) dirty = dirty or (if (impl.h(content)) 67108864 else 33554432)
    // Nine fields are tested with 0x2492493 and 38347922 (0x2492492). Lambdas are compared with
    // impl.h, enabled with impl.g, and the rest with impl.f.
    if ((dirty and 0x2492493) == 38347922 && impl.G()) {
        impl.X()
    } else {
        impl.Z()
        if ((changed and 1) != 0 && !impl.D()) {
            impl.X()
        } else {
            if (shapeDefault != 0) {
                shapeArg = null
            }
            if (longClickDefault != 0) {
                longClickArg = null
            }
            if (enabledDefault != 0) {
                enabledArg = true
            }
        }
        impl.q()
        impl.d0(1849434622)
        var remembered = impl.R()
        val empty = b0.l_2.a
        if (remembered === empty) {
            // focused is captured by the i1_2 callback, built with 27. This function never reads
            // its value.
            remembered = androidx.compose.runtime.d_2.i(false)
            impl.o0(remembered)
        }
        val focused = remembered as W_2
        // The result of a2.a_2.i is compared with the sentinel, and i1_2 is built and stored only
        // when they match.
        var onFocusChanged = a2.a_2.i(5004770, impl, false)
        if (onFocusChanged === empty) {
            onFocusChanged = i1_2(focused, 27)
            impl.o0(onFocusChanged)
        }
        impl.p(false)
        val focusModifier = u0.d_2.v(modifier, onFocusChanged as (Any?) -> Unit)
        val resolvedShape = if (shapeArg == null) {
            s4.f_2.c(gb.b_2.c, 30)
        } else {
            shapeArg
        }
        // This test reads the scale argument itself, not a defaults bit, so an explicit null also
        // gets the 1.05 scale.
        val resolvedScale = if (scale == null) s4.f_2.b(1.05f, 29) else scaleArg
        val focusedContainer = f_2.t(impl).h
        val focusedContent = f_2.t(impl).r
        val buttonColors = s4.f_2.a(
            f_2.t(impl).b, f_2.t(impl).m, focusedContainer, focusedContent, f_2.t(impl).b, f_2.t(impl).q, impl, 48
        )
        val styledContent = j0.e_2.d(601236575, gb.l_2(textStyle, content, 1), impl)
        val shifted = dirty shr 9
        // Flags: onClick moves from bits 22-24 to 1-3, onLongClick from 16-18 to 7-9, and enabled
        // from 19-21 to 10-12. The focus modifier's field stays zero because it is a new object.
        renderOverlay(
            onClick, focusModifier, longClickArg, enabledArg, resolvedScale, resolvedShape, buttonColors,
            contentPadding, styledContent, impl,
            ((dirty shr 21) and 0xe) or (shifted and 0x380) or (shifted and 0x1c00),
            (shifted and 0xe) or 0x180, 2848
        )
    }
    val scope = impl.t()
    if (scope != null) {
        scope.d = ec.m_2(
            modifier, shapeArg, scale, contentPadding, textStyle, longClickArg, enabledArg, onClick, content,
            changed, defaults
        )
    }
}

/**
 * Uses the same defaults scheme as renderCardButton, plus bit 2 for contentPadding, which falls
 * back to gb.b_2.b. The text style is typography field o. Every argument then goes to
 * renderCardButton with its field moved to the callee's position.
 */
fun renderCardSection(
    modifier: r_2,
    contentPadding: U_2?,
    shape: s4.l_2?,
    scale: s4.k?,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)?,
    enabled: Boolean,
    content: j0.d_2,
    composer: b0.m_2,
    changed: Int,
    defaults: Int
) {
    val impl = composer as q
    impl.f0(-1748612740)
    var dirty = if ((changed and 6) == 0) (if (impl.f(modifier)) 4 else 2) or changed else changed
    val paddingDefault = defaults and 2
    if (paddingDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.f(contentPadding)) 32 else 16)
    }
    val shapeDefault = defaults and 4
    var shapeArg: s4.l_2?
    if (shapeDefault != 0) {
        dirty = dirty or 0x180
        shapeArg = shape
    } else if ((changed and 0x180) == 0) {
        shapeArg = shape
        dirty = dirty or (if (impl.f(shape)) 256 else 128)
    } else {
        shapeArg = shape
    }
    if ((changed and 0xc00) == 0) dirty = dirty or (if (impl.f(scale)) 2048 else 1024)
    if ((changed and 0x6000) == 0) dirty = dirty or (if (impl.h(onClick)) 16384 else 8192)
    val longClickDefault = defaults and 0x20
    var longClickArg: (() -> Unit)?
    if (longClickDefault != 0) {
        dirty = dirty or 0x30000
        longClickArg = onLongClick
    } else if ((changed and 0x30000) == 0) {
        longClickArg = onLongClick
        dirty = dirty or (if (impl.h(onLongClick)) 131072 else 65536)
    } else {
        longClickArg = onLongClick
    }
    val enabledDefault = defaults and 0x40
    var enabledArg = enabled
    if (enabledDefault != 0) {
        dirty = dirty or 0x180000
    } else if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (impl.g(enabled)) 1048576 else 524288)
    }
    if ((changed and 0xc00000) == 0) dirty = dirty or (if (impl.h(content)) 8388608 else 4194304)
    val paddingOut: U_2?
    if ((dirty and 0x492493) == 4793490 && impl.G()) {
        impl.X()
        paddingOut = contentPadding
    } else {
        // contentPadding must be non-null unless defaults bit 2 is set, because of the !! in the
        // call below.
        paddingOut = if (paddingDefault != 0) {
            gb.b_2.b
        } else {
            contentPadding
        }
        if (shapeDefault != 0) {
            shapeArg = null
        }
        if (longClickDefault != 0) {
            longClickArg = null
        }
        if (enabledDefault != 0) {
            enabledArg = true
        }
        impl.d0(-2144489828)
        val typography = impl.j(d_2.a) as g_2
        impl.p(false)
        val textStyle = typography.o
        val shifted = dirty shr 3
        // Repacking: shape moves from bits 7-9 to 4-6, scale from 10-12 to 7-9, contentPadding
        // from 4-6 to 10-12, onClick from 13-15 to 22-24, and content from 22-24 to 25-27.
        // onLongClick and enabled already sit at 16-18 and 19-21 and pass through.
        renderCardButton(
            modifier, shapeArg, scale, paddingOut!!, textStyle, longClickArg, enabledArg, onClick, content, impl,
            (dirty and 0xe) or (shifted and 0x70) or (shifted and 0x380) or ((dirty shl 6) and 0x1c00) or
                (dirty and 0x70000) or (dirty and 0x380000) or ((dirty shl 9) and 0x1c00000) or
                ((dirty shl 3) and 0xe000000),
            0
        )
    }
    val scope = impl.t()
    if (scope != null) {
        scope.d = gb.n_2(modifier, paddingOut, shapeArg, scale, onClick, longClickArg, enabledArg, content, changed, defaults)
    }
}

/**
 * A label card like renderActionButton, with three differences. contentPadding is used unless
 * defaults bit 4 is set, the text style is typography field o, and ac.d_2 gets 6. shape,
 * onLongClick and enabled are still forced to null, null and true.
 */
fun renderTitledCard(
    modifier: r_2,
    label: String,
    contentPadding: U_2?,
    shape: s4.l_2?,
    scale: s4.k?,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)?,
    enabled: Boolean,
    composer: b0.m_2,
    changed: Int,
    defaults: Int
) {
    val impl = composer as q
    impl.f0(1053672867)
    var dirty = if ((changed and 6) == 0) (if (impl.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) dirty = dirty or (if (impl.f(label)) 32 else 16)
    val paddingDefault = defaults and 4
    var paddingArg: U_2?
    if (paddingDefault != 0) {
        dirty = dirty or 0x180
        paddingArg = contentPadding
    } else if ((changed and 0x180) == 0) {
        paddingArg = contentPadding
        dirty = dirty or (if (impl.f(contentPadding)) 256 else 128)
    } else {
        paddingArg = contentPadding
    }
    var dirty1 = dirty or 0xc00
    if ((changed and 0x6000) == 0) dirty1 = dirty1 or (if (impl.f(scale)) 16384 else 8192)
    // 0xd80000 fixes the onLongClick and enabled fields (bits 19-24), and 0xc00 above fixes shape.
    // Only modifier, label, contentPadding, scale and onClick can block the impl.X() branch.
    val dirty2 = (if ((changed and 0x30000) == 0) dirty1 or (if (impl.h(onClick)) 131072 else 65536) else dirty1) or 0xd80000
    val shapeOut: s4.l_2?
    val longClickOut: (() -> Unit)?
    var enabledArg = enabled
    if ((dirty2 and 0x492493) == 4793490 && impl.G()) {
        impl.X()
        shapeOut = shape
        longClickOut = onLongClick
    } else {
        if (paddingDefault != 0) {
            paddingArg = gb.b_2.b
        }
        impl.d0(-2144489828)
        val typography = impl.j(d_2.a) as g_2
        impl.p(false)
        val textStyle = typography.o
        val labelContent = j0.e_2.d(-390033586, ac.d_2(label, 6), impl)
        val shifted6 = dirty2 shr 6
        val shifted3 = dirty2 shr 3
        renderCardButton(
            modifier, null, scale, paddingArg!!, textStyle, null, true, onClick, labelContent, impl,
            (dirty2 and 0xe) or 0x6000000 or (shifted6 and 0x70) or (shifted6 and 0x380) or
                ((dirty2 shl 3) and 0x1c00) or (shifted3 and 0x70000) or (shifted3 and 0x380000) or
                ((dirty2 shl 6) and 0x1c00000),
            0
        )
        shapeOut = null
        longClickOut = null
        enabledArg = true
    }
    val scope = impl.t()
    if (scope != null) {
        // gb.n_2 gets eleven arguments here with 1 last, while renderActionButton passes 0 last
        // and renderCardSection passes ten arguments.
        scope.d = gb.n_2(modifier, label, paddingArg, shapeOut, scale, onClick, longClickOut, enabledArg, changed, defaults, 1)
    }
}

/**
 * Puts icon and label into a card section. Only modifier, label, icon, scale and onClick are
 * compared; the other fields are fixed by 0x6c00 and 0x6c00000. The composing path always uses
 * gb.b_2.b padding, a null shape, a null long click and enabled true.
 */
fun renderLabeledField(
    modifier: r_2,
    label: String,
    icon: (Any?, Any?) -> Unit,
    contentPadding: U_2?,
    shape: s4.l_2?,
    scale: s4.k?,
    onClick: () -> Unit,
    onLongClick: (() -> Unit)?,
    enabled: Boolean,
    composer: b0.m_2,
    changed: Int
) {
    val impl = composer as q
    impl.f0(-880638715)
    var dirty = if ((changed and 6) == 0) (if (impl.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) dirty = dirty or (if (impl.f(label)) 32 else 16)
    var dirty1 = (if ((changed and 0x180) == 0) dirty or (if (impl.h(icon)) 256 else 128) else dirty) or 0x6c00
    if ((changed and 0x30000) == 0) dirty1 = dirty1 or (if (impl.f(scale)) 131072 else 65536)
    val dirty2 = (if ((changed and 0x180000) == 0) dirty1 or (if (impl.h(onClick)) 1048576 else 524288) else dirty1) or 0x6c00000
    val paddingOut: U_2?
    val shapeOut: s4.l_2?
    val longClickOut: (() -> Unit)?
    var enabledArg = enabled
    if ((dirty2 and 0x2492493) == 38347922 && impl.G()) {
        impl.X()
        paddingOut = contentPadding
        shapeOut = shape
        longClickOut = onLongClick
    } else {
        val padding = gb.b_2.b
        paddingOut = padding
        val fieldContent = j0.e_2.d(1624802346, gb.m_2(icon, label, 1), impl)
        val shifted = dirty2 shr 6
        // Every field from contentPadding to enabled moves down by 6 bits, from 10-27 to 4-21,
        // because renderCardSection has no label or icon argument. 0xc00000 fills its content
        // field at 22-24.
        renderCardSection(
            modifier, padding, null, scale, onClick, null, true, fieldContent, impl,
            (dirty2 and 0xe) or 0xc00000 or (shifted and 0x70) or (shifted and 0x380) or (shifted and 0x1c00) or
                (shifted and 0xe000) or (shifted and 0x70000) or (shifted and 0x380000),
            0
        )
        shapeOut = null
        longClickOut = null
        enabledArg = true
    }
    val scope = impl.t()
    if (scope != null) {
        scope.d = Eb.c_2(modifier, label, icon, paddingOut, shapeOut, scale, onClick, longClickOut, enabledArg, changed)
    }
}

/**
 * Draws a drawable resource with N0.g_2.e as its fourth argument. (dirty shl 6) and 0x380 moves
 * the modifier field from bits 1-3 to 7-9 for z_2.c.
 */
fun renderIconPlaceholder(modifier: r_2, composer: b0.m_2, changed: Int) {
    val impl = composer as q
    impl.f0(537420630)
    val dirty = if ((changed and 6) == 0) (if (impl.f(modifier)) 4 else 2) or changed else changed
    if ((dirty and 3) == 2 && impl.G()) {
        impl.X()
    } else {
        z_2.c(
            u2.c_2.H(2131231643, impl, 6), modifier, null, N0.g_2.e, 0.0f, null, impl,
            B0.d_2.`$stable` or 0x6030 or ((dirty shl 6) and 0x380), 104
        )
    }
    val scope = impl.t()
    if (scope != null) {
        scope.d = E.o_2(modifier, changed, 9)
    }
}

/**
 * Draws text in a box clipped to radius 4 and sized by E.e0_2.f with 32. The background and text
 * colour depend on enabled. When enabled they are colour h and text colour r; when not, colour t
 * at 0.32 alpha and text colour m. defaults bit 2 marks enabled as not supplied and makes it true.
 */
fun renderStatusText(
    modifier: r_2,
    enabled: Boolean,
    text: String,
    composer: b0.m_2,
    changed: Int,
    defaults: Int
) {
    val impl = composer as q
    impl.f0(-1926015236)
    var dirty = if ((changed and 6) == 0) (if (impl.f(modifier)) 4 else 2) or changed else changed
    val enabledDefault = defaults and 2
    var enabledArg = enabled
    if (enabledDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (impl.g(enabled)) 32 else 16)
    }
    if ((changed and 0x180) == 0) dirty = dirty or (if (impl.f(text)) 256 else 128)
    // 0x93 and 146 test three fields: modifier, enabled and text.
    if ((dirty and 0x93) == 146 && impl.G()) {
        impl.X()
    } else {
        if (enabledDefault != 0) {
            enabledArg = true
        }
        val clipped = t0.g_2.b(E.e0_2.f(modifier, 32f), K.f_2.a(4f))
        val base = o_2.b
        val enabledColor = f_2.t(impl).h
        val rectangle = w0.y_2.b
        val background = E.c_2.o(
            app.subscription3.E_2.B(
                clipped, enabledArg, z_2.f(base, enabledColor, rectangle),
                z_2.f(base, w0.s_2.b(f_2.t(impl).t, 0.32f), rectangle)
            ),
            0.0f, 8f, 1
        )
        val boxPolicy = E.q.d(p0.c_2.i, false)
        val keyHash = impl.T.hashCode()
        val locals = impl.l()
        val nodeModifier = p0.a_2.e(impl, background)
        val constructor = P0.f_2.b
        impl.h0()
        if (impl.S) {
            impl.k(constructor)
        } else {
            impl.r0()
        }
        b0.r_2.y(P0.f_2.e, impl, boxPolicy)
        b0.r_2.y(P0.f_2.d, impl, locals)
        b0.r_2.s(impl, keyHash, P0.f_2.f)
        b0.r_2.v(impl, P0.f_2.g)
        b0.r_2.y(P0.f_2.c, impl, nodeModifier)
        val textStyle = f_2.v(impl).f
        val textColor: Long
        if (enabledArg) {
            impl.d0(-1850871701)
            textColor = f_2.t(impl).r
            impl.p(false)
        } else {
            impl.d0(-1850801269)
            textColor = f_2.t(impl).m
            impl.p(false)
        }
        // (dirty shr 6) and 0xe moves the text field from bits 7-9 to 1-3.
        s4.i0_2.b(
            text, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, impl,
            (dirty shr 6) and 0xe, 0, 65530
        )
        impl.p(true)
    }
    val scope = impl.t()
    if (scope != null) {
        scope.d = Vb.d_2(changed, defaults, text, modifier, enabledArg)
    }
}

/**
 * Builds a column with a spacing of 12 between rows. Each tag gets a row holding an icon tinted
 * with scheme colour m, a spacer of 8, and the tag in typography field g. tags must iterate
 * Strings, or the cast in the loop throws.
 */
fun renderTagList(modifier: r_2, tags: j8.b_2, composer: b0.m_2, changed: Int) {
    val impl = composer as q
    impl.f0(-1607481178)
    val dirty = if ((changed and 6) == 0) (if (impl.f(modifier)) 4 else 2) or changed else changed
    val dirty1 = if ((changed and 0x30) == 0) dirty or (if (impl.f(tags)) 32 else 16) else dirty
    if ((dirty1 and 0x13) == 18 && impl.G()) {
        impl.X()
    } else {
        val columnPolicy = E.y_2.a(E.i_2.g(12f), p0.c_2.H, impl, 6)
        val keyHash = impl.T.hashCode()
        val locals = impl.l()
        val nodeModifier = p0.a_2.e(impl, modifier)
        val constructor = P0.f_2.b
        impl.h0()
        if (impl.S) {
            impl.k(constructor)
        } else {
            impl.r0()
        }
        b0.r_2.y(P0.f_2.e, impl, columnPolicy)
        b0.r_2.y(P0.f_2.d, impl, locals)
        b0.r_2.s(impl, keyHash, P0.f_2.f)
        b0.r_2.v(impl, P0.f_2.g)
        b0.r_2.y(P0.f_2.c, impl, nodeModifier)
        impl.d0(743046276)
        // Each tag opens its own row node with the same setter order as the column, and
        // impl.p(true) ends that row at the end of the iteration.
        for (tag in tags as Iterable<String>) {
            val rowModifier = E.e0_2.d(o_2.b, 1.0f)
            val rowPolicy = Z_2.a(E.i_2.a, p0.c_2.B, impl, 0)
            val rowKeyHash = impl.T.hashCode()
            val rowLocals = impl.l()
            val rowNodeModifier = p0.a_2.e(impl, rowModifier)
            val rowConstructor = P0.f_2.b
            impl.h0()
            if (impl.S) {
                impl.k(rowConstructor)
            } else {
                impl.r0()
            }
            b0.r_2.y(P0.f_2.e, impl, rowPolicy)
            b0.r_2.y(P0.f_2.d, impl, rowLocals)
            b0.r_2.s(impl, rowKeyHash, P0.f_2.f)
            b0.r_2.v(impl, P0.f_2.g)
            b0.r_2.y(P0.f_2.c, impl, rowNodeModifier)
            val rowScope = c0_2.a
            val checkIcon = u2.c_2.H(2131231573, impl, 6)
            impl.d0(-349599260)
            val colorsLocal = a_2.a
            val colorScheme = impl.j(colorsLocal) as e_2
            impl.p(false)
            s4.I_2.a(checkIcon, null, colorScheme.m, impl, B0.d_2.`$stable` or 0x30, 4)
            a9.d_2.H(rowScope, 8f, null, impl, 54)
            impl.d0(-2144489828)
            val typography = impl.j(d_2.a) as g_2
            impl.p(false)
            val textStyle = typography.g
            impl.d0(-349599260)
            val textColors = impl.j(colorsLocal) as e_2
            impl.p(false)
            s4.i0_2.b(
                tag, null, textColors.m, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle,
                impl, 0, 0, 65530
            )
            impl.p(true)
        }
        impl.p(false)
        impl.p(true)
    }
    val scope = impl.t()
    if (scope != null) {
        scope.d = gc.a_2(modifier, tags, changed, 2)
    }
}

/**
 * Builds a focusable plan card. A remembered focused flag is set through lc.h_2. The idle border
 * is a 0.5 stroke of s_2.d at 0.2 alpha with radius 6, the focused border a 3 stroke of scheme
 * colour j, and the scale is 1.0. The content Eb.d_2 receives plan, modifier, isCurrent and
 * focused.
 */
fun renderPlanItem(
    modifier: r_2,
    plan: SubscriptionPlan,
    onSelect: (Any?) -> Unit,
    isCurrent: Boolean,
    composer: b0.m_2,
    changed: Int
) {
    val impl = composer as q
    impl.f0(-1214804695)
    var dirty = if ((changed and 6) == 0) (if (impl.f(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) dirty = dirty or (if (impl.f(plan)) 32 else 16)
    if ((changed and 0x180) == 0) dirty = dirty or (if (impl.h(onSelect)) 256 else 128)
    if ((changed and 0xc00) == 0) dirty = dirty or (if (impl.g(isCurrent)) 2048 else 1024)
    if ((dirty and 0x493) == 1170 && impl.G()) {
        impl.X()
    } else {
        val empty = b0.l_2.a
        impl.d0(1849434622)
        var remembered = impl.R()
        if (remembered === empty) {
            remembered = androidx.compose.runtime.d_2.i(false)
            impl.o0(remembered)
        }
        val focused = remembered as W_2
        var onFocusChanged = a2.a_2.i(5004770, impl, false)
        if (onFocusChanged === empty) {
            onFocusChanged = lc.h_2(focused, 0)
            impl.o0(onFocusChanged)
        }
        impl.p(false)
        val focusModifier = u0.d_2.v(modifier, onFocusChanged as (Any?) -> Unit)
        val scale = s4.p_2.c(1.0f, 5)
        val idleStroke = z_2.a(w0.s_2.b(w0.s_2.d, 0.2f), 0.5f)
        val cornerRadius = 6f
        val idleShape = K.f_2.a(cornerRadius)
        val idleBorder = s4.c_2(idleStroke, idleShape, 2)
        impl.d0(-349599260)
        val colorScheme = impl.j(a_2.a) as e_2
        impl.p(false)
        val focusStroke = z_2.a(colorScheme.j, 3f)
        val focusShape = K.f_2.a(cornerRadius)
        val borders = s4.p_2.a(idleBorder, s4.c_2(focusStroke, focusShape, 2), impl, 4)
        impl.d0(-1633490746)
        // onSelect is field 2 (256 = 4 shl 6) and plan is field 1 (32 = 4 shl 3). Either reading 4
        // rebuilds the click lambda that cc.j_2 binds to plan.
        val selectInvalid = ((dirty and 0x380) == 256) or ((dirty and 0x70) == 32)
        var onPlanClick = impl.R()
        if (selectInvalid || onPlanClick === empty) {
            onPlanClick = cc.j_2(onSelect, plan, 1)
            impl.o0(onPlanClick)
        }
        impl.p(false)
        f_2.d(
            onPlanClick as () -> Unit, focusModifier, null, null, null, scale, borders, null, null,
            j0.e_2.d(1809845491, Eb.d_2(plan, modifier, isCurrent, focused), impl),
            impl, 805306368, 412
        )
    }
    val scope = impl.t()
    if (scope != null) {
        scope.d = Ib.r_2(modifier, plan, onSelect, isCurrent, changed)
    }
}

/**
 * Opens an upgrade transaction screen from fromTier to toTier through c7.c_2.u, with type
 * kc.d_2.UPGRADE. modifier is ignored on the composing path: o_2.b is passed instead and stored
 * for restart. onExecuteTransactionDone is passed to androidx.compose.runtime.d_2.k, and a lambda
 * from A.H_2(11), created once, fills the seventh argument of c7.c_2.u.
 */
fun renderUpgradeFlow(
    modifier: r_2?,
    fromTier: Tier,
    toTier: Tier,
    onBackClick: () -> Unit,
    onExecuteTransactionDone: () -> Unit,
    onUpdateClick: () -> Unit,
    composer: b0.m_2,
    changed: Int
) {
    val impl = composer as q
    impl.f0(-1833263359)
    var dirty = changed or 6
    if ((changed and 0x30) == 0) dirty = dirty or (if (impl.f(fromTier)) 32 else 16)
    if ((changed and 0x180) == 0) dirty = dirty or (if (impl.f(toTier)) 256 else 128)
    if ((changed and 0xc00) == 0) dirty = dirty or (if (impl.h(onBackClick)) 2048 else 1024)
    if ((changed and 0x6000) == 0) dirty = dirty or (if (impl.h(onExecuteTransactionDone)) 16384 else 8192)
    if ((changed and 0x30000) == 0) dirty = dirty or (if (impl.h(onUpdateClick)) 131072 else 65536)
    val modifierOut: r_2?
    if ((dirty and 0x12493) == 74898 && impl.G()) {
        impl.X()
        modifierOut = modifier
    } else {
        val base = o_2.b
        androidx.compose.runtime.d_2.k(onExecuteTransactionDone, impl)
        val transactionType = kc.d_2.UPGRADE
        impl.d0(1849434622)
        var remembered = impl.R()
        if (remembered === b0.l_2.a) {
            remembered = A.H_2(11)
            impl.o0(remembered)
        }
        impl.p(false)
        // Flags: fromTier and toTier keep bits 4-9, onBackClick moves from 10-12 to 22-24, and
        // onUpdateClick from 16-18 to 25-27, their eighth and ninth slots. 0x186000 fills the
        // fields of transactionType (bits 13-15) and the remembered lambda (19-21).
        c7.c_2.u(
            base, fromTier, toTier, null, transactionType, null, remembered as () -> Unit, onBackClick, onUpdateClick,
            impl,
            (dirty and 0xe) or 0x186000 or (dirty and 0x70) or (dirty and 0x380) or ((dirty shl 12) and 0x1c00000) or
                ((dirty shl 9) and 0xe000000),
            40
        )
        modifierOut = base
    }
    val scope = impl.t()
    if (scope != null) {
        scope.d = Db.b_2(modifierOut, fromTier, toTier, onBackClick, onExecuteTransactionDone, onUpdateClick, changed, 6)
    }
}

/**
 * Provides a colour scheme, typography and a content colour to content. isDark is recomputed from
 * Configuration.uiMode unless bit 0 of changed is set and impl.D() is false. The provided values
 * come from e_2.y and g_2.p.
 */
fun renderThemed(
    darkTheme: Boolean,
    content: j0.d_2,
    composer: b0.m_2,
    changed: Int
) {
    val impl = composer as q
    impl.f0(1770158688)
    var isDark = darkTheme
    // Only content has a field here (bits 4-6). The test (dirty and 0x11) == 16 needs bit 4 set
    // and bit 0 clear.
    val dirty = if ((changed and 0x30) == 0) (if (impl.h(content)) 32 else 16) or changed else changed
    if ((dirty and 0x11) == 16 && impl.G()) {
        impl.X()
    } else {
        impl.Z()
        if ((changed and 1) != 0 && !impl.D()) {
            impl.X()
        } else {
            // uiMode and 0x30 isolates the night-mode bits, and 32 (0x20) is
            // Configuration.UI_MODE_NIGHT_YES, so a device in night mode gives true.
            isDark = ((impl.j(AndroidCompositionLocals_androidKt.a) as Configuration).uiMode and 0x30) == 32
        }
        impl.q()
        val colorsLocal = a_2.a
        val colorScheme = e_2.y
        // The third local, s4.D_2.a, is set to colour m of the same scheme.
        val values = arrayOf(
            colorsLocal.a(colorScheme),
            d_2.a.a(g_2.p),
            s4.D_2.a.a(w0.s_2(colorScheme.m))
        )
        b0.r_2.b(values, j0.e_2.d(-408219872, Y.c_2(content, 2), impl), impl, 56)
    }
    val scope = impl.t()
    if (scope != null) {
        scope.d = L.D_2(changed, 2, content, isDark)
    }
}

/**
 * Shows one of three icons, chosen by the ordinal of the jb.C_2 value in state.a, inside v.x_2.c,
 * whose first argument is the Boolean in state.b. Ordinals 0, 1 and 2 each open their own group.
 * Any other ordinal throws whatever a2.a_2.g returns. Reordering the constants of jb.C_2 changes
 * which icon each one gets.
 */
fun renderTierIcon(state: E_2, composer: b0.m_2, changed: Int) {
    val impl = composer as q
    impl.f0(-888965642)
    val dirty = if ((changed and 6) == 0) (if (impl.h(state)) 4 else 2) or changed else changed
    if ((dirty and 3) == 2 && impl.G()) {
        impl.X()
    } else {
        impl.Z()
        if ((changed and 1) != 0 && !impl.D()) {
            impl.X()
        }
        impl.q()
        // state.a and state.b are both read through O0_2 casts. A holder or value of another type
        // throws ClassCastException.
        val ordinal = ((state.a as O0_2).value as jb.C_2).ordinal
        val icon: B0.d_2
        when (ordinal) {
            0 -> {
                impl.d0(402515865)
                icon = u2.c_2.H(2131231503, impl, 6)
                impl.p(false)
            }
            1 -> {
                impl.d0(402518394)
                icon = u2.c_2.H(2131231499, impl, 6)
                impl.p(false)
            }
            2 -> {
                impl.d0(402520987)
                icon = u2.c_2.H(2131231539, impl, 6)
                impl.p(false)
            }
            else -> throw a2.a_2.g(402514115, impl, false)
        }
        v.x_2.c(
            (state.b as O0_2).value as Boolean, null, J_2.c(null, 0.0f, 7), J_2.b(null, 3), null,
            j0.e_2.d(617824462, Nb.g_2(icon, 8), impl), impl, 200064, 18
        )
    }
    val scope = impl.t()
    if (scope != null) {
        scope.d = G.i_2(state, changed, 7)
    }
}
