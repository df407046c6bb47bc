/*
 * Bundles many unrelated zero-argument callbacks into one class: invoke() chooses a branch by
 * kind, then casts target and arg to the types that branch needs, so a kind paired with objects of
 * the wrong types fails with ClassCastException. Most branches call into other objects and return
 * Unit. Some return a computed value: a lookup map, a generated descriptor, a text-selection
 * position or a stored control. Every kind above 28, and any negative kind, falls into the final
 * branch, which visits each occupied slot of a hash set.
 */
package app.callbacks2

import C2.S_2
import H.x_2
import I.b0_2
import J7.w_2
import L.M0_2
import L.o0_2
import M8.z_2
import O8.v_2
import W.g0_2
import W.j0_2
import W.r0_2
import a1.T_2
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.v4.media.session.s_2
import android.util.Log
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.d0_2
import b0.E_2
import b0.O0_2
import b0.W_2
import app.subscription3.C_2
import closable.ClosableHost
import closable.CloseEvent
import dismissible.DismissEvent
import dismissible.DismissibleHost
import f1.t_2
import gate.ActionGate
import handlers.HandledItem
import handlers.HandlerHolder
import java.util.Locale
import kotlin.jvm.internal.Ref
import app.coroutine4.A_2
import app.coroutine4.B
import profilemodel.ProfileReload
import t.L_2
import app.focus.restorer.y_2
import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription
import vn.norsato.seenow.tv.presentation.login.LoginActivity
import vn.norsato.seenow.tv.presentation.main.profile.ProfileFragment
import vn.norsato.seenow.tv.presentation.main.settings.SettingFragment
import vn.norsato.seenow.tv.presentation.widget.SnackView

/**
 * Several small callbacks merged into one class; [kind] selects which body runs.
 */
class ActionLambda(
    val kind: Int,
    val target: Any?,
    val arg: Any?
) : () -> Any? {

    /**
     * Fixes kind to 24, so the scope and block are always handled by the launching branch.
     */
    constructor(scope: A_2, block: (Any?) -> Any?) : this(24, scope, block)

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val callback = target as (Any?) -> Any?
            callback.invoke(arg as R9.e_2)
            Unit
        }
        1 -> {
            val provider = (target as E_2<*>).value as H.h_2
            val state = arg as x_2
            val range = state.d.f.value as d8.g_2
            H.i_2(
                state,
                provider,
                androidx.compose.foundation.lazy.layout.c_2(range, provider)
            )
        }
        2 -> b0_2(
            target as m0.f_2,
            w_2.c,
            arg as m0.d_2
        )
        3 -> a5.g_2.o(
            target as String,
            K8.c_2.h,
            arrayOf<K8.g_2>(),
            I8.f_2(arg as I8.g_2, 0)
        )
        // The callback runs only while the gate reports enabled; otherwise the branch does nothing
        // and returns Unit.
        4 -> {
            val dialogState = target as ActionGate
            if (dialogState.enabled) {
                val callback = arg as () -> Any?
                callback.invoke()
            }
            Unit
        }
        5 -> {
            val current = target as t_2
            val state = arg as W_2<Any?>
            val old = state.value as t_2
            // Writes back only when b differs by T_2.b or c differs, so an equal value is never
            // written to the state again.
            if (!T_2.b(current.b, old.b) || current.c != old.c) {
                state.value = current
            }
            Unit
        }
        // Returns the arg fallback when there is no result or nothing was built. When callbacks
        // exist, each one receives the same o0_2 wrapper in list order, and the wrapper's final b
        // is stored back into result.b.
        6 -> {
            val result = target as M0_2?
            if (result == null) {
                arg as a1.g_2?
            } else {
                val callbacks = result.c
                if (callbacks.isEmpty()) {
                    val built = result.b
                    result.b = built
                    built ?: (arg as a1.g_2?)
                } else {
                    val baseControl = result.b
                    val control = o0_2(baseControl)
                    val count = callbacks.size
                    for (i in 0 until count) {
                        (callbacks[i] as (Any?) -> Any?).invoke(control)
                    }
                    val built = control.b
                    result.b = built
                    built ?: (arg as a1.g_2?)
                }
            }
        }
        7 -> {
            val controller = arg as W_2<Any?>
            // The flag is cleared before the close event is sent, so anything reacting to the
            // event already sees false.
            controller.value = false
            (target as ClosableHost).events.o(CloseEvent)
            Unit
        }
        // Returns the existing c when it is not null. Otherwise it builds a new z_2 named by arg,
        // sized to the enum count, with one j(name, false) call per constant in declaration order.
        8 -> {
            val original = target as M8.A_2
            original.c as z_2?
                ?: run {
                    val enums = original.b as Array<Enum<*>>
                    z_2(arg as String, enums.size).also { gen ->
                        enums.forEach { gen.j(it.name, false) }
                    }
                }
        }
        9 -> a5.g_2.o(
            target as String,
            K8.k.j,
            arrayOf<K8.g_2>(),
            A.G_2(arg as M8.A_2, 21)
        )
        10 -> {
            val flag = arg as W_2<Any?>
            flag.value = false
            (target as DismissibleHost).events.o(DismissEvent)
            Unit
        }
        // Builds a name-to-index map in insertion order, going through each index of the schema in
        // turn. Names from the N8.v_2 entry picked by J7.m_2.H0 are added first, then the element
        // name itself when matching is case-insensitive. Locale.ROOT keeps lowercasing independent
        // of the device locale.
        11 -> {
            val map = linkedMapOf<String, Int>()
            val schema = target as K8.g_2
            val owner = arg as N8.d_2
            val caseInsensitive = owner.a.m && schema.kind == K8.j_2.g
            v_2.r(schema, owner)
            val count = schema.d()
            for (i in 0 until count) {
                (J7.m_2.H0(schema.f(i).filterIsInstance<N8.v_2>()) as N8.v_2?)?.names?.forEach { name ->
                    val key = if (caseInsensitive) name.lowercase(Locale.ROOT) else name
                    v_2.h(map, schema, key, i)
                }
                val key = if (caseInsensitive) {
                    schema.e(i).lowercase(Locale.ROOT)
                } else {
                    null
                }
                key?.let { v_2.h(map, schema, it, i) }
            }
            // An empty map is never returned; w_2.c is returned in its place.
            if (map.isEmpty()) w_2.c else map
        }
        12 -> {
            val getter = arg as () -> Any?
            val cell = target as Ref.ObjectRef<Any?>
            // The getter is evaluated at each invoke, and its latest result replaces the cell
            // contents.
            cell.element = getter.invoke()
            Unit
        }
        13 -> {
            val pair = (arg as () -> Any?).invoke() as N0.v_2
            val selection = target as S.e_2
            val measured = selection.r(pair)
            val range = C_2.A(measured)
            m1.j_2(range)
        }
        14 -> {
            val dispatch = target as O.d_2
            val action = arg as O.g_2
            dispatch.d.invoke(action)
            Unit
        }
        15 -> {
            val context = target as android.content.Context
            val classification = arg as android.view.textclassifier.TextClassification
            // The request code is the hash of the classified text, or 0 when the text is null, so
            // the same text always maps to the same code.
            val pendingIntent = PendingIntent.getActivity(
                context,
                classification.text?.hashCode() ?: 0,
                classification.intent,
                201326592
            )
            // From SDK 34 on, the intent is sent with an options bundle, and a CanceledException
            // is logged rather than thrown.
            if (Build.VERSION.SDK_INT >= 34) {
                try {
                    pendingIntent.send(K3.A_2.f(android.app.ActivityOptions.makeBasic()).toBundle())
                } catch (e: android.app.PendingIntent.CanceledException) {
                    Log.e("TextClassification", "error sending pendingIntent: $pendingIntent error: $e")
                }
            } else {
                // Below SDK 34, send() is called without a catch, so a CanceledException reaches
                // the caller of invoke.
                pendingIntent.send()
            }
            Unit
        }
        16 -> {
            val node = target as Q3.q
            val route = arg as P3.i_2
            node.e(route, false)
            Unit
        }
        17 -> {
            val register = target as V4.f_2
            val idResolver = arg as kotlin.jvm.internal.e_2
            val ref = I7.j_2(register, idResolver)
            s_2.A(ref)
        }
        18 -> {
            val selected = arg as W_2<Any?>
            (target as (Any?) -> Any?).invoke(selected.value as String)
            Unit
        }
        // The callback gets false before the reload is launched in the scope taken from the view
        // model.
        19 -> {
            val callback = target as (Any?) -> Any?
            callback.invoke(false)
            val profileFragment = arg as ProfileFragment
            val viewModel = profileFragment.viewModel
            app.coroutine4.C_2.C(
                d0_2.h(viewModel),
                null,
                null,
                ProfileReload(viewModel, null),
                3
            )
            Unit
        }
        // The context comes from the ComposeView, and the login intent is handed to the fragment's
        // launcher.
        20 -> {
            val context = (target as ComposeView).context
            val intent = Intent(context, LoginActivity::class.java)
            (arg as SettingFragment).loginLauncher.a(intent)
            Unit
        }
        21 -> {
            (target as (Any?) -> Any?).invoke(arg as UserSubscription)
            Unit
        }
        22 -> {
            (target as HandlerHolder).handler.invoke(arg as HandledItem)
            Unit
        }
        // Computes a packed position for the dragged handle. It is the initial packed value unless
        // every lookup below succeeds and the distance test passes.
        23 -> {
            val initialOffset = ((arg as W_2<Any?>).value as m1.l_2).a
            val dragControl = target as g0_2
            val position = dragControl.k()
            // Stays unspecified unless the dragged handle's position can be resolved.
            var packed = 9205357640488583168L
            if (position != null) {
                val text = dragControl.o()
                if (text != null && text.d.length != 0) {
                    val handle = (dragControl.q as O0_2<*>).value as L.T_2?
                    val branch = if (handle == null) -1 else j0_2.`$SwitchMap$L$T_2`[handle.ordinal]
                    if (branch != -1) {
                        // Branches 1 and 2 use the high 32 bits of p().b and branch 3 uses the low
                        // 32 bits; any other branch throws S_2(0).
                        val rawOffset = if (branch != 1 && branch != 2) {
                            if (branch != 3) {
                                throw S_2(0)
                            }
                            dragControl.p().b and 0xffffffffL
                        } else {
                            dragControl.p().b shr 32
                        }
                        val offset = rawOffset.toInt()
                        val anchor = dragControl.d_3
                        if (anchor != null) {
                            val layoutResult = anchor.d()
                            if (layoutResult != null) {
                                val current = dragControl.d_3
                                if (current != null) {
                                    val selectable = current.a.a
                                    if (selectable != null) {
                                        val mappedOffset = dragControl.b.b(offset)
                                        // The mapped offset is passed through d.s_2.D with bounds
                                        // 0 and the selectable text length before it is used as a
                                        // layout index.
                                        val startOffset = d.s_2.D(mappedOffset, 0, selectable.d.length)
                                        val startX = java.lang.Float.intBitsToFloat(
                                            (layoutResult.d(position.a) shr 32).toInt()
                                        )
                                        val layout = layoutResult.a
                                        val endIndex = layout.b
                                        val cursorX = endIndex.d(startOffset)
                                        val cursorY = layout.d(cursorX)
                                        val targetBottom = layout.e(cursorX)
                                        // startX is passed with the smaller and larger of cursorY
                                        // and targetBottom, so the argument order holds whichever
                                        // of the two is larger.
                                        val targetX = d.s_2.C(
                                            startX,
                                            Math.min(cursorY, targetBottom),
                                            Math.max(cursorY, targetBottom)
                                        )
                                        // The threshold is half the high 32 bits of initialOffset,
                                        // using integer division. For example, a high half of 41
                                        // gives 20, and startX 100 with targetX 115 differs by 15,
                                        // so the position is accepted.
                                        if (m1.l_2.a(initialOffset, 0L) ||
                                            !(Math.abs(startX - targetX) > (initialOffset shr 32).toInt() / 2)
                                        ) {
                                            val lineStart = endIndex.f(cursorX)
                                            val lineEnd = endIndex.b(cursorX)
                                            // The midpoint of the line: lineStart 12 and lineEnd
                                            // 30 give 18 / 2 + 12 = 21.
                                            val targetY = (lineEnd - lineStart) / 2 + lineStart
                                            // targetX's raw bits go in the high 32 bits and
                                            // targetY's in the low 32 bits, the same layout used
                                            // when reading p().b above.
                                            packed = (java.lang.Float.floatToRawIntBits(targetX).toLong() shl 32) or
                                                (java.lang.Float.floatToRawIntBits(targetY).toLong() and 0xFFFFFFFFL)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            v0.b_2(packed)
        }
        24 -> {
            val scope = target as A_2
            val coroutineScope = r0_2(arg as (Any?) -> Any?, null)
            // The block is wrapped by r0_2 and started with UNDISPATCHED, so it begins running in
            // the current thread before its first suspension.
            app.coroutine4.C_2.C(scope, null, B.UNDISPATCHED, coroutineScope, 1)
            Unit
        }
        25 -> SnackView.createContent(target as Context, arg as SnackView)
        26 -> {
            val dismissSelf = arg as y_2
            val absorber = target as W_2<Any?>
            absorber.value = false
            // The absorber is cleared first. runCatching then swallows any failure from y_2.a, so
            // the branch always returns Unit.
            runCatching { y_2.a(dismissSelf) }
            Unit
        }
        27 -> {
            (target as (Any?) -> Any?).invoke(arg as R9.a_2)
            Unit
        }
        28 -> {
            val reporter = target as J3.n_2
            // The invocation happens only when the counter read from reporter.d is 0.
            if ((reporter.d as j0.a_2).get() == 0) {
                (arg as b0.j0_2).invoke()
            }
            Unit
        }
        else -> {
            // Walks the set's metadata groups and visits every occupied slot.
            val set = target as L_2
            val elements = set.b
            val metadata = set.a
            // Each metadata Long covers a group of 8 slots, one byte per slot. With fewer than two
            // metadata entries, lastIndex is negative and no slot is visited.
            val lastIndex = metadata.size - 2
            if (lastIndex >= 0) {
                var group = 0
                while (true) {
                    var slots = metadata[group]
                    // A group that fails this mask test is skipped whole, without examining its
                    // slots one by one.
                    if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                        // When group is below lastIndex, group - lastIndex is negative, its
                        // inverse is non-negative, and the shift gives 0, so count is 8. When
                        // group equals lastIndex, the inverse is -1, so count is 7.
                        val count = 8 - ((group - lastIndex).inv() ushr 31)
                        for (slot in 0 until count) {
                            // A slot byte below 128 marks an occupied slot. Its element sits at
                            // index group * 8 + slot, for example group 2 and slot 3 give index
                            // 19.
                            if ((0xffL and slots) < 128L) {
                                (arg as b0.x_2).A(elements[(group shl 3) + slot])
                            }
                            slots = slots shr 8
                        }
                        // Only the last group has fewer than 8 slots, so this stops the walk right
                        // after it.
                        if (count != 8) {
                            break
                        }
                    }
                    if (group == lastIndex) {
                        break
                    }
                    group++
                }
            }
            Unit
        }
    }
}
