/*
 * A zero-argument function object that runs one of 23 numbered branches, or a default one, chosen
 * by switchId, on the owner and arg it was built with. Most branches resolve a ViewModel provider
 * factory: they read a Lazy value and use its own default factory when it offers one, otherwise
 * the owner fragment's. The other branches build an error message, walk a node chain, copy and
 * compare values with change notification, update accessibility bounds, remove a listener or open
 * preference storage. Each branch casts owner and arg to the types it expects, so an id paired
 * with the wrong objects fails with ClassCastException. The class keeps no state of its own
 * between calls; any effects land in the objects passed in.
 */
package app.callbacks

import android.content.Context
import android.view.KeyEvent
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import vn.norsato.seenow.tv.base.view.MainContentBaseRowsSupportFragment
import vn.norsato.seenow.tv.presentation.login.v2.intro.IntroLoginFragment
import vn.norsato.seenow.tv.presentation.login.v2.otp.InputOTPFragment
import vn.norsato.seenow.tv.presentation.login.v2.otp_channels.OtpChannelsSelectionFragment
import vn.norsato.seenow.tv.presentation.login.v2.passcode.InputPassFragment
import vn.norsato.seenow.tv.presentation.login.v2.passcode.InputRegisterPassFragment
import vn.norsato.seenow.tv.presentation.login.v2.phone.InputPhoneFragment
import vn.norsato.seenow.tv.presentation.main.submenu.SubmenuContentFragment
import vn.norsato.seenow.tv.presentation.main.submenu.SubmenuFragment
import vn.norsato.seenow.tv.presentation_compose.screens.search.SearchComposeFragment

/**
 * All three fields are fixed at construction, and the Lambda arity of 0 matches the no-argument
 * invoke.
 */
public class DispatchLambda2(
    @JvmField val switchId: Int,
    @JvmField val owner: Any?,
    @JvmField val arg: Any?
) : Lambda<Any?>(0), () -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Every listed branch returns, so control reaches the code after the when only for ids
        // without a branch.
        when (switchId) {
            0 -> {
                // Reading value forces the Lazy to initialize on first access, and the owner's
                // factory is used only if that value does not implement
                // HasDefaultViewModelProviderFactory.
                val value = (arg as Lazy<*>).value
                return (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (owner as SearchComposeFragment).defaultViewModelProviderFactory
            }
            1 -> {
                // With element 3 the message starts "Only found 3 digits in a row, but need to
                // parse ", followed by whatever b() returns.
                return "Only found " + (owner as Ref.IntRef).element + " digits in a row, but need to parse " + (arg as D8.k).b()
            }
            2 -> {
                (owner as J0.d_2).d(arg as p0.q)
                return Unit
            }
            3 -> {
                val value = (arg as Lazy<*>).value
                return (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (owner as IntroLoginFragment).defaultViewModelProviderFactory
            }
            4 -> {
                val value = (arg as Lazy<*>).value
                return (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (owner as InputOTPFragment).defaultViewModelProviderFactory
            }
            5 -> {
                val value = (arg as Lazy<*>).value
                return (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (owner as OtpChannelsSelectionFragment).defaultViewModelProviderFactory
            }
            6 -> {
                val value = (arg as Lazy<*>).value
                return (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (owner as InputPassFragment).defaultViewModelProviderFactory
            }
            7 -> {
                val value = (arg as Lazy<*>).value
                return (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (owner as InputRegisterPassFragment).defaultViewModelProviderFactory
            }
            8 -> {
                val value = (arg as Lazy<*>).value
                return (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (owner as InputPhoneFragment).defaultViewModelProviderFactory
            }
            9 -> {
                // The same ObjectRef is shared across the whole walk, so a replacement made by one
                // node is seen by every node visited after it.
                val properties = arg as Ref.ObjectRef<X0.m_2>
                val nodes = (owner as P0.G_2).c0

                // Visit every node of the chain whose kind set has bit 8, expanding delegating nodes
                if (((nodes.g as p0.q).g and 8) != 0) {
                    // The outer loop follows the i links from f, and each node on that chain
                    // starts its own inner walk.
                    var node: p0.q? = nodes.f as P0.y0_2
                    while (node != null) {
                        // Only chain nodes whose f has bit 8 set start an inner walk; the others
                        // are only stepped over.
                        if ((node.f and 8) != 0) {
                            var current: p0.q? = node
                            // The queue is created only when some node has two or more matching
                            // children, so simple chains never allocate it.
                            var queue: d0.e_2? = null
                            while (current != null) {
                                if (current is P0.w0_2) {
                                    // When y() is true, a fresh X0.m_2 with i set replaces the
                                    // shared element before s is called, so this node and later
                                    // ones write into the new object.
                                    if (current.y()) {
                                        val configuration = X0.m_2()
                                        properties.element = configuration
                                        configuration.i = true
                                    }
                                    if (current.z0()) {
                                        properties.element.g = true
                                    }
                                    // s always receives the current shared element, after any
                                    // replacement or g flag set just above.
                                    current.s(properties.element)
                                } else if ((current.f and 8) != 0 && current is P0.j_2) {
                                    // count tracks how many children of this node have bit 8 set
                                    // in f.
                                    var count = 0

                                    var child = current.K
                                    while (child != null) {
                                        if ((child.f and 8) != 0) {
                                            // The first match becomes current; from the second
                                            // match on, work moves to the queue. Example: children
                                            // A (match), B (no), C (match) leave current as A
                                            // until C is found, then queue holds A then C and
                                            // count is 2.
                                            if (++count == 1) {
                                                current = child
                                            } else {
                                                if (queue == null) {
                                                    queue = d0.e_2(arrayOfNulls<p0.q>(16))
                                                }
                                                // current is non-null only when the second match is
                                                // found, so the pending first child is moved into
                                                // the queue exactly once.
                                                if (current != null) {
                                                    queue.b(current)
                                                    current = null
                                                }
                                                queue.b(child)
                                            }
                                        }
                                        child = child.j
                                    }

                                    // A single matching child is visited directly without the queue
                                    if (count == 1) {
                                        continue
                                    }
                                }

                                // The next node comes from P0.k.e with the queue, which is still
                                // null if nothing was queued; a null result ends the inner walk.
                                current = P0.k.e(queue)
                            }
                        }
                        // Advance along the outer chain once the inner walk for this node is done.
                        node = node.i
                    }
                }
                return Unit
            }
            10 -> {
                // scope is the shared static h0 instance; owner fills it in before the fields
                // below are read.
                val scope = P0.e0_2.h0
                (owner as (w0.L_2) -> Any?).invoke(scope)
                val nodeCoordinator = arg as P0.e0_2
                val o1 = scope.J
                // Both values are compared against what the coordinator stored on the previous
                // call.
                val typeChanged = nodeCoordinator.Y != o1
                val newFlag = scope.K
                val flagChanged = nodeCoordinator.Z != newFlag
                // Copy the changed values and notify only when something differs
                if (typeChanged || flagChanged) {
                    nodeCoordinator.Y = o1
                    nodeCoordinator.Z = newFlag
                    // No notification happens before a0 is set, so the first call only records
                    // values. Later calls notify when the flag changed, or when the type changed
                    // while the flag is true. Example: flag false both times and type changed
                    // gives no E() call.
                    if (nodeCoordinator.a0 && (flagChanged || (newFlag && typeChanged))) {
                        nodeCoordinator.J.E()
                    }
                }
                // Set after the comparison, so only calls after the first can trigger
                // notification.
                nodeCoordinator.a0 = true
                // R is recomputed on every call, whether or not anything changed.
                scope.R = scope.J.a(scope.M, scope.O, scope.N)
                return Unit
            }
            11 -> {
                // The static helper gets the owner and key event, and its result is returned
                // unchanged.
                return Q0.w_2.c(owner as Q0.w_2, arg as KeyEvent)
            }
            12 -> {
                val holder = owner as Q0.N0_2
                val rangeX = holder.i
                val rangeY = holder.j
                val lastX = holder.f
                val lastY = holder.g
                // The change is the freshly invoked value minus the last stored one, or 0 when
                // either is missing. Example: a returns 12.5 and f holds 10 gives focusX 2.5.
                val focusX = if (rangeX != null && lastX != null) (rangeX.a.invoke() as Number).toFloat() - lastX else 0f
                val focusY = if (rangeY != null && lastY != null) (rangeY.a.invoke() as Number).toFloat() - lastY else 0f
                // When neither axis moved, the bounds and target updates are skipped, but the
                // stored values below are still refreshed.
                if (focusX != 0f || focusY != 0f) {
                    val rawId = holder.c
                    val delegate = arg as Q0.C_2
                    val virtualId = delegate.s(rawId)
                    val firstNode = delegate.j().b(delegate.A) as X0.q?
                    if (firstNode != null) {
                        // An IllegalStateException while computing or applying bounds is
                        // swallowed, so the second node, the invalidate and the target update
                        // still run.
                        try {
                            val info = delegate.C
                            if (info != null) {
                                val bounds = delegate.b(firstNode)
                                info.a.setBoundsInScreen(bounds)
                            }
                        } catch (ignored: IllegalStateException) {
                        }
                    }
                    val secondNode = delegate.j().b(delegate.B) as X0.q?
                    if (secondNode != null) {
                        try {
                            val info = delegate.G
                            if (info != null) {
                                val bounds = delegate.b(secondNode)
                                info.a.setBoundsInScreen(bounds)
                            }
                        } catch (ignored: IllegalStateException) {
                        }
                    }
                    // Invalidated after both bounds updates and before the target node is looked
                    // up.
                    delegate.c.invalidate()
                    val targetNode = delegate.j().b(virtualId) as X0.q?
                    if (targetNode != null) {
                        val inner = targetNode.a
                        if (inner != null) {
                            val target = inner.c
                            if (target != null) {
                                // The ranges are stored under the mapped id only when the target
                                // node, its a and that a's c all exist.
                                if (rangeX != null) {
                                    delegate.I.h(virtualId, rangeX)
                                }
                                if (rangeY != null) {
                                    delegate.J.h(virtualId, rangeY)
                                }
                                delegate.o(target)
                            }
                        }
                    }
                }
                // Remember the current values for the next comparison
                if (rangeX != null) {
                    // Stored unconditionally whenever the range exists, so the next call compares
                    // against the newest value.
                    holder.f = rangeX.a.invoke() as Float
                }
                if (rangeY != null) {
                    holder.g = rangeY.a.invoke() as Float
                }
                return Unit
            }
            13 -> {
                (owner as Q0.a_2).removeOnAttachStateChangeListener(arg as Q0.U0_2)
                return Unit
            }
            14 -> {
                val adapter = arg as Q0.W0_2
                (owner as androidx.lifecycle.r_2).b(adapter)
                return Unit
            }
            15 -> {
                // Mode 0 is Context.MODE_PRIVATE; arg is the preference file name.
                return (owner as Context).getSharedPreferences(arg as String, 0)
            }
            16 -> {
                // owner may be null; a null owner or a null result falls through to the
                // coordinator path.
                val value = (owner as (() -> Any?)?)?.invoke() as v0.c_2?
                if (value != null) return value

                val coordinator = arg as P0.e0_2
                // Returns null unless T0().I is true on the coordinator.
                return if (coordinator.T0().I) cc.o_2.n(0L, app.subscription3.F_2.L(coordinator.f)) else null
            }
            17 -> {
                // The file name is arg's a with ".preferences_pb" appended, so "settings" becomes
                // "settings.preferences_pb".
                return a9.l_2.H(owner as Context, (arg as U1.a_2).a.plus(".preferences_pb"))
            }
            18 -> {
                val value = (arg as Lazy<*>).value
                return (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (owner as SubmenuContentFragment).defaultViewModelProviderFactory
            }
            19 -> {
                val value = (arg as Lazy<*>).value
                return (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (owner as SubmenuFragment).defaultViewModelProviderFactory
            }
            20 -> {
                val local = N0.c0_2.a
                val h = P0.k.h(arg as p1.u_2, local)
                (owner as Ref.ObjectRef<Any?>).element = h
                return Unit
            }
            21 -> {
                (owner as t0.b_2).L.invoke(arg as t0.c_2)
                return Unit
            }
            22 -> {
                // The result of P0() is handed back through the owner ref.
                val p02 = (arg as app.focus.restorer.J_2).P0()
                (owner as Ref.ObjectRef<Any?>).element = p02
                return Unit
            }
        }
        // Reached for any switchId outside 0 to 22, which requires owner to be a
        // MainContentBaseRowsSupportFragment.
        val value = (arg as Lazy<*>).value
        return (value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: (owner as MainContentBaseRowsSupportFragment).defaultViewModelProviderFactory
    }
}
