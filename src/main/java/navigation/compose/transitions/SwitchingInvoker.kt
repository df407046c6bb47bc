/*
 * Gathers many unrelated one-argument callbacks in one class; caseId selects the callback, and
 * each one works on the single captured value. The invoke method casts its argument and the
 * captured object to the types its case expects, so a mismatched pairing fails with a
 * ClassCastException. The cases restore navigation controller state from a Bundle, set HTTP form
 * bodies, post events to view models, shut down a recomposer, attach link listeners and draw a
 * dashed border. Most cases return Unit, but a few return a value the caller uses, such as a
 * Boolean or the restored controller.
 */
package navigation.compose.transitions

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import a1.S_2
import b0.J0_2
import b0.O0_2
import b0.k0_2
import b0.q0_2
import codeinput.CodeEntered
import codeinput.CodeInputViewModel
import history.RetryHistory
import app.player.ui.TransactionHistoryViewModel
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.forms.FormDataContent
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import app.payment.flow.SelectMethodAction
import app.payment.flow.SelectPaymentViewModel
import paymentmethod.PaymentMethod
import profile.ProfileViewModel
import selection.ItemType
import selection.SelectableItem
import studio.RefreshStudioProfile
import app.studio.ui.StudioViewModel
import subscription.RetrySubscription
import app.subscription.state.SubscriptionViewModel
import t.L_2
import vn.norsato.seenow.tv.domain.model.subscription.UserSubscription
import vn.norsato.seenow.tv.presentation.main.profile.ProfileFragment
import vn.norsato.seenow.tv.presentation.widget.LoginInputView
import W.g0_2
import P0.B0_2

class SwitchingInvoker(
    @JvmField val captured: Any?,
    @JvmField val caseId: Int,
) : (Any?) -> Any? {

    /**
     * The secondary constructor wraps another invoker as case 3 and does not keep the marker
     * argument.
     */
    constructor(callback: SwitchingInvoker?, marker: B8.j_2?) : this(callback, 3)

    override fun invoke(p1: Any?): Any? {
        return when (caseId) {
            0 -> {
                // Case 0 restores a navigation controller obtained from the captured Context. A
                // null bundle skips every restore step, and the controller is returned as it is.
                val bundle = p1 as Bundle?
                val navController = r9.i_2.t(captured as Context)
                if (bundle != null) {
                    // The class loader is set before any entry is read, because reading a Bundle
                    // unparcels its contents.
                    bundle.classLoader = navController.a.classLoader
                }
                val impl = navController.b
                if (bundle != null) {
                    // Absent keys leave the navigator state and the back stack null rather than
                    // empty.
                    impl.d = if (bundle.containsKey("android-support-nav:controller:navigatorState"))
                        cb.c_2.O(bundle, "android-support-nav:controller:navigatorState") else null
                    impl.e = if (bundle.containsKey("android-support-nav:controller:backStack"))
                        (cb.c_2.P(bundle, "android-support-nav:controller:backStack") as List<Bundle>)
                            .toTypedArray() else null
                    val backStackStates = impl.m
                    // Saved back stack states are cleared first, so the restore replaces them
                    // rather than merging.
                    backStackStates.clear()
                    // The id map is restored only when both parallel entries are present.
                    if (bundle.containsKey("android-support-nav:controller:backStackDestIds")
                        && bundle.containsKey("android-support-nav:controller:backStackIds")
                    ) {
                        val destIds = bundle.getIntArray("android-support-nav:controller:backStackDestIds")
                        // A key that exists but holds null is passed to cb.f_2.x, and then a
                        // NullPointerException is thrown.
                        if (destIds == null) {
                            cb.f_2.x("android-support-nav:controller:backStackDestIds")
                            throw NullPointerException()
                        }
                        val ids: List<String?>? = bundle.getStringArrayList("android-support-nav:controller:backStackIds")
                        if (ids == null) {
                            cb.f_2.x("android-support-nav:controller:backStackIds")
                            throw NullPointerException()
                        }
                        var index = 0
                        // The loop reads destIds and ids in step by index, so ids must be at least
                        // as long as destIds. An empty id string is stored as null.
                        for (destId in destIds) {
                            val next = index + 1
                            impl.l.put(destId, if (ids[index] != "") ids[index] else null)
                            index = next
                        }
                    }
                    if (bundle.containsKey("android-support-nav:controller:backStackStates")) {
                        val stateIds: Iterable<String>? = bundle.getStringArrayList("android-support-nav:controller:backStackStates")
                        if (stateIds == null) {
                            cb.f_2.x("android-support-nav:controller:backStackStates")
                            throw NullPointerException()
                        }
                        for (id in stateIds) {
                            // Each listed id has its own key with the id appended, and ids without
                            // that key are skipped.
                            val key = "android-support-nav:controller:backStackStates:" + id
                            if (bundle.containsKey(key)) {
                                val states = cb.c_2.P(bundle, "android-support-nav:controller:backStackStates:" + id)
                                val size = states.size
                                val deque = J7.j_2<P3.j_2>(0)
                                val elements: Array<Any?>
                                // An empty list reuses the shared empty array. Otherwise the array
                                // is sized to the list, so the deque does not grow while it is
                                // filled.
                                if (size == 0) {
                                    elements = J7.j_2.g
                                } else {
                                    if (size <= 0) {
                                        throw IllegalArgumentException("Illegal Capacity: " + size)
                                    }
                                    elements = arrayOfNulls(size)
                                }
                                deque.d = elements
                                for (state in states as List<Bundle>) {
                                    deque.addLast(P3.j_2(state))
                                }
                                // The deque keeps the list's order, with the first bundle at its
                                // head.
                                backStackStates.put(id, deque)
                            }
                        }
                    }
                }
                if (bundle != null) {
                    val handled = bundle.getBoolean("android-support-nav:controller:deepLinkHandled", false)
                    // A missing key reads back as the default, so only a stored value counts.
                    val deepLinkHandled: Boolean? =
                        if (!handled && bundle.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                            null
                        } else {
                            handled
                        }
                    // When the key is missing, deepLinkHandled becomes false.
                    navController.e = deepLinkHandled ?: false
                }
                navController
            }
            1 -> {
                // Case 1 calls the node's L callback with the scope and a composition local value
                // resolved for the node through P0.k.h.
                val scope = p1 as N.a_2
                val node = captured as R.c_2
                node.L.invoke(scope, P0.k.h(node, AndroidCompositionLocals_androidKt.b))
                Unit
            }
            2 -> {
                (p1 as (Any?) -> Any?).invoke(captured as N.a_2)
                Unit
            }
            3 -> {
                // Case 3 fails fast on a node of the wrong type, hands the node's J callback to
                // the wrapped invoker and returns true.
                val node = p1 as B0_2
                if (node !is R.a_2) {
                    throw IllegalStateException("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.")
                }
                val callback = node.J
                (captured as SwitchingInvoker).invoke(callback)
                true
            }
            4 -> {
                val builder = p1 as HttpRequestBuilder
                // Case 4 marks the request as form URL encoded and sets the captured form content
                // as its body.
                builder.contentType(ContentType.Application.FormUrlEncoded)
                builder.setBody(captured as FormDataContent)
                Unit
            }
            6 -> {
                // Case 6 ignores its argument and returns a new I.v_2 built from the captured
                // value and 6.
                I.v_2(captured as S.d_2, 6)
            }
            7 -> {
                // Cases 7, 8, 12 and 27 post an event to the captured view model's stream through
                // o, either a fixed object or the argument wrapped in an action.
                val refreshEvents = ((captured as ProfileFragment).viewModelLazy.value as ProfileViewModel).refreshEvents
                refreshEvents.o(Unit)
                Unit
            }
            8 -> {
                (captured as SubscriptionViewModel).events.o(RetrySubscription)
                Unit
            }
            9 -> {
                (captured as U.y_2).a(p1 as f1.g_2)
                Unit
            }
            10 -> {
                (captured as U4.f_2).G = true
                Unit
            }
            11 -> {
                val properties = p1 as u0.q
                // Case 11 copies the subscription's isFocusable flag into the given properties.
                properties.d((captured as UserSubscription).isFocusable)
                Unit
            }
            12 -> {
                (captured as TransactionHistoryViewModel).events.o(RetryHistory)
                Unit
            }
            13 -> {
                val change = p1 as J0.t_2
                val position = change.c
                val manager = captured as B5.k
                val state = manager.g as g0_2
                var consumed = false
                // Case 13 acts only when m() is true, the text is not empty and a layout result
                // with d() exists. In that case it calls the manager with the pointer position and
                // then consumes the change.
                if (state.m() && state.p().a.d.length != 0) {
                    val layoutResult = state.d_3
                    if (layoutResult != null && layoutResult.d() != null) {
                        manager.g(state.p(), position, false, W.z_2.d)
                        consumed = true
                    }
                }
                if (consumed) {
                    change.a()
                }
                Unit
            }
            14 -> {
                var range = p1 as a1.e_2<*>
                val annotation = range.a as a1.b_2
                val listener = captured as S_2
                // Attach the listener only to links that have none yet.
                if (annotation is a1.t_2) {
                    if (annotation.b == null) {
                        // A link returns at once, so the second check never wraps it again. The
                        // rebuilt range carries a new annotation with the same a value and the
                        // listener.
                        return a1.e_2.a(range, a1.t_2(annotation.a, listener), 0, 14)
                    }
                }
                if (annotation is a1.s_2) {
                    if (annotation.b == null) {
                        range = a1.e_2.a(range, a1.s_2(annotation.a, listener), 0, 14)
                    }
                }
                // A range whose annotation already has a listener, or is of neither kind, comes
                // back unchanged.
                range
            }
            15 -> {
                val view = p1 as View
                (captured as LoginInputView).inputView = view
                Unit
            }
            // Kind 16, the studio page's sign-in result, moved to studio/FollowClickAction.kt (refreshStudioAfterLogin).
            17 -> {
                (captured as b0.x_2).z(p1)
                Unit
            }
            18 -> {
                val recomposer = captured as q0_2
                val cause = p1 as Throwable?
                val exception = app.coroutine4.C_2.a("Recomposer effect job completed", cause)
                synchronized(recomposer.c) {
                    val runnerJob = recomposer.d
                    // With a runner job, the state moves to ShuttingDown, the job receives the
                    // exception through d, r is cleared and M registers a follow-up holding the
                    // recomposer and the cause. Without a runner job, the exception is stored and
                    // the state goes straight to ShutDown.
                    if (runnerJob != null) {
                        recomposer.u.i(null, k0_2.ShuttingDown)
                        runnerJob.d(exception)
                        recomposer.r = null
                        runnerJob.M(U.n_2(5, recomposer, cause))
                    } else {
                        recomposer.e = exception
                        recomposer.u.i(null, k0_2.ShutDown)
                    }
                }
                Unit
            }
            19 -> {
                (captured as J0_2).n(p1 as Int)
                Unit
            }
            20 -> {
                (captured as O0_2<Any?>).value = p1
                Unit
            }
            21 -> {
                // Case 21 first calls k(4) on arguments of type n0.s_2, then forwards every
                // argument to the captured L_2.
                if (p1 is n0.s_2) {
                    p1.k(4)
                }
                (captured as L_2<Any?>).a(p1)
                Unit
            }
            22 -> {
                val item = p1 as SelectableItem
                // Case 22 returns true when the item's type equals the captured ItemType.
                item.type == captured as ItemType
            }
            23 -> {
                val scope = p1 as w0.L_2
                val animatable = captured as w.c_2<*, *>
                // Case 23 takes the animated value v, passes (1 - v) * 200 to y and v to c. For
                // example, v = 0.25 gives 150.
                scope.y((1 - (animatable.d() as Number).toFloat()) * 200.0f)
                scope.c((animatable.d() as Number).toFloat())
                Unit
            }
            24 -> {
                (captured as c4.z_2).g = p1 as n4.a_2
                Unit
            }
            25 -> {
                (captured as c4.E_2).g(p1 as c4.a_2)
            }
            26 -> {
                val request = p1 as e1.I_2
                val weight = request.b
                val style = request.c
                val synthesis = request.d
                val resourceLoaderCacheKey = request.e
                // Case 26 resolves a copy of the request whose first field is null, keeping
                // weight, style, synthesis and cache key, and returns the resolved value.
                val copy = e1.I_2(null, weight, style, synthesis, resourceLoaderCacheKey)
                (captured as e1.p_2).a(copy).value
            }
            27 -> {
                val method = p1 as PaymentMethod
                val action = SelectMethodAction(method)
                (captured as SelectPaymentViewModel).actions.o(action)
                Unit
            }
            28 -> {
                (captured as g0.j_2).b(p1 as Int)
            }
            else -> {
                // The last case fills a rectangle with the brush from x = dashWidth / 2 across the
                // rest of the width, then stacks rounded dashes at x = 0 down the height.
                val scope = p1 as y0.d_2
                // The packed size holds the width in its high 32 bits and the height in its low 32
                // bits.
                val width = Float.fromBits((scope.d() shr 32).toInt())
                val height = Float.fromBits((scope.d() and 0xffffffffL).toInt())
                val dashWidth = scope.n0(4)
                val dashLength = scope.n0(10)
                val two = 2f
                val gap = scope.n0(two)
                val cornerRadius = dashWidth * 2.0f
                val brush = u1.m_2.m(captured as j8.b_2, height, 8)
                // Offsets and sizes are packed as (x shl 32) or y.
                val topLeft = (0.0f.toRawBits().toLong() and 0xffffffffL) or
                    ((dashWidth / two).toRawBits().toLong() shl 32)
                val areaSize = (height.toRawBits().toLong() and 0xffffffffL) or
                    ((width - dashWidth).toRawBits().toLong() shl 32)
                y0.d_2.w(scope, brush, topLeft, areaSize, 0L, null, 248)
                var y = 0.0f
                // A new dash starts every dashLength + gap. With dashLength 10, gap 2 and height
                // 25, dashes start at y = 0, 12 and 24, and the last one runs past the height.
                while (y < height) {
                    val dashTopLeft = (y.toRawBits().toLong() and 0xffffffffL) or
                        (0.0f.toRawBits().toLong() shl 32)
                    val dashSize = (dashLength.toRawBits().toLong() and 0xffffffffL) or
                        (dashWidth.toRawBits().toLong() shl 32)
                    val corner = (cornerRadius.toRawBits().toLong() and 0xffffffffL) or
                        (cornerRadius.toRawBits().toLong() shl 32)
                    y0.d_2.w(scope, brush, dashTopLeft, dashSize, corner, null, 240)
                    y += dashLength + gap
                }
                Unit
            }
        }
    }
}
