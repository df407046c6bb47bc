package app.ui.helpers

import A.H_2
import A.i1_2
import E.M_2
import E.Z_2
import E.y_2
import I7.j_2
import J7.B
import Jb.G_2
import Jb.u_2
import Jb.x_2
import L.J0_2
import L.c0_2
import M6.k0_2
import N0.A_2
import P3.C_2
import P3.N_2
import P3.h_2
import P3.i_2
import Rb.n_2
import T3.f_2
import X0.p_2
import X0.t_2
import a1.U_2
import app.codec.d_2
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.provider.Settings
import android.support.v4.media.session.s_2
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.leanback.widget.T_2
import b0.W_2
import b0.q
import app.subscription3.E_2
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.Collections
import java.util.Objects
import kotlin.jvm.internal.e_2
import p0.c_2
import p0.r_2
import vn.norsato.seenow.tv.R
import vn.norsato.seenow.tv.domain.model_v2.Video
import vn.norsato.seenow.tv.domain.model_v2.content.Episode
import vn.norsato.seenow.tv.domain.model_v2.content.PlayingContent
import vn.norsato.seenow.tv.presentation_compose.screens.player.PlayerActivity
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs

/**
 * Shared by every call of applyOutlineProvider and keyed by corner radius; it stays null until the
 * first call creates it, and no code here ever removes an entry.
 */
private var outlineProviders: SparseArray<ViewOutlineProvider>? = null

/**
 * Compares against Activity.RESULT_OK (-1); RESULT_CANCELED (0) and any custom result code both
 * yield false.
 */
fun ActivityResult.isResultOk(): Boolean =
    this.resultCode == Activity.RESULT_OK

/** Caches one outline provider per corner radius, up to 32 entries. */
fun applyOutlineProvider(cornerRadius: Int, view: View) {
    // Created lazily, so a process that never calls applyOutlineProvider never allocates the
    // cache.
    if (outlineProviders == null) {
        outlineProviders = SparseArray()
    }
    // SparseArray.get returns null for a radius that was never stored, which sends the call into
    // the creation branch.
    var provider = outlineProviders!![cornerRadius]
    if (provider == null) {
        // A new T_2 is built and given the radius through its field a before any caching decision,
        // so the view gets a provider even when the cache is full.
        val roundedProvider = T_2()
        provider = roundedProvider
        roundedProvider.a = cornerRadius
        // Only the first 32 distinct radii are kept. A 33rd radius, say 41, gets a fresh T_2 on
        // every call, because the put is skipped and the next lookup misses again.
        if (outlineProviders!!.size() < 32) {
            outlineProviders!!.put(cornerRadius, provider)
        }
    }
    // clipToOutline makes the view clip its content to the outline that the provider describes;
    // without it the outline would only shape shadows.
    view.outlineProvider = provider
    view.clipToOutline = true
}

/**
 * Collections.singleton returns an immutable one-element set; null is accepted as the element, and
 * add or remove throws UnsupportedOperationException.
 */
fun <T> singletonSet(element: T): Set<T> = Collections.singleton(element)

/**
 * Each nullable string field of the receiver (c, a, e, g) is replaced by an empty string, so the
 * Episode never gets null for those four values; d, q, n, o and k pass through unchanged.
 */
fun k0_2.toEpisode(): Episode {
    val id = c ?: ""
    val title = a ?: ""
    val description = e ?: ""
    val names = f
    // f goes to a9.l_2.c0 only when present; a null f and a null result from c0 both end as an
    // empty string.
    val joinedNames = (if (names != null) a9.l_2.c0(names) else null) ?: ""
    val videoData = h
    // video stays null when h is null; otherwise it is whatever a9.l_2.e0 returns for h.
    val video = if (videoData != null) a9.l_2.e0(videoData) else null
    val studioData = i
    // s_2.P receives the raw i value and a null second argument; no call is made when i is null.
    val studioProfile = if (studioData != null) s_2.P(studioData, null) else null
    val imageUrl = g ?: ""
    val emptyInfo = emptyList<Nothing>()
    // Needs a non-null h and a true result from its a(); a missing h short-circuits to false
    // without calling a().
    val isPlayable = videoData != null && videoData.a()
    // The other arguments are fixed: an empty string, zeros, false values and an empty list. Only
    // the receiver fields listed above differ between episodes.
    return Episode(
        id, title, d, description, q, joinedNames, video, studioProfile, "", 0, 0, n, o, 0, false,
        imageUrl, false, k, emptyInfo, isPlayable,
    )
}

/**
 * Builds an instance for routeClass by giving the decoder f_2 the entry's bundle and a map from
 * each argument key to its h_2.a value, then letting the serializer from d_2.s0 read through that
 * decoder.
 */
fun restoreFromState(entry: i_2, routeClass: e_2<*>): Any? {
    // Falls back to Z7.a_2.k() when entry.p.a() returns null, so the decoder always receives a
    // bundle object.
    val bundle = entry.p.a() ?: Z7.a_2.k()
    val arguments = entry.d.c()
    // A LinkedHashMap keeps the iteration order of entry.d.c(); its initial capacity is B.J
    // applied to the argument count.
    val argumentTypes = LinkedHashMap<Any?, Any?>(B.J(arguments.size))
    for ((key, value) in arguments.entries) {
        // Every value in the argument map must be an h_2; any other value throws
        // ClassCastException before decoding starts.
        argumentTypes[key] = (value as h_2).a
    }
    val serializer: I8.b_2 = d_2.s0(routeClass)
    val decoder = f_2(bundle, argumentTypes)
    // Errors raised while decoding reach the caller unchanged; nothing is caught here.
    return serializer.deserialize(decoder)
}

/** Walks the semantics tree depth first and reports every visible node that can scroll vertically. */
fun collectScrollableNodes(node: p_2, depth: Int, onCandidate: W0.j_2) {
    // Work stack with room for 16 entries at the start. Children are appended at index f and taken
    // back from index f - 1, so the child pushed last is examined first, which makes the walk
    // depth-first.
    val stack = d0.e_2(arrayOfNulls<p_2>(16))
    // The same three false flags go to every i call in this function, including the one for
    // ordinary children further down.
    var children = node.i(false, false, false)
    while (true) {
        // Pushes the whole child list: on the first pass the root's children, later the children
        // of the last ordinary node that had usable bounds.
        stack.d(stack.f, children)
        while (true) {
            val size = stack.f
            // An empty stack is the only exit, so the walk ends once every pushed child has been
            // examined or dropped.
            if (size == 0) {
                return
            }
            val child = stack.k(size - 1) as p_2
            // A child for which X0.s_2.e returns true is dropped with its whole subtree, because
            // its children are never pushed.
            if (!X0.s_2.e(child)) {
                val config = child.d
                val properties = config.c
                // Children whose property set contains t_2.i are dropped with their subtree in the
                // same way.
                if (properties.c(t_2.i)) {
                    continue
                }
                // A child that reaches this point must have a coordinator; without one the whole
                // walk aborts with the exception from l5.a_2.f instead of skipping the node.
                val coordinator = child.d()
                    ?: throw l5.a_2.f("Expected semantics node to have a coordinator.")
                val bounds = E_2.O(A_2.f(coordinator, true))
                // Bounds that fail a < c or b < d drop the child and its subtree; for example a =
                // 10 and c = 10 fail the first test.
                if (bounds.a < bounds.c && bounds.b < bounds.d) {
                    // config.c and properties are the same set. A child qualifies only when it
                    // holds both X0.l_2.e and t_2.v and the range's b returns more than zero; a b
                    // of 0f makes it an ordinary node, and its children are searched instead.
                    val scrollAction = config.c.g(X0.l_2.e) as X7.e_2?
                    val axisRange = properties.g(t_2.v) as X0.j_2?
                    if (scrollAction != null && axisRange != null &&
                        (axisRange.b.invoke() as Number).toFloat() > 0.0f
                    ) {
                        // depth counts only qualifying ancestors. A qualifying child under a root
                        // passed depth 0 is reported with 1, and a qualifying node inside it with
                        // 2, however many ordinary nodes lie between.
                        val nextDepth = 1 + depth
                        onCandidate.invoke(W0.k(child, nextDepth, bounds, coordinator))
                        // The recursive call walks the qualifying child's subtree with its own
                        // stack, and continue keeps this loop from pushing those children a second
                        // time.
                        collectScrollableNodes(child, nextDepth, onCandidate)
                        continue
                    }
                    // Breaking out lets the outer loop push this child's children on top of the
                    // remaining entries, so they are examined before the child's siblings.
                    children = child.i(false, false, false)
                    break
                }
            }
        }
    }
}

/**
 * Emits one row node holding label and value. Slot 0 (bits 1 to 3) is modifier, slot 1 (bits 4 to
 * 6) is label and slot 2 (bits 7 to 9) is value.
 */
fun InfoRow(modifier: r_2?, label: String, value: String, composer: b0.m_2, changed: Int) {
    val composerImpl = composer as q
    composerImpl.f0(303156541)
    // 6 (2 | 4) fills the modifier slot without comparing the argument, so only label, value or
    // bit 0 of changed can force the body.
    var dirty = changed or 6
    if ((changed and 0x30) == 0) {
        // Only when the caller left label's bits empty does f(label) choose between 32 and 16; a
        // caller that set bits in 0x30 keeps its own value.
        dirty = dirty or (if (composerImpl.f(label)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.f(value)) 256 else 128)
    }
    // With changed = 0 and both f calls false, dirty is 6 | 16 | 128 = 150, and 150 and 0x93 =
    // 146, so G() decides. If f(label) is true, dirty is 166, the masked value is 130 and the body
    // runs. A set bit 0 also breaks the match.
    val resultModifier: r_2?
    if ((dirty and 0x93) == 146 && composerImpl.G()) {
        composerImpl.X()
        // A skip keeps the caller's modifier for the record stored in scope.d at the end.
        resultModifier = modifier
    } else {
        // The body lays out with p0.o_2.b, not with the modifier argument, and that value is what
        // scope.d captures after a full run.
        val baseModifier = p0.o_2.b
        val rowPolicy = Z_2.a(E.i_2.a, c_2.B, composerImpl, 0)
        val compositeKey = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = p0.a_2.e(composerImpl, baseModifier)
        val nodeFactory = P0.f_2.b
        // h0 opens the node. S then selects k(nodeFactory) or r0(), and the five b0.r_2 calls
        // write policy, locals, composite key, P0.f_2.g and modifier in that order before any
        // child is emitted.
        composerImpl.h0()
        // Exactly one of k(nodeFactory) and r0() runs per pass, chosen by S.
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.r0()
        }
        b0.r_2.y(P0.f_2.e, composerImpl, rowPolicy)
        b0.r_2.y(P0.f_2.d, composerImpl, localMap)
        b0.r_2.s(composerImpl, compositeKey, P0.f_2.f)
        b0.r_2.v(composerImpl, P0.f_2.g)
        b0.r_2.y(P0.f_2.c, composerImpl, materialized)
        val labelStyle = cb.f_2.v(composerImpl).g
        val labelColor = cb.f_2.t(composerImpl).m
        // The label is sized with 180f through E.e0_2.m. Its flag moves label's bits 4 to 6 down
        // to slot 0: for dirty 166, 166 shr 3 = 20, 20 and 0xe = 4, and or 0x30 gives 52.
        Y.A_2.a(
            label, E.e0_2.m(baseModifier, 180f), labelColor, 0L, null, null, null, 0L, null, null, 0L, 0, false,
            0, 0, null, labelStyle, composerImpl, ((dirty shr 3) and 0xe) or 0x30, 0, 131064,
        )
        val valueStyle = cb.f_2.v(composerImpl).g
        // value's bits 7 to 9 are moved down to slot 0 the same way: for dirty 150, 150 shr 6 = 2,
        // and masking keeps 2.
        Y.A_2.a(
            value, null, cb.f_2.t(composerImpl).m, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, valueStyle, composerImpl, (dirty shr 6) and 0xe, 0, 131066,
        )
        // Ends the node opened by h0, after both children.
        composerImpl.p(true)
        resultModifier = baseModifier
    }
    val scope = composerImpl.t()
    // t() can return null; then no record is stored and nothing else changes.
    if (scope != null) {
        scope.d = Ab.m_2(resultModifier, label, value, changed, 1)
    }
}

/**
 * Emits a column with two InfoRow entries: one whose value is a resource string formatted with a
 * fixed argument, and one showing the device name read from Settings.Global.
 */
fun AppInfoContent(modifier: r_2?, composer: b0.m_2, changed: Int) {
    var currentModifier = modifier
    val composerImpl = composer as q
    composerImpl.f0(11159039)
    // changed or 6 always sets bit 1, so the test depends only on bit 0 of changed: changed = 0
    // gives 6 and 3 = 2 and lets G() decide, while changed = 1 gives 3 and forces the body.
    if (((changed or 6) and 3) == 2 && composerImpl.G()) {
        composerImpl.X()
    } else {
        currentModifier = p0.o_2.b
        // The Context comes from the local AndroidCompositionLocals_androidKt.b; a value of
        // another type throws ClassCastException.
        val context = composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context
        composerImpl.d0(1849434622)
        var deviceNameSlot = composerImpl.R()
        // Settings.Global is queried only while the slot still holds the b0.l_2.a marker; on later
        // passes the value R() returns is used and no new query is made.
        if (deviceNameSlot === b0.l_2.a) {
            // getString returns null when the key is absent; that null is stored in the slot as
            // well and is not the marker, so no second query follows.
            deviceNameSlot = Settings.Global.getString(context.contentResolver, "device_name")
            composerImpl.o0(deviceNameSlot)
        }
        val deviceName = deviceNameSlot as String?
        composerImpl.p(false)
        val paddedModifier = E.c_2.q(currentModifier, 0.0f, 72f, 0.0f, 0.0f, 13)
        val columnPolicy = y_2.a(E.i_2.g(16f), c_2.H, composerImpl, 6)
        val compositeKey = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = p0.a_2.e(composerImpl, paddedModifier)
        val nodeFactory = P0.f_2.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.r0()
        }
        b0.r_2.y(P0.f_2.e, composerImpl, columnPolicy)
        b0.r_2.y(P0.f_2.d, composerImpl, localMap)
        b0.r_2.s(composerImpl, compositeKey, P0.f_2.f)
        b0.r_2.v(composerImpl, P0.f_2.g)
        b0.r_2.y(P0.f_2.c, composerImpl, materialized)
        // Both rows receive a null modifier and changed 0, so each computes all of its own dirty
        // bits.
        InfoRow(
            null,
            u4.b_2.V(2131952818, composerImpl),
            u4.b_2.W(2131952819, arrayOf<Any>("1.7.0.31"), composerImpl),
            composerImpl,
            0,
        )
        val deviceLabel = u4.b_2.V(2131951851, composerImpl)
        // The device name setting is not set on every device.
        InfoRow(null, deviceLabel, deviceName ?: "", composerImpl, 0)
        // Ends the column node after the second row.
        composerImpl.p(true)
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = E.o_2(currentModifier, changed, 2)
    }
}

/**
 * Builds the code entry column. One slot-held text state feeds the field content, the key handler,
 * the focus handler and the submit action. Slots: modifier 0, onCodeEdited 1, onSubmit 2,
 * errorMessage 3.
 */
fun RedeemCodeInput(
    modifier: r_2,
    onCodeEdited: X7.a_2,
    onSubmit: X7.c_2,
    errorMessage: String?,
    composer: b0.m_2,
    changed: Int,
) {
    val composerImpl = composer as q
    composerImpl.f0(97388907)
    // modifier is compared only when the caller left bits 1 to 3 of changed empty; f true gives 4,
    // false gives 2.
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.f(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.h(onCodeEdited)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.h(onSubmit)) 256 else 128)
    }
    // errorMessage fills slot 3 with 2048 or 1024 through f, which completes the four-slot mask.
    val fullDirty = if ((changed and 0xc00) == 0) {
        dirty or (if (composerImpl.f(errorMessage)) 2048 else 1024)
    } else {
        dirty
    }
    // With every comparison false, dirty is 2 | 16 | 128 | 1024 = 1170, which and 0x493 leaves
    // unchanged, so G() decides; any 4, 32, 256 or 2048 bit, or bit 0, breaks the equality.
    if ((fullDirty and 0x493) == 1170 && composerImpl.G()) {
        composerImpl.X()
    } else {
        composerImpl.d0(1849434622)
        var codeSlot = composerImpl.R()
        val empty = b0.l_2.a
        // The text state is created once with an empty string; on later passes the state from R()
        // is used, so its value is not reset.
        if (codeSlot === empty) {
            codeSlot = androidx.compose.runtime.d_2.i("")
            composerImpl.o0(codeSlot)
        }
        // Unchecked cast: the slot must hold the W_2 created just above.
        val codeState = codeSlot as W_2<String>
        composerImpl.p(false)
        // The caller's modifier comes first in the chain, followed by E.e0_2.c and then E.c_2.o
        // with 35f.
        val columnModifier = E.c_2.o(modifier.e(E.e0_2.c), 35f, 0.0f, 2)
        val columnPolicy = y_2.a(E.i_2.e, c_2.I, composerImpl, 54)
        val compositeKey = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = p0.a_2.e(composerImpl, columnModifier)
        val nodeFactory = P0.f_2.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.r0()
        }
        b0.r_2.y(P0.f_2.e, composerImpl, columnPolicy)
        b0.r_2.y(P0.f_2.d, composerImpl, localMap)
        b0.r_2.s(composerImpl, compositeKey, P0.f_2.f)
        b0.r_2.v(composerImpl, P0.f_2.g)
        b0.r_2.y(P0.f_2.c, composerImpl, materialized)
        val columnScope = E.B.a
        y.z_2.c(
            u2.c_2.H(2131231619, composerImpl, 6), null, null, null, 0.0f, null, composerImpl,
            B0.d_2.`$stable` or 0x30, 124,
        )
        // d_2.G is called between the elements with 6f, 20f and 32f, each with flag 54.
        d_2.G(columnScope, 6f, null, composerImpl, 54)
        val title = u4.b_2.V(2131952095, composerImpl)
        val titleStyle = cb.f_2.v(composerImpl).e
        Y.A_2.a(
            title, null, cb.f_2.t(composerImpl).m, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, titleStyle, composerImpl, 0, 0, 131066,
        )
        d_2.G(columnScope, 20f, null, composerImpl, 54)
        val baseModifier = p0.o_2.b
        val fieldModifier = E.e0_2.f(E.e0_2.d(baseModifier, 1.0f), 44f)
        val containerColor = cb.f_2.t(composerImpl).b
        val colorSchemeLocal = Y.e_2.a
        composerImpl.d0(89374938)
        // contentColor is derived from containerColor and the Y.d_2 read from the Y.e_2.a local.
        var contentColor = Y.e_2.a(composerImpl.j(colorSchemeLocal) as Y.d_2, containerColor)
        // 16 is the unspecified color value.
        if (contentColor == 16L) {
            // When the derived color equals 16L, field a_3 of the w0.s_2 read from the Y.g_2.a
            // local is used instead.
            contentColor = (composerImpl.j(Y.g_2.a) as w0.s_2).a_3
        }
        composerImpl.p(false)
        val disabledContainerColor = w0.s_2.h
        // The disabled content color is contentColor passed through w0.s_2.b with 0.38f, so it
        // follows the fallback chosen above.
        val disabledContentColor = w0.s_2.b(contentColor, 0.38f)
        val colorScheme = composerImpl.j(colorSchemeLocal) as Y.d_2
        // The defaults are computed once per color scheme object and written back to its W field;
        // any later pass that finds W non-null reuses them.
        var defaultColors = colorScheme.W
        if (defaultColors == null) {
            val primaryToken = a0.e_2.a
            defaultColors = Y.a_2(
                Y.e_2.b(colorScheme, primaryToken),
                Y.e_2.a(colorScheme, Y.e_2.b(colorScheme, primaryToken)),
                w0.y_2.k(
                    w0.s_2.b(Y.e_2.b(colorScheme, a0.e_2.c), a0.e_2.e),
                    Y.e_2.b(colorScheme, primaryToken),
                ),
                w0.s_2.b(Y.e_2.a(colorScheme, Y.e_2.b(colorScheme, primaryToken)), 0.38f),
            )
            colorScheme.W = defaultColors
        }
        // Each of the four colors falls back to its default only when it equals 16L. A
        // containerColor of 16L takes defaultColors.a, while w0.s_2.h is kept unless it is 16L.
        val buttonColors = Y.a_2(
            if (containerColor == 16L) defaultColors.a else containerColor,
            if (contentColor == 16L) defaultColors.b else contentColor,
            if (disabledContainerColor != 16L) disabledContainerColor else defaultColors.c,
            if (disabledContentColor != 16L) disabledContentColor else defaultColors.d,
        )
        val shape = K.f_2.a(4f)
        composerImpl.d0(1453357817)
        // A border exists whenever errorMessage is non-null, even for an empty string; a null
        // message gives no border.
        val border = if (errorMessage != null) y.z_2.a(cb.f_2.t(composerImpl).a, 1) else null
        composerImpl.p(false)
        // The field content lambda Rb.d_2 captures codeState, the same state that the key, focus
        // and submit handlers use.
        s_2.b(
            fieldModifier, shape, buttonColors, null, border,
            j0.e_2.d(-1962751869, Rb.d_2(codeState, 0), composerImpl), composerImpl, 196614,
        )
        val errorModifier =
            y.z_2.n(E.c_2.q(E.e0_2.d(baseModifier, 1.0f), 0.0f, 12f, 0.0f, 0.0f, 13), false, null, 2)
        // The error text is always emitted; a null message becomes an empty string. Its color is
        // the same field a used for the border.
        val errorText = errorMessage ?: ""
        val errorStyle = cb.f_2.v(composerImpl).g
        Y.A_2.a(
            errorText, errorModifier, cb.f_2.t(composerImpl).a, 0L, null, null, null, 0L, null, l1.k(5), 0L, 0,
            false, 0, 0, null, errorStyle, composerImpl, 48, 0, 130040,
        )
        val sectionSpacing = 32f
        d_2.G(columnScope, sectionSpacing, null, composerImpl, 54)
        composerImpl.d0(-1633490746)
        // True when onCodeEdited's slot holds 32. The key handler is then rebuilt, so Rb.c_2 never
        // keeps an earlier callback.
        val editChanged = (fullDirty and 0x70) == 32
        var keyHandlerSlot = composerImpl.R()
        if (editChanged || keyHandlerSlot === empty) {
            keyHandlerSlot = Rb.c_2(onCodeEdited, codeState, 0)
            composerImpl.o0(keyHandlerSlot)
        }
        val onKey = keyHandlerSlot as X7.c_2
        composerImpl.p(false)
        // Sb.p_2.d receives the handler built from onCodeEdited and codeState.
        Sb.p_2.d(null, onKey, composerImpl, 0)
        d_2.G(columnScope, sectionSpacing, null, composerImpl, 54)
        val buttonModifier = E.e0_2.m(baseModifier, 210f)
        composerImpl.d0(5004770)
        var focusSlot = composerImpl.R()
        // The focus handler depends only on codeState, which lives in this function's own slot, so
        // it is built once and never rebuilt.
        if (focusSlot === empty) {
            focusSlot = i1_2(codeState, 14)
            composerImpl.o0(focusSlot)
        }
        val onFocus = focusSlot as X7.c_2
        composerImpl.p(false)
        val focusedButtonModifier = u0.d_2.i(buttonModifier, onFocus)
        val buttonText = u4.b_2.V(2131951766, composerImpl)
        val buttonStyle = gb.b_2.d
        // Exactly eight characters are required: a value of 8 characters gives true, 7 or 9 give
        // false. The result is the ninth argument of c7.c_2.o.
        val isCodeComplete = codeState.value.length == 8
        composerImpl.d0(-1633490746)
        // Mirrors editChanged for slot 2: an onSubmit reported as changed (256) forces a new
        // Db.g_2 that captures the current onSubmit.
        val submitChanged = (fullDirty and 0x380) == 256
        var submitSlot = composerImpl.R()
        if (submitChanged || submitSlot === empty) {
            submitSlot = Db.g_2(18, onSubmit, codeState)
            composerImpl.o0(submitSlot)
        }
        val onSubmitClick = submitSlot as X7.a_2
        composerImpl.p(false)
        // Flag 24576 (0x6000) fills slot 4, the gb.b_2.d argument, with both bits, the way 6 fills
        // slot 0.
        c7.c_2.o(
            focusedButtonModifier, buttonText, null, null, buttonStyle, null, onSubmitClick, null, isCodeComplete,
            composerImpl, 24576, 172,
        )
        // Closes the column node after the submit control.
        composerImpl.p(true)
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = Bb.d_2(modifier, onCodeEdited, onSubmit, errorMessage, changed)
    }
}

/**
 * Slots follow modifier 0, isLoggedIn 1, onLoginClick 2, not the declaration order. When logged
 * in, RedeemCodeRoute is emitted; otherwise a9.l_2.y receives onLoginClick.
 */
fun RedeemCodeScreen(changed: Int, onLoginClick: X7.a_2, composer: b0.m_2, modifier: r_2?, isLoggedIn: Boolean) {
    var currentModifier = modifier
    val composerImpl = composer as q
    composerImpl.f0(-145635686)
    var dirty = changed or 6
    if ((changed and 0x30) == 0) {
        // g compares the Boolean; a true result sets 32 in slot 1.
        dirty = dirty or (if (composerImpl.g(isLoggedIn)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.h(onLoginClick)) 256 else 128)
    }
    // Skips only when both compared slots carry their lower bit and bit 0 of changed is clear, for
    // example 6 | 16 | 128 = 150, masked to 146.
    if ((dirty and 0x93) == 146 && composerImpl.G()) {
        composerImpl.X()
    } else {
        currentModifier = p0.o_2.b
        // Each branch opens its own d0 group with a distinct key and closes it before leaving.
        if (isLoggedIn) {
            composerImpl.d0(-715588426)
            // Passing null for the view model makes RedeemCodeRoute obtain its own; only
            // modifier's bits (dirty and 0xe) are forwarded.
            RedeemCodeRoute(currentModifier, null, composerImpl, dirty and 0xe)
            composerImpl.p(false)
        } else {
            composerImpl.d0(-715500169)
            // onLoginClick is the second argument here, so its slot 2 bits move to slot 1: 256 shr
            // 3 = 32, which and 0x70 keeps; the modifier bits stay in 0xe.
            a9.l_2.y(currentModifier, onLoginClick, composerImpl, ((dirty shr 3) and 0x70) or (dirty and 0xe))
            composerImpl.p(false)
        }
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = Rb.b_2(currentModifier, isLoggedIn, onLoginClick, changed)
    }
}

/**
 * When the n_2 view model's state f holds an x9.l_2, the success content is shown with an action
 * built from the current Activity. Otherwise the input form is shown, with callbacks bound to the
 * view model and the value of state e as its error message.
 */
fun RedeemCodeRoute(modifier: r_2, viewModel: n_2?, composer: b0.m_2, changed: Int) {
    var currentViewModel = viewModel
    val composerImpl = composer as q
    composerImpl.f0(1619294834)
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.f(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        // viewModel's slot is set to 16 without comparing, so a different view model instance
        // never forces the body by itself.
        dirty = dirty or 0x10
    }
    // Mask 0x13 checks bit 0 plus the low bit of slots 0 and 1; 18 means both carry their lower
    // value, for example 2 for an unchanged modifier plus 16.
    if ((dirty and 0x13) == 18 && composerImpl.G()) {
        composerImpl.X()
    } else {
        composerImpl.Z()
        // With bit 0 of changed set and D() false, X() runs and no view model is created, so
        // currentViewModel stays the argument; the !! below then needs that argument to be
        // non-null.
        if ((changed and 1) != 0 && !composerImpl.D()) {
            composerImpl.X()
        } else {
            composerImpl.e0(1890788296)
            val owner = p2.a_2.a(composerImpl)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val factory = cc.q.A(owner, composerImpl)
            composerImpl.e0(1729797275)
            // Owners that are androidx.lifecycle.l_2 supply their own
            // defaultViewModelCreationExtras; any other owner gets o2.a_2.b.
            val extras = if (owner is androidx.lifecycle.l_2) owner.defaultViewModelCreationExtras else o2.a_2.b
            val created = cb.f_2.B(n_2::class.java, owner, factory, extras, composerImpl)
            // The two p(false) calls close the two e0 groups opened above, in reverse order.
            composerImpl.p(false)
            composerImpl.p(false)
            currentViewModel = created as n_2
        }
        // Clears bits 4 to 6, the viewModel slot, so the flags forwarded to children carry no view
        // model bits.
        val dirtyWithoutViewModel = dirty and 0x70.inv()
        composerImpl.q()
        val redeemViewModel = currentViewModel!!
        val activity = composerImpl.j(e.j_2.a) as Activity
        // State f decides between success and input; the value of state e is what the input form
        // receives as errorMessage.
        val redeemState = d.s_2.G(redeemViewModel.f, composerImpl)
        val codeState = d.s_2.G(redeemViewModel.e, composerImpl)
        val isSuccess = redeemState.value is x9.l_2
        val empty = b0.l_2.a
        if (isSuccess) {
            composerImpl.d0(-659781346)
            val success = redeemState.value as x9.l_2
            // The success payload's field a must be a V9.k; any other type throws
            // ClassCastException.
            val subscription = success.a as V9.k
            composerImpl.d0(5004770)
            val activityChanged = composerImpl.h(activity)
            var finishSlot = composerImpl.R()
            // The finish action is rebuilt whenever h(activity) reports a different Activity, so
            // it never holds an earlier one.
            if (activityChanged || finishSlot === empty) {
                finishSlot = Rb.e_2(activity)
                composerImpl.o0(finishSlot)
            }
            // The slot value must be an e8.g_2 that is also an X7.a_2; it is cast to both.
            val onFinish = finishSlot as e8.g_2
            composerImpl.p(false)
            RedeemSuccessContent(modifier, subscription, onFinish as X7.a_2, composerImpl, dirtyWithoutViewModel and 0xe)
            composerImpl.p(false)
        } else {
            composerImpl.d0(-659562052)
            composerImpl.d0(5004770)
            // Both callbacks are keyed on the view model instance; a new instance rebuilds J0_2
            // and Q3.s_2, so neither keeps the previous one.
            val editChanged = composerImpl.h(redeemViewModel)
            var editSlot = composerImpl.R()
            if (editChanged || editSlot === empty) {
                editSlot = J0_2(redeemViewModel, 9)
                composerImpl.o0(editSlot)
            }
            val onCodeEdited = editSlot as X7.a_2
            composerImpl.p(false)
            composerImpl.d0(5004770)
            val submitChanged = composerImpl.h(redeemViewModel)
            var submitSlot = composerImpl.R()
            if (submitChanged || submitSlot === empty) {
                submitSlot = Q3.s_2(redeemViewModel, 5)
                composerImpl.o0(submitSlot)
            }
            val onSubmit = submitSlot as X7.c_2
            composerImpl.p(false)
            // Only modifier's slot bits are forwarded; RedeemCodeInput computes its other three
            // slots with its own comparisons.
            RedeemCodeInput(
                modifier, onCodeEdited, onSubmit, codeState.value as String?, composerImpl,
                dirtyWithoutViewModel and 0xe,
            )
            composerImpl.p(false)
        }
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = I.y_2(modifier, currentViewModel, changed, 8)
    }
}

/**
 * Emits a column with an image, a title, a summary built from the V9.k subscription's period and
 * field c, and a c7.c_2.o control that receives onDone. Slots: modifier 0, subscription 1, onDone
 * 2.
 */
fun RedeemSuccessContent(modifier: r_2, subscription: V9.k, onDone: X7.a_2, composer: b0.m_2, changed: Int) {
    val composerImpl = composer as q
    composerImpl.f0(-1515295754)
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.f(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.f(subscription)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.h(onDone)) 256 else 128)
    }
    if ((dirty and 0x93) == 146 && composerImpl.G()) {
        composerImpl.X()
    } else {
        val columnModifier = E.c_2.o(modifier.e(E.e0_2.c), 35f, 0.0f, 2)
        val columnPolicy = y_2.a(E.i_2.e, c_2.I, composerImpl, 54)
        val compositeKey = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = p0.a_2.e(composerImpl, columnModifier)
        val nodeFactory = P0.f_2.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.r0()
        }
        b0.r_2.y(P0.f_2.e, composerImpl, columnPolicy)
        b0.r_2.y(P0.f_2.d, composerImpl, localMap)
        b0.r_2.s(composerImpl, compositeKey, P0.f_2.f)
        b0.r_2.v(composerImpl, P0.f_2.g)
        b0.r_2.y(P0.f_2.c, composerImpl, materialized)
        val columnScope = E.B.a
        y.z_2.c(
            u2.c_2.H(2131231613, composerImpl, 6), null, null, null, 0.0f, null, composerImpl,
            B0.d_2.`$stable` or 0x30, 124,
        )
        val spacing = 12f
        d_2.G(columnScope, spacing, null, composerImpl, 54)
        val title = u4.b_2.V(2131952064, composerImpl)
        val titleStyle = cb.f_2.v(composerImpl).e
        Y.A_2.a(
            title, null, cb.f_2.t(composerImpl).m, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, titleStyle, composerImpl, 0, 0, 131066,
        )
        d_2.G(columnScope, spacing, null, composerImpl, 54)
        val period = subscription.d
        // The ordinal of period.d picks one of four resource strings, each formatted with
        // period.c. Ordinal 4 yields an empty string, and any other ordinal throws the exception
        // built by a2.a_2.g. For example, ordinal 1 with c = 3 formats 3 into 2131952456.
        val ordinal = period.d.ordinal
        val count = period.c
        val periodText: String
        when (ordinal) {
            0 -> {
                composerImpl.d0(1746800428)
                periodText = u4.b_2.W(2131952454, arrayOf<Any>(count), composerImpl)
                composerImpl.p(false)
            }
            1 -> {
                composerImpl.d0(1746805517)
                periodText = u4.b_2.W(2131952456, arrayOf<Any>(count), composerImpl)
                composerImpl.p(false)
            }
            2 -> {
                composerImpl.d0(1746802958)
                periodText = u4.b_2.W(2131952455, arrayOf<Any>(count), composerImpl)
                composerImpl.p(false)
            }
            3 -> {
                composerImpl.d0(1746808045)
                periodText = u4.b_2.W(2131952457, arrayOf<Any>(count), composerImpl)
                composerImpl.p(false)
            }
            4 -> {
                composerImpl.d0(-1683445566)
                composerImpl.p(false)
                periodText = ""
            }
            else -> throw a2.a_2.g(1746799127, composerImpl, false)
        }
        // The summary formats periodText followed by subscription.c, so for ordinal 4 the first
        // argument is an empty string.
        val summary = u4.b_2.W(2131952852, arrayOf<Any>(periodText, subscription.c), composerImpl)
        val summaryStyle = cb.f_2.v(composerImpl).g
        Y.A_2.a(
            summary, null, cb.f_2.t(composerImpl).n, 0L, null, null, null, 0L, null, l1.k(3), 0L, 0, false, 0, 0,
            null, summaryStyle, composerImpl, 0, 0, 130042,
        )
        d_2.G(columnScope, 32f, null, composerImpl, 54)
        // onDone is the seventh argument, so its slot 2 bits move to slot 6: 256 shl 12 = 1048576,
        // which and 0x380000 keeps. 0x6006 fills slots 0 and 4 without comparing.
        c7.c_2.o(
            E.e0_2.m(p0.o_2.b, 210f), u4.b_2.V(2131951886, composerImpl), null, null, gb.b_2.d, null, onDone,
            null, false, composerImpl, ((dirty shl 12) and 0x380000) or 0x6006, 428,
        )
        composerImpl.p(true)
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = Gb.e_2(modifier, subscription, onDone, changed, 6)
    }
}

/**
 * Hands cb.c_2.y a lambda that captures modifier, padding and content. Bit 2 of defaults means
 * contentPadding was omitted and ab.c_2.b is used instead.
 */
fun ScreenContainer(
    modifier: r_2?,
    contentPadding: E.U_2?,
    content: j0.d_2,
    composer: b0.m_2,
    changed: Int,
    defaults: Int,
) {
    var currentModifier = modifier
    var currentPadding = contentPadding
    val composerImpl = composer as q
    composerImpl.f0(1904933849)
    var dirty = changed or 6
    val paddingDefault = defaults and 2
    if (paddingDefault != 0) {
        // For an omitted padding, slot 1 is filled with 0x30 from changed or 0x36, since the
        // argument will be replaced anyway.
        dirty = changed or 0x36
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.f(contentPadding)) 32 else 16)
    }
    val fullDirty = if ((changed and 0x180) == 0) {
        dirty or (if (composerImpl.h(content)) 256 else 128)
    } else {
        dirty
    }
    if ((fullDirty and 0x93) == 146 && composerImpl.G()) {
        composerImpl.X()
    } else {
        currentModifier = p0.o_2.b
        if (paddingDefault != 0) {
            // The replacement happens only on a body run; a skip keeps the argument, which scope.d
            // records together with defaults.
            currentPadding = ab.c_2.b
        }
        cb.c_2.y(
            false,
            j0.e_2.d(245272677, ab.y_2(currentModifier, 0, currentPadding, content), composerImpl),
            composerImpl,
            48,
        )
    }
    // The record receives the values actually used, which after a body run are p0.o_2.b and, when
    // defaulted, the substituted padding.
    val finalModifier = currentModifier
    val finalPadding = currentPadding
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = Eb.g_2(finalModifier, finalPadding, content, changed, defaults, 3)
    }
}

/**
 * Emits a row with an icon and a text field; the row background follows a slot-held focus flag.
 * Slots: modifier 0, query 1, onQueryChange 2, placeholder 3.
 */
fun SearchTextField(
    modifier: r_2,
    query: String,
    onQueryChange: X7.c_2,
    placeholder: String?,
    composer: b0.m_2,
    changed: Int,
) {
    val composerImpl = composer as q
    composerImpl.f0(644854489)
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.f(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.f(query)) 32 else 16)
    }
    val fullDirty = (
        if ((changed and 0x180) == 0) {
            dirty or (if (composerImpl.h(onQueryChange)) 256 else 128)
        } else {
            dirty
        }
        ) or 0xc00
    val resultPlaceholder: String?
    if ((fullDirty and 0x493) == 1170 && composerImpl.G()) {
        composerImpl.X()
        resultPlaceholder = placeholder
    } else {
        val empty = b0.l_2.a
        composerImpl.d0(1849434622)
        var focusSlot = composerImpl.R()
        // The focus flag starts false and is created once; the focus change handler below is built
        // from the same state.
        if (focusSlot === empty) {
            focusSlot = androidx.compose.runtime.d_2.i(false)
            composerImpl.o0(focusSlot)
        }
        val focusedState = focusSlot as W_2<Boolean>
        composerImpl.p(false)
        val backgroundColor: Long
        // A focused row uses colors.h and an unfocused row colors.b, read from the cb.a_2.a local;
        // each branch has its own d0 key, with the local read nested in a -349599260 group.
        if (focusedState.value) {
            composerImpl.d0(1229883047)
            composerImpl.d0(-349599260)
            val colors = composerImpl.j(cb.a_2.a) as cb.e_2
            composerImpl.p(false)
            backgroundColor = colors.h
            composerImpl.p(false)
        } else {
            composerImpl.d0(1229884742)
            composerImpl.d0(-349599260)
            val colors = composerImpl.j(cb.a_2.a) as cb.e_2
            composerImpl.p(false)
            backgroundColor = colors.b
            composerImpl.p(false)
        }
        val paddedModifier = E.c_2.q(E.e0_2.d(modifier, 1.0f), 72f, 0.0f, 0.0f, 0.0f, 14)
        // 36f is used both for E.e0_2.f on the row and for E.e0_2.i on the icon, so the two change
        // together.
        val fieldHeight = 36f
        val sizedModifier = E.e0_2.f(paddedModifier, fieldHeight)
        // 8f is the value given to K.f_2.a for the background and the first padding value of the
        // text field.
        val innerSpacing = 8f
        val rowModifier =
            y.z_2.n(y.z_2.f(sizedModifier, backgroundColor, K.f_2.a(innerSpacing)), false, null, 2)
        val verticalAlignment = c_2.C
        val rowPolicy = Z_2.a(E.i_2.a, verticalAlignment, composerImpl, 48)
        val compositeKey = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = p0.a_2.e(composerImpl, rowModifier)
        val nodeFactory = P0.f_2.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.r0()
        }
        b0.r_2.y(P0.f_2.e, composerImpl, rowPolicy)
        b0.r_2.y(P0.f_2.d, composerImpl, localMap)
        b0.r_2.s(composerImpl, compositeKey, P0.f_2.f)
        b0.r_2.v(composerImpl, P0.f_2.g)
        b0.r_2.y(P0.f_2.c, composerImpl, materialized)
        val searchIcon = u2.c_2.H(2131231547, composerImpl, 6)
        val iconModifier = E.c_2.q(E.e0_2.i(p0.o_2.b, fieldHeight), 16f, 0.0f, 0.0f, 0.0f, 14)
        composerImpl.d0(-349599260)
        val colorsLocal = cb.a_2.a
        val iconColors = composerImpl.j(colorsLocal) as cb.e_2
        composerImpl.p(false)
        // The icon receives colors.h in every focus state.
        Y.l_2.a(searchIcon, null, iconModifier, iconColors.h, composerImpl, B0.d_2.`$stable` or 0x1b0, 0)
        if (!(1.0f > 0.0f)) {
            F.a_2.a("invalid weight; must be greater than zero")
        }
        val weightModifier = M_2(d.s_2.z(1.0f, Float.MAX_VALUE), true)
        composerImpl.d0(5004770)
        var focusChangeSlot = composerImpl.R()
        if (focusChangeSlot === empty) {
            // i1_2 is built with focusedState and 1 only when the slot holds the marker, and
            // u0.d_2.v attaches it to the weighted modifier.
            focusChangeSlot = i1_2(focusedState, 1)
            composerImpl.o0(focusChangeSlot)
        }
        val onFocusChanged = focusChangeSlot as X7.c_2
        composerImpl.p(false)
        val textModifier = E.c_2.q(u0.d_2.v(weightModifier, onFocusChanged), innerSpacing, 0.0f, 0.0f, 0.0f, 14)
        composerImpl.d0(-2144489828)
        val typography = composerImpl.j(cb.d_2.a) as cb.g_2
        composerImpl.p(false)
        val baseStyle = typography.e
        composerImpl.d0(-349599260)
        val textColors = composerImpl.j(colorsLocal) as cb.e_2
        composerImpl.p(false)
        // The text style is typography.e with textColors.m applied.
        val textStyle = U_2.a(baseStyle, textColors.m, 0L, null, null, 0L, 5, 0L, null, null, 16744446)
        // The decoration lambda Bb.e_2 captures query together with an empty string, under key
        // 642163962.
        val decoration = j0.e_2.d(642163962, Bb.e_2(query, "", 0), composerImpl)
        // shifted moves query from slot 1 to slot 0 (and 0xe) and onQueryChange from slot 2 to
        // slot 1 (and 0x70), matching their positions in L.l_2.a. For fullDirty 32 | 128, shifted
        // is 20, giving 4 and 16.
        val shifted = fullDirty shr 3
        L.l_2.a(
            query, onQueryChange, textModifier, false, false, textStyle, null, null, true, 0, 0, null, null, null,
            null, decoration, composerImpl, (shifted and 0xe) or 0x6000c00 or (shifted and 0x70), 196608,
        )
        composerImpl.p(true)
        // After a body run the record in scope.d gets an empty placeholder; after a skip it keeps
        // the caller's value.
        resultPlaceholder = ""
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = Bb.d_2(modifier, query, onQueryChange, resultPlaceholder, changed, 0)
    }
}

/**
 * Emits a clickable box with one line of text; its background and text colors switch on a
 * slot-held focus flag. Slots: text 0, onClick 1, modifier 2, not the declaration order.
 */
fun FocusableTextButton(changed: Int, onClick: X7.a_2, composer: b0.m_2, text: String, modifier: r_2) {
    val composerImpl = composer as q
    composerImpl.f0(1512980932)
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.f(text)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.h(onClick)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.f(modifier)) 256 else 128)
    }
    if ((dirty and 0x93) == 146 && composerImpl.G()) {
        composerImpl.X()
    } else {
        composerImpl.d0(1849434622)
        var focusSlot = composerImpl.R()
        val empty = b0.l_2.a
        if (focusSlot === empty) {
            focusSlot = androidx.compose.runtime.d_2.i(false)
            composerImpl.o0(focusSlot)
        }
        val focusedState = focusSlot as W_2<Boolean>
        composerImpl.p(false)
        // Height 24f is applied to the caller's modifier before the background, focus and click
        // modifiers are chained on.
        val sizedModifier = E.e0_2.f(modifier, 24f)
        val backgroundColor: Long
        if (focusedState.value) {
            composerImpl.d0(-2019226702)
            composerImpl.d0(-349599260)
            val colors = composerImpl.j(cb.a_2.a) as cb.e_2
            composerImpl.p(false)
            backgroundColor = colors.h
            composerImpl.p(false)
        } else {
            composerImpl.d0(-2019224207)
            composerImpl.d0(-349599260)
            val colors = composerImpl.j(cb.a_2.a) as cb.e_2
            composerImpl.p(false)
            backgroundColor = colors.b
            composerImpl.p(false)
        }
        // The background is colors.h when focused and colors.b otherwise, with shape K.f_2.a(4f).
        val backgroundModifier = y.z_2.f(sizedModifier, backgroundColor, K.f_2.a(4f))
        composerImpl.d0(5004770)
        var focusChangeSlot = composerImpl.R()
        if (focusChangeSlot === empty) {
            // The handler built from focusedState with 5 is created once, like the flag itself.
            focusChangeSlot = i1_2(focusedState, 5)
            composerImpl.o0(focusChangeSlot)
        }
        val onFocusChanged = focusChangeSlot as X7.c_2
        composerImpl.p(false)
        val focusModifier = u0.d_2.v(backgroundModifier, onFocusChanged)
        composerImpl.d0(1849434622)
        var interactionSlot = composerImpl.R()
        if (interactionSlot === empty) {
            // One C.i_2 is kept in this slot and passed to y.z_2.i together with the click action.
            interactionSlot = C.i_2()
            composerImpl.o0(interactionSlot)
        }
        val interactionSource = interactionSlot as C.i_2
        composerImpl.p(false)
        composerImpl.d0(5004770)
        // The click action is rebuilt only when onClick's slot holds 32, so Eb.a_2 always wraps
        // the current onClick.
        val clickChanged = (dirty and 0x70) == 32
        var clickSlot = composerImpl.R()
        if (clickChanged || clickSlot === empty) {
            clickSlot = Eb.a_2(2, onClick)
            composerImpl.o0(clickSlot)
        }
        val onClickAction = clickSlot as X7.a_2
        composerImpl.p(false)
        val clickableModifier = y.z_2.i(focusModifier, interactionSource, onClickAction)
        // The box policy is built from c_2.g and false; the node sequence after it is the same one
        // used by the rows and columns above.
        val boxPolicy = E.q.d(c_2.g, false)
        val compositeKey = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = p0.a_2.e(composerImpl, clickableModifier)
        val nodeFactory = P0.f_2.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.r0()
        }
        b0.r_2.y(P0.f_2.e, composerImpl, boxPolicy)
        b0.r_2.y(P0.f_2.d, composerImpl, localMap)
        b0.r_2.s(composerImpl, compositeKey, P0.f_2.f)
        b0.r_2.v(composerImpl, P0.f_2.g)
        b0.r_2.y(P0.f_2.c, composerImpl, materialized)
        composerImpl.d0(-2144489828)
        val typography = composerImpl.j(cb.d_2.a) as cb.g_2
        composerImpl.p(false)
        val textStyle = typography.f
        val textColor: Long
        // The text color follows the same flag: colors.r when focused, colors.m otherwise.
        if (focusedState.value) {
            composerImpl.d0(928051209)
            composerImpl.d0(-349599260)
            val colors = composerImpl.j(cb.a_2.a) as cb.e_2
            composerImpl.p(false)
            textColor = colors.r
            composerImpl.p(false)
        } else {
            composerImpl.d0(928053353)
            composerImpl.d0(-349599260)
            val colors = composerImpl.j(cb.a_2.a) as cb.e_2
            composerImpl.p(false)
            textColor = colors.m
            composerImpl.p(false)
        }
        // (dirty and 0xe) forwards text's slot 0 unchanged, since text is also the first argument
        // here; 0x30 fills slot 1 for the fixed modifier.
        Y.A_2.a(
            text, E.c_2.o(p0.o_2.b, 16f, 0.0f, 2), textColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1,
            0, null, textStyle, composerImpl, (dirty and 0xe) or 0x30, 24960, 110584,
        )
        composerImpl.p(true)
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = Ab.d_2(text, onClick, modifier, changed, 2)
    }
}

/**
 * Emits a column with a title, followed by c7.c_2.i content that captures the items, their
 * J7.n_2.U value, the focus requester and every callback. When focusKey is non-null, b0.r_2.g
 * receives Db.h_2 with focusKey as key.
 */
fun SearchResults(
    modifier: r_2?,
    searchItems: j8.b_2,
    onItemClick: X7.c_2,
    onBackClick: X7.a_2,
    focusKey: String?,
    onLoadMoreRequested: X7.a_2,
    composer: b0.m_2,
    changed: Int,
) {
    val composerImpl = composer as q
    composerImpl.f0(-1314990872)
    // Slots: modifier 0 (filled with 6), searchItems 1, onItemClick 2, onBackClick 3, focusKey 4,
    // onLoadMoreRequested 5.
    var dirty = changed or 6
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.f(searchItems)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.h(onItemClick)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.h(onBackClick)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.f(focusKey)) 16384 else 8192)
    }
    val fullDirty = if ((0x30000 and changed) == 0) {
        dirty or (if (composerImpl.h(onLoadMoreRequested)) 131072 else 65536)
    } else {
        dirty
    }
    // With all five compared slots reporting no change, dirty is 6 + 16 + 128 + 1024 + 8192 +
    // 65536 = 74902, and masking with 0x12493 gives 74898, the value the skip test looks for.
    val resultModifier: r_2?
    if ((fullDirty and 0x12493) == 74898 && composerImpl.G()) {
        composerImpl.X()
        resultModifier = modifier
    } else {
        val baseModifier = p0.o_2.b
        val empty = b0.l_2.a
        composerImpl.d0(1849434622)
        val focusSlot = composerImpl.R()
        // The focus requester is the slot value, or the result of X3.a_2.o when the slot still
        // holds the marker.
        val focusRequester = (if (focusSlot === empty) X3.a_2.o(composerImpl) else focusSlot) as u0.y_2
        composerImpl.p(false)
        composerImpl.d0(-985831947)
        // The surrounding d0 group is opened and closed whether or not focusKey is null; the
        // effect itself is set up only for a non-null key.
        if (focusKey != null) {
            composerImpl.d0(5004770)
            var effectSlot = composerImpl.R()
            if (effectSlot === empty) {
                // Db.h_2 captures the focus requester and is built once, so later focusKey values
                // reuse the same lambda.
                effectSlot = Db.h_2(focusRequester, null)
                composerImpl.o0(effectSlot)
            }
            val requestFocus = effectSlot as X7.e_2
            composerImpl.p(false)
            b0.r_2.g(requestFocus, composerImpl, focusKey)
        }
        composerImpl.p(false)
        val lastIndex = J7.n_2.U(searchItems)
        val columnModifier =
            y.z_2.l(d0.i_2.r(E.e0_2.d(baseModifier, 1.0f), E.c_2.c(0.0f, 0.0f, 0.0f, 145f, 7)))
        val columnPolicy = y_2.a(E.i_2.c, c_2.H, composerImpl, 0)
        val compositeKey = composerImpl.T.hashCode()
        val localMap = composerImpl.l()
        val materialized = p0.a_2.e(composerImpl, columnModifier)
        val nodeFactory = P0.f_2.b
        composerImpl.h0()
        if (composerImpl.S) {
            composerImpl.k(nodeFactory)
        } else {
            composerImpl.r0()
        }
        b0.r_2.y(P0.f_2.e, composerImpl, columnPolicy)
        b0.r_2.y(P0.f_2.d, composerImpl, localMap)
        b0.r_2.s(composerImpl, compositeKey, P0.f_2.f)
        b0.r_2.v(composerImpl, P0.f_2.g)
        b0.r_2.y(P0.f_2.c, composerImpl, materialized)
        val title = u4.b_2.V(2131952320, composerImpl)
        composerImpl.d0(-2144489828)
        val typography = composerImpl.j(cb.d_2.a) as cb.g_2
        composerImpl.p(false)
        val titleStyle = typography.c
        composerImpl.d0(-349599260)
        val colors = composerImpl.j(cb.a_2.a) as cb.e_2
        composerImpl.p(false)
        val titleColor = colors.n
        // The title comes from resource 2131952320, styled with typography.c and colors.n, with
        // 72f and 8f as padding values.
        s4.i0_2.b(
            title, E.c_2.q(baseModifier, 72f, 0.0f, 0.0f, 8f, 6), titleColor, 0L, null, null, null, 0L, null, null,
            0L, 0, false, 0, 0, null, titleStyle, composerImpl, 48, 0, 65528,
        )
        // The content lambda is keyed -1776373147 and captures p0.o_2.b, not the modifier
        // argument.
        c7.c_2.i(
            0.08f,
            0.0f,
            j0.e_2.d(
                -1776373147,
                Db.p_2(focusRequester, searchItems, lastIndex, onLoadMoreRequested, baseModifier, onBackClick, onItemClick),
                composerImpl,
            ),
            composerImpl,
            390,
            2,
        )
        composerImpl.p(true)
        resultModifier = baseModifier
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = Db.b_2(resultModifier, searchItems, onItemClick, onBackClick, focusKey, onLoadMoreRequested, changed)
    }
}

/**
 * Passes navController, Jb.z_2, the modifier, four transition callbacks created once and a graph
 * builder from Jb.f_2 to u2.c_2.h. Slots run from modifier 0 to onItemSelected 7.
 */
fun SettingsNavHost(
    modifier: r_2,
    navController: C_2,
    title: String,
    subtitle: String,
    isLoggedIn: Boolean,
    onLoginClick: X7.a_2,
    onLogoutClick: X7.a_2,
    onItemSelected: X7.c_2,
    composer: b0.m_2,
    changed: Int,
) {
    val composerImpl = composer as q
    composerImpl.f0(1509214414)
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.f(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.h(navController)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.f(title)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.f(subtitle)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composerImpl.g(isLoggedIn)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.h(onLoginClick)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.h(onLogoutClick)) 1048576 else 524288)
    }
    if ((0xc00000 and changed) == 0) {
        dirty = dirty or (if (composerImpl.h(onItemSelected)) 8388608 else 4194304)
    }
    // 4793490 is 0x492492: the lower bit of each of the eight slots, with bit 0 clear.
    if ((dirty and 0x492493) == 4793490 && composerImpl.G()) {
        composerImpl.X()
    } else {
        composerImpl.Z()
        // No other work depends on this check, so the body continues the same way whether or not
        // X() ran.
        if ((changed and 1) != 0 && !composerImpl.D()) {
            composerImpl.X()
        }
        composerImpl.q()
        // Jb.z_2 is also the first entry of the item list in SettingsScreen.
        val startDestination = Jb.z_2
        composerImpl.d0(1849434622)
        var enterSlot = composerImpl.R()
        val empty = b0.l_2.a
        if (enterSlot === empty) {
            // Ib.f_2 with 6, 7, 8 and 9 gives the enter, exit, pop-enter and pop-exit callbacks,
            // each built once; the later slots are read through a2.a_2.i with the same 1849434622
            // key.
            enterSlot = Ib.f_2(6)
            composerImpl.o0(enterSlot)
        }
        val enterTransition = enterSlot as X7.c_2
        var exitSlot = a2.a_2.i(1849434622, composerImpl, false)
        if (exitSlot === empty) {
            exitSlot = Ib.f_2(7)
            composerImpl.o0(exitSlot)
        }
        val exitTransition = exitSlot as X7.c_2
        var popEnterSlot = a2.a_2.i(1849434622, composerImpl, false)
        if (popEnterSlot === empty) {
            popEnterSlot = Ib.f_2(8)
            composerImpl.o0(popEnterSlot)
        }
        val popEnterTransition = popEnterSlot as X7.c_2
        var popExitSlot = a2.a_2.i(1849434622, composerImpl, false)
        if (popExitSlot === empty) {
            popExitSlot = Ib.f_2(9)
            composerImpl.o0(popExitSlot)
        }
        val popExitTransition = popExitSlot as X7.c_2
        composerImpl.p(false)
        composerImpl.d0(-1224400529)
        // Each term tests one slot for its changed value: onLoginClick, isLoggedIn, onLogoutClick,
        // onItemSelected, title and subtitle. navController and modifier are not among them, so a
        // new controller alone keeps the old builder.
        val graphChanged = ((0x70000 and dirty) == 131072) or ((0xe000 and dirty) == 16384) or
            ((0x380000 and dirty) == 1048576) or ((0x1c00000 and dirty) == 8388608) or
            ((dirty and 0x380) == 256) or ((dirty and 0x1c00) == 2048)
        var graphSlot = composerImpl.R()
        if (graphChanged || graphSlot === empty) {
            graphSlot = Jb.f_2(isLoggedIn, onLoginClick, onLogoutClick, onItemSelected, title, subtitle)
            composerImpl.o0(graphSlot)
        }
        val graphBuilder = graphSlot as X7.c_2
        composerImpl.p(false)
        // navController moves from slot 1 to 0 (dirty shr 3 and 0xe), and modifier from slot 0 to
        // 2 (dirty shl 6 and 0x380), so a changed modifier's 4 becomes 256; 0x36d80000 fills
        // higher slots without comparing.
        u2.c_2.h(
            navController, startDestination, modifier, null, null, null, enterTransition, exitTransition,
            popEnterTransition, popExitTransition, null, graphBuilder, composerImpl,
            ((dirty shl 6) and 0x380) or (((dirty shr 3) and 0xe) or 0x36d80000), 0, 1080,
        )
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = Jb.g_2(
            modifier, navController, title, subtitle, isLoggedIn, onLoginClick, onLogoutClick, onItemSelected, changed,
        )
    }
}

/**
 * Obtains a G_2 view model and fills omitted callbacks with slot-held defaults. It ties an effect
 * to the view model's destination, groups nine Jb.B items by category and hands everything to
 * r9.i_2.b together with a back action.
 */
fun SettingsScreen(
    modifier: r_2?,
    viewModel: G_2?,
    onLoginClick: X7.a_2,
    onLogoutClick: X7.a_2,
    onBack: X7.a_2,
    onItemSelected: X7.c_2,
    composer: b0.m_2,
    changed: Int,
    defaults: Int,
) {
    val composerImpl = composer as q
    composerImpl.f0(-1936021992)
    var dirty = changed or 6
    if ((changed and 0x30) == 0) {
        // viewModel's slot gets 16 without comparing; changed or 0x16 still includes the 6 for
        // modifier.
        dirty = changed or 0x16
    }
    // Bits 4, 8, 0x10 and 0x20 of defaults mark an omitted onLoginClick, onLogoutClick, onBack and
    // onItemSelected. An omitted parameter's slot is filled completely instead of compared, and
    // its value is replaced in the body.
    val loginDefault = defaults and 4
    var currentOnLoginClick: X7.a_2
    if (loginDefault != 0) {
        dirty = dirty or 0x180
        currentOnLoginClick = onLoginClick
    } else if ((changed and 0x180) == 0) {
        currentOnLoginClick = onLoginClick
        dirty = dirty or (if (composerImpl.h(onLoginClick)) 256 else 128)
    } else {
        currentOnLoginClick = onLoginClick
    }
    val logoutDefault = defaults and 8
    var currentOnLogoutClick: X7.a_2
    if (logoutDefault != 0) {
        dirty = dirty or 0xc00
        currentOnLogoutClick = onLogoutClick
    } else if ((changed and 0xc00) == 0) {
        currentOnLogoutClick = onLogoutClick
        dirty = dirty or (if (composerImpl.h(onLogoutClick)) 2048 else 1024)
    } else {
        currentOnLogoutClick = onLogoutClick
    }
    val backDefault = defaults and 0x10
    var currentOnBack: X7.a_2
    if (backDefault != 0) {
        dirty = dirty or 0x6000
        currentOnBack = onBack
    } else if ((changed and 0x6000) == 0) {
        currentOnBack = onBack
        dirty = dirty or (if (composerImpl.h(onBack)) 16384 else 8192)
    } else {
        currentOnBack = onBack
    }
    val itemDefault = defaults and 0x20
    var currentOnItemSelected: X7.c_2
    if (itemDefault != 0) {
        dirty = dirty or 0x30000
        currentOnItemSelected = onItemSelected
    } else {
        currentOnItemSelected = onItemSelected
        if ((changed and 0x30000) == 0) {
            dirty = dirty or (if (composerImpl.h(onItemSelected)) 131072 else 65536)
        }
    }
    val currentViewModel: G_2?
    val currentModifier: r_2?
    if ((dirty and 0x12493) == 74898 && composerImpl.G()) {
        composerImpl.X()
        currentViewModel = viewModel
        currentModifier = modifier
    } else {
        composerImpl.Z()
        val empty = b0.l_2.a
        val dirtyWithoutViewModel: Int
        // With bit 0 of changed set and D() false, every argument, omitted callbacks included, is
        // used as passed; the replacements below run only in the other branch.
        if ((changed and 1) != 0 && !composerImpl.D()) {
            composerImpl.X()
            currentViewModel = viewModel
            dirtyWithoutViewModel = dirty and 0x70.inv()
            currentModifier = modifier
        } else {
            currentModifier = p0.o_2.b
            composerImpl.e0(1890788296)
            val owner = p2.a_2.a(composerImpl)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val factory = cc.q.A(owner, composerImpl)
            composerImpl.e0(1729797275)
            val extras = if (owner is androidx.lifecycle.l_2) owner.defaultViewModelCreationExtras else o2.a_2.b
            val created = cb.f_2.B(G_2::class.java, owner, factory, extras, composerImpl)
            composerImpl.p(false)
            composerImpl.p(false)
            currentViewModel = created as G_2
            dirtyWithoutViewModel = dirty and 0x70.inv()
            if (loginDefault != 0) {
                composerImpl.d0(1849434622)
                var slot = composerImpl.R()
                if (slot === empty) {
                    // An omitted onLoginClick, onLogoutClick or onBack each gets H_2(11) in its
                    // own slot; an omitted onItemSelected gets Ib.f_2(5).
                    slot = H_2(11)
                    composerImpl.o0(slot)
                }
                currentOnLoginClick = slot as X7.a_2
                composerImpl.p(false)
            }
            if (logoutDefault != 0) {
                composerImpl.d0(1849434622)
                var slot = composerImpl.R()
                if (slot === empty) {
                    slot = H_2(11)
                    composerImpl.o0(slot)
                }
                currentOnLogoutClick = slot as X7.a_2
                composerImpl.p(false)
            }
            if (backDefault != 0) {
                composerImpl.d0(1849434622)
                var slot = composerImpl.R()
                if (slot === empty) {
                    slot = H_2(11)
                    composerImpl.o0(slot)
                }
                currentOnBack = slot as X7.a_2
                composerImpl.p(false)
            }
            if (itemDefault != 0) {
                composerImpl.d0(1849434622)
                var slot = composerImpl.R()
                if (slot === empty) {
                    slot = Ib.f_2(5)
                    composerImpl.o0(slot)
                }
                currentOnItemSelected = slot as X7.c_2
                composerImpl.p(false)
            }
        }
        composerImpl.q()
        val settingsViewModel = currentViewModel!!
        // pb.d_2.J receives an empty N_2 array; its result goes to the navigation effect and the
        // content.
        val navController = pb.d_2.J(arrayOf<N_2<*>>(), composerImpl)
        val destinationState = d.s_2.G(settingsViewModel.d, composerImpl)
        val secondState = d.s_2.G(settingsViewModel.e, composerImpl)
        val currentDestination = destinationState.value as Jb.B
        composerImpl.d0(-1633490746)
        // Kotlin's or on Booleans evaluates both sides, so h(navController) and
        // f(destinationState) both run on every pass.
        val navigateChanged = composerImpl.h(navController) or composerImpl.f(destinationState)
        var navigateSlot = composerImpl.R()
        if (navigateChanged || navigateSlot === empty) {
            navigateSlot = Jb.n_2(navController, destinationState, null)
            composerImpl.o0(navigateSlot)
        }
        val navigateEffect = navigateSlot as X7.e_2
        composerImpl.p(false)
        // currentDestination is the key given to b0.r_2.g, tying the Jb.n_2 effect to the
        // destination value from state d.
        b0.r_2.g(navigateEffect, composerImpl, currentDestination)
        composerImpl.d0(1849434622)
        var itemsSlot = composerImpl.R()
        if (itemsSlot === empty) {
            // The nine Jb.B values are listed once; their order fixes the order inside each
            // category list below.
            itemsSlot = J7.n_2.V(
                arrayOf<Jb.B>(
                    Jb.z_2, Jb.A_2, u_2, Jb.w_2, Jb.y_2, x_2, Jb.v_2, Jb.s_2, Jb.t_2,
                ),
            )
            composerImpl.o0(itemsSlot)
        }
        val items = itemsSlot as List<*>
        composerImpl.p(false)
        composerImpl.d0(5004770)
        // Each category list is rebuilt only when f(items) reports a change or its slot holds the
        // marker; items itself comes from a slot.
        val accountChanged = composerImpl.f(items)
        var accountSlot = composerImpl.R()
        if (accountChanged || accountSlot === empty) {
            val filtered = ArrayList<Any?>()
            accountSlot = filtered
            for (item in items) {
                // Items whose b is ACCOUNT, in list order; an item whose category is none of the
                // three filtered here appears in no list.
                if ((item as Jb.B).b == Jb.c_2.ACCOUNT) {
                    filtered.add(item)
                }
            }
            composerImpl.o0(accountSlot)
        }
        val accountItems = accountSlot as List<*>
        composerImpl.p(false)
        composerImpl.d0(5004770)
        val appInfoChanged = composerImpl.f(items)
        var appInfoSlot = composerImpl.R()
        if (appInfoChanged || appInfoSlot === empty) {
            val filtered = ArrayList<Any?>()
            appInfoSlot = filtered
            for (item in items) {
                if ((item as Jb.B).b == Jb.c_2.APP_INFO) {
                    filtered.add(item)
                }
            }
            composerImpl.o0(appInfoSlot)
        }
        val appInfoItems = appInfoSlot as List<*>
        composerImpl.p(false)
        composerImpl.d0(5004770)
        val privacyChanged = composerImpl.f(items)
        var privacySlot = composerImpl.R()
        if (privacyChanged || privacySlot === empty) {
            val filtered = ArrayList<Any?>()
            privacySlot = filtered
            for (item in items) {
                if ((item as Jb.B).b == Jb.c_2.PRIVACY) {
                    filtered.add(item)
                }
            }
            composerImpl.o0(privacySlot)
        }
        val privacyItems = privacySlot as List<*>
        val focusSlot = a2.a_2.i(1849434622, composerImpl, false)
        val focusRequester = (if (focusSlot === empty) X3.a_2.o(composerImpl) else focusSlot) as u0.y_2
        composerImpl.p(false)
        composerImpl.d0(-1746271574)
        // The back action depends on the view model and on onBack's slot (16384 is its changed
        // value); either change rebuilds A.k with the current pair and focusRequester.
        val backChanged = composerImpl.h(settingsViewModel) or ((dirtyWithoutViewModel and 0xe000) == 16384)
        var backSlot = composerImpl.R()
        if (backChanged || backSlot === empty) {
            backSlot = A.k(settingsViewModel, 5, currentOnBack, focusRequester)
            composerImpl.o0(backSlot)
        }
        val onBackPressed = backSlot as X7.a_2
        composerImpl.p(false)
        // r9.i_2.b receives the back action and a content lambda that captures the three lists,
        // the controller, the callbacks in use and state e.
        r9.i_2.b(
            onBackPressed,
            null,
            j0.e_2.d(
                1363930551,
                Jb.p_2(
                    currentModifier, focusRequester, settingsViewModel, currentOnBack, accountItems, appInfoItems,
                    privacyItems, navController, currentOnLoginClick, currentOnLogoutClick, currentOnItemSelected,
                    secondState,
                ),
                composerImpl,
            ),
            composerImpl,
            384,
        )
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = Jb.e_2(
            currentModifier, currentViewModel, currentOnLoginClick, currentOnLogoutClick, currentOnBack,
            currentOnItemSelected, changed, defaults, 0,
        )
    }
}

/**
 * Passes source to u2.c_2.q with p0.o_2.b padded by 72f and two true flags. Slots: modifier 0,
 * source 1, despite the declaration order.
 */
fun SettingsDocument(changed: Int, composer: b0.m_2, source: String, modifier: r_2?) {
    var currentModifier = modifier
    val composerImpl = composer as q
    composerImpl.f0(171089219)
    var dirty = changed or 6
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.f(source)) 32 else 16)
    }
    if ((dirty and 0x13) == 18 && composerImpl.G()) {
        composerImpl.X()
    } else {
        currentModifier = p0.o_2.b
        // source keeps slot 1 in the callee, so (dirty and 0x70) is forwarded unshifted; 0x6d80
        // fills the other slots.
        u2.c_2.q(
            E.c_2.o(currentModifier, 0.0f, 72f, 1), source, true, true, null, composerImpl,
            (dirty and 0x70) or 0x6d80, 0,
        )
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = Jb.h_2(currentModifier, source, changed, 0)
    }
}

/**
 * When isLoggedIn is false it calls a9.l_2.y with onLoginClick. Otherwise the type of the view
 * model's state g selects the output: Vb.j_2 goes to pb.d_2.a with a retry callback, Vb.i_2 to
 * s_2.h with onEmptyAction, Vb.m_2 to TransactionHistoryList, and anything else to u4.b_2.c.
 */
fun TransactionHistoryScreen(
    modifier: r_2?,
    isLoggedIn: Boolean,
    onLoginClick: X7.a_2,
    onEmptyAction: X7.a_2,
    viewModel: Vb.x_2?,
    composer: b0.m_2,
    changed: Int,
) {
    val composerImpl = composer as q
    composerImpl.f0(1710352879)
    var dirty = changed or 6
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.g(isLoggedIn)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.h(onLoginClick)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composerImpl.h(onEmptyAction)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        // viewModel's slot 4 is filled with 0x2000 without comparing.
        dirty = dirty or 0x2000
    }
    // When the four compared slots report no change, dirty is 6 + 16 + 128 + 1024 + 8192 = 9366,
    // and 9366 and 0x2493 = 9362, the value the skip test looks for.
    val currentModifier: r_2?
    val currentViewModel: Vb.x_2?
    if ((dirty and 0x2493) == 9362 && composerImpl.G()) {
        composerImpl.X()
        currentModifier = modifier
        currentViewModel = viewModel
    } else {
        composerImpl.Z()
        val empty = b0.l_2.a
        val dirtyWithoutViewModel: Int
        if ((changed and 1) != 0 && !composerImpl.D()) {
            composerImpl.X()
            currentModifier = modifier
            // Clears slot 4 (bits 13 to 15), so view model bits are never forwarded.
            dirtyWithoutViewModel = dirty and 0xe000.inv()
            currentViewModel = viewModel
        } else {
            currentModifier = p0.o_2.b
            composerImpl.e0(1890788296)
            val owner = p2.a_2.a(composerImpl)
                ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
            val factory = cc.q.A(owner, composerImpl)
            composerImpl.e0(1729797275)
            val extras = if (owner is androidx.lifecycle.l_2) owner.defaultViewModelCreationExtras else o2.a_2.b
            val created = cb.f_2.B(Vb.x_2::class.java, owner, factory, extras, composerImpl)
            composerImpl.p(false)
            composerImpl.p(false)
            currentViewModel = created as Vb.x_2
            dirtyWithoutViewModel = dirty and 0xe000.inv()
        }
        composerImpl.q()
        val historyViewModel = currentViewModel!!
        // Both states are collected before the login check, so they are read even when the
        // logged-out branch is taken.
        val uiState = d.s_2.G(historyViewModel.g, composerImpl)
        val loadingMoreState = d.s_2.G(historyViewModel.f, composerImpl)
        if (!isLoggedIn) {
            composerImpl.d0(1926053602)
            // onLoginClick moves from slot 2 to slot 1: 256 shr 3 = 32.
            a9.l_2.y(
                currentModifier, onLoginClick, composerImpl,
                (dirtyWithoutViewModel and 0xe) or ((dirtyWithoutViewModel shr 3) and 0x70),
            )
            composerImpl.p(false)
        } else {
            composerImpl.d0(1926204758)
            // The state must be a Vb.n_2; any other type throws ClassCastException before a branch
            // is chosen.
            val state = uiState.value as Vb.n_2
            if (state is Vb.j_2) {
                composerImpl.d0(1926255970)
                val errorState = uiState.value as Vb.j_2
                composerImpl.d0(5004770)
                val retryChanged = composerImpl.h(historyViewModel)
                var retrySlot = composerImpl.R()
                // Q3.s_2 with 12 is rebuilt when h reports a different view model, so the retry
                // callback never keeps an earlier instance.
                if (retryChanged || retrySlot === empty) {
                    retrySlot = Q3.s_2(historyViewModel, 12)
                    composerImpl.o0(retrySlot)
                }
                val onRetry = retrySlot as X7.c_2
                composerImpl.p(false)
                pb.d_2.a(currentModifier, errorState.a, false, onRetry, null, composerImpl, dirtyWithoutViewModel and 0xe, 20)
                composerImpl.p(false)
            } else if (state is Vb.i_2) {
                composerImpl.d0(1926670378)
                composerImpl.d0(1849434622)
                var keySlot = composerImpl.R()
                if (keySlot === empty) {
                    // Vb.e_2.d is stored once and passed with the modifier to H0.c_2.e.
                    keySlot = Vb.e_2.d
                    composerImpl.o0(keySlot)
                }
                val onKeyEvent = keySlot as X7.c_2
                composerImpl.p(false)
                // onEmptyAction is the second argument here, so its slot 3 bits move to slot 1:
                // 2048 shr 6 = 32.
                s_2.h(
                    H0.c_2.e(currentModifier, onKeyEvent), onEmptyAction, composerImpl,
                    (dirtyWithoutViewModel shr 6) and 0x70,
                )
                composerImpl.p(false)
            } else if (state is Vb.m_2) {
                composerImpl.d0(1926987260)
                val successState = uiState.value as Vb.m_2
                // The loading value must be a Boolean. It goes with successState.a to
                // TransactionHistoryList, whose defaults of 0 make it use both as given.
                val isLoadingMore = loadingMoreState.value as Boolean
                TransactionHistoryList(
                    currentModifier, successState.a, isLoadingMore, composerImpl, dirtyWithoutViewModel and 0xe, 0,
                )
                composerImpl.p(false)
            } else {
                composerImpl.d0(1927278660)
                u4.b_2.c(0, 1, composerImpl, null)
                composerImpl.p(false)
            }
            composerImpl.p(false)
        }
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = Lb.c_2(currentModifier, isLoggedIn, onLoginClick, onEmptyAction, currentViewModel, changed, 2)
    }
}

/**
 * Passes the items, two focus requesters and isLoadingMore into c7.c_2.i content. Bit 2 of
 * defaults means transactions was omitted, and k8.g_2.d is used instead.
 */
fun TransactionHistoryList(
    modifier: r_2?,
    transactions: j8.b_2?,
    isLoadingMore: Boolean,
    composer: b0.m_2,
    changed: Int,
    defaults: Int,
) {
    val composerImpl = composer as q
    composerImpl.f0(512794467)
    var dirty = if ((changed and 6) == 0) {
        (if (composerImpl.f(modifier)) 4 else 2) or changed
    } else {
        changed
    }
    val itemsDefault = defaults and 2
    var currentItems = transactions
    if (itemsDefault != 0) {
        // An omitted list fills slot 1 with 0x30 instead of comparing a value that will be
        // replaced.
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composerImpl.f(transactions)) 32 else 16)
    }
    val fullDirty = if ((changed and 0x180) == 0) {
        dirty or (if (composerImpl.g(isLoadingMore)) 256 else 128)
    } else {
        dirty
    }
    if ((fullDirty and 0x93) == 146 && composerImpl.G()) {
        composerImpl.X()
    } else {
        if (itemsDefault != 0) {
            // The replacement happens only on a body run; currentItems is also what scope.d
            // records, along with the original defaults.
            currentItems = k8.g_2.d
        }
        composerImpl.d0(1849434622)
        val factorySlot = composerImpl.R()
        if (factorySlot === b0.l_2.a) {
            composerImpl.o0(u0.x_2.a)
        }
        composerImpl.p(false)
        // Both focus requesters are made with u0.y_2() on every body run, not taken from a slot,
        // so each run hands new instances to the content lambda.
        val focusRequester = u0.y_2()
        val restoreFocusRequester = u0.y_2()
        c7.c_2.i(
            0.2f,
            0.0f,
            j0.e_2.d(
                365920298,
                Vb.h_2(modifier, focusRequester, restoreFocusRequester, currentItems, isLoadingMore),
                composerImpl,
            ),
            composerImpl,
            390,
            2,
        )
    }
    val scope = composerImpl.t()
    if (scope != null) {
        scope.d = Vb.d_2(modifier, currentItems, isLoadingMore, changed, defaults)
    }
}

/**
 * Reads one int as a presence flag: 0 yields null without touching the creator, and any other
 * value lets creator read the object from the data that follows. The writer must have written the
 * same int before the object, or later reads go out of step.
 */
fun Parcel.readOptionalParcelable(creator: Parcelable.Creator<*>): Any? =
    if (this.readInt() != 0) creator.createFromParcel(this) else null

/**
 * Calls b() on the backing object c first and reads its A only afterwards. An A of zero or below
 * returns the shared K7.j_2.d; otherwise the receiver itself is returned.
 */
fun K7.j_2<*>.resetIfExhausted(): K7.j_2<*> {
    val backing = this.c
    backing.b()
    return if (backing.A <= 0) K7.j_2.d else this
}

fun <T> createProxy(type: Class<T>, handler: InvocationHandler?): T? {
    // A null handler yields null instead of a proxy.
    if (handler == null) {
        return null
    }
    // The proxy is defined in the class loader of an anonymous object from this file, so type must
    // be visible from it. Proxy.newProxyInstance throws IllegalArgumentException when type is not
    // an interface.
    val classLoader = object {}.javaClass.classLoader
    return type.cast(Proxy.newProxyInstance(classLoader, arrayOf<Class<*>>(type), handler))
}

/**
 * Gets the Q3.i_2 navigator by class from presenter.h, builds a Q3.j_2 from it with the route
 * type, entry map and content, and adds the built result to presenter.j; the cast fails if b
 * returns another type.
 */
fun registerNavigationRoute(
    presenter: P3.A_2,
    routeType: e_2<*>,
    entryBuilder: Map<*, *>,
    onEntrySelect: j0.d_2,
) {
    val navigatorProvider = presenter.h
    val navigator = navigatorProvider.b(u4.b_2.v(Q3.i_2::class.java)) as Q3.i_2
    val destinationBuilder = Q3.j_2(navigator, routeType, entryBuilder, onEntrySelect)
    presenter.j.add(destinationBuilder.a())
}

fun createEmojiCompatConfig(context: Context): X1.r_2? {
    // From API 28 the helper is an X1.c_2, below that an R2.l_2; both are built with 15, and only
    // their i method is used here, to read the provider package's signatures.
    val helper: R2.l_2 = if (Build.VERSION.SDK_INT >= 28) X1.c_2(15) else R2.l_2(15)
    val packageManager = context.packageManager
    Z7.a_2.o(packageManager, "Package manager required to locate emoji font provider")
    val emojiProvider = Intent("androidx.content.action.LOAD_EMOJI_FONT")
    // Flag 0 adds no filtering; matching providers are checked in the order the package manager
    // returns them.
    val resolveInfos = packageManager.queryIntentContentProviders(emojiProvider, 0).iterator()
    var provider: ProviderInfo?
    // Only a provider from a system app is accepted.
    while (true) {
        if (!resolveInfos.hasNext()) {
            provider = null
            break
        }
        provider = resolveInfos.next().providerInfo
        // An entry without providerInfo is skipped rather than ending the search.
        if (provider == null) {
            continue
        }
        val applicationInfo = provider.applicationInfo
        // (flags and 1) tests ApplicationInfo.FLAG_SYSTEM; a provider without applicationInfo is
        // skipped too, and when no entry passes, provider ends as null.
        if (applicationInfo != null && (applicationInfo.flags and 1) == 1) {
            break
        }
    }
    val fontRequest: H1.d_2?
    if (provider != null) {
        fontRequest = try {
            val authority = provider.authority
            val packageName = provider.packageName
            val signatures = helper.i(packageManager, packageName)
            // Each signature becomes one byte array, and all of them form one inner list, so the
            // request carries a single set holding every signature of the package.
            val certificates = ArrayList<ByteArray>()
            for (signature in signatures) {
                certificates.add(signature.toByteArray())
            }
            H1.d_2(authority, packageName, "emojicompat-emoji-font", Collections.singletonList(certificates))
        } catch (error: PackageManager.NameNotFoundException) {
            // If the provider's package cannot be found, the exception is logged with Log.wtf and
            // the result is null instead of a thrown error.
            Log.wtf("emoji2.text.DefaultEmojiConfig", error)
            null
        }
    } else {
        fontRequest = null
    }
    // Null means there is no usable system provider; otherwise the request is wrapped by X1.q with
    // the context and then by X1.r_2.
    return if (fontRequest != null) X1.r_2(X1.q(context, fontRequest)) else null
}

/**
 * Returns cc.o_2.y(0, width, 0, m1.a_2.g(constraints)), where width is picked from the incoming
 * constraints, softWrap, overflow and the intrinsic width.
 */
fun computeTextConstraints(constraints: Long, softWrap: Boolean, overflow: Int, maxIntrinsicWidth: Float): Long {
    // && binds tighter than ||, so the width is Int.MAX_VALUE either when softWrap is false and
    // B.t matches none of 2, 4 and 5, or when m1.a_2.d(constraints) is false regardless of
    // softWrap; otherwise it is m1.a_2.h(constraints).
    val maxWidth = if (
        !softWrap && !app.subscription3.B.t(overflow, 2) && !app.subscription3.B.t(overflow, 4) && !app.subscription3.B.t(overflow, 5) ||
        !m1.a_2.d(constraints)
    ) {
        Int.MAX_VALUE
    } else {
        m1.a_2.h(constraints)
    }
    val minWidth = m1.a_2.j(constraints)
    // When minimum and maximum are equal, say both 300, the width is 300 and maxIntrinsicWidth is
    // ignored. Otherwise c0_2.o of the intrinsic width goes to d.s_2.D together with both bounds.
    val width = if (minWidth != maxWidth) {
        d.s_2.D(c0_2.o(maxIntrinsicWidth), minWidth, maxWidth)
    } else {
        maxWidth
    }
    return cc.o_2.y(0, width, 0, m1.a_2.g(constraints))
}

/**
 * Gets the w9.c_2 entry point for the activity through Z7.a_2.x with Y6.a_2, then builds Y6.g_2
 * from its key set, the delegate factory and a q5.d_2 made with 12 from components a and b.
 * Objects.requireNonNull throws NullPointerException if delegateFactory arrives null from Java.
 */
fun createActivityViewModelFactory(activity: d.l_2, delegateFactory: androidx.lifecycle.k0_2): Y6.g_2 {
    val component = Z7.a_2.x(activity, Y6.a_2::class.java) as w9.c_2
    val keySet = component.a()
    val viewModelComponents = component.b
    val singletonComponent = component.a
    val componentBuilder = q5.d_2(12, singletonComponent, viewModelComponents)
    return Y6.g_2(keySet, Objects.requireNonNull(delegateFactory), componentBuilder)
}

/**
 * Built the same way as createActivityViewModelFactory, except that the entry point comes from the
 * fragment with Y6.b_2, and the component is field a of the w9.f_2 result.
 */
fun createFragmentViewModelFactory(
    fragment: androidx.fragment.app.A_2,
    delegateFactory: androidx.lifecycle.k0_2,
): Y6.g_2 {
    val component = (Z7.a_2.x(fragment, Y6.b_2::class.java) as w9.f_2).a
    val keySet = component.a()
    val viewModelComponents = component.b
    val singletonComponent = component.a
    val componentBuilder = q5.d_2(12, singletonComponent, viewModelComponents)
    return Y6.g_2(keySet, Objects.requireNonNull(delegateFactory), componentBuilder)
}

/**
 * Maps each single-bit type from 1 to 512 to its bit position; 64 gives 6 because 64 = 1 shl 6.
 * Zero, combined bits such as 3, and anything above 512 throw IllegalArgumentException with a
 * message that a2.a_2.k builds from type and the text.
 */
fun typeToIndex(type: Int): Int =
    when (type) {
        1 -> 0
        2 -> 1
        4 -> 2
        8 -> 3
        16 -> 4
        32 -> 5
        64 -> 6
        128 -> 7
        256 -> 8
        512 -> 9
        else -> throw IllegalArgumentException(
            a2.a_2.k(type, "type needs to be >= FIRST and <= LAST, type="),
        )
    }
