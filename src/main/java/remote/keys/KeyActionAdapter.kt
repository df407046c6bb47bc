/*
 * Runs one of several unrelated actions when called with no arguments, choosing the branch from
 * actionId and casting the inherited receiver to the type that branch expects. The branches cover
 * plain Function0 receivers, resetting a PlayerViewModel's EPG state, a focus-state pass over a
 * u0.i_2 manager, ContentViewModel loading and playback-fetch steps, a J_2.V0 lookup, and a
 * fragment call. A receiver whose type does not match its actionId fails at the cast with a
 * ClassCastException. Every branch except 10 returns Unit.
 */
package remote.keys

import P0.G_2
import P0.y0_2
import androidx.lifecycle.viewModelScope
import content.ContentViewModel
import content.FetchOverview
import events.ResetEvent
import kotlin.jvm.internal.j_2
import kotlinx.coroutines.launch
import model.ContentItem
import p0.q
import player.PlayerViewModel
import state.IdleState
import app.focus.restorer.H_2
import app.focus.restorer.J_2
import vn.norsato.seenow.tv.base.view.MainContentBaseRowsSupportFragment

/**
 * Bound function reference whose call target is chosen by [actionId].
 */
class KeyActionAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val actionId: Int
) : j_2(arity, flags, owner, receiver, name, signature), Function0<Any?> {
    /**
     * Ids 4 and 5, and any id below 0 or above 10, have no branch of their own and fall to the
     * fragment cast in else.
     */
    override fun invoke(): Any? {
        when (actionId) {
            // Ids 0 through 3 all run the same code: the receiver must itself be a Function0, and
            // its return value is dropped.
            0 -> (receiver as Function0<Unit>).invoke()
            1 -> (receiver as Function0<Unit>).invoke()
            2 -> (receiver as Function0<Unit>).invoke()
            3 -> (receiver as Function0<Unit>).invoke()
            6 -> {
                val vm = receiver as PlayerViewModel
                // The EPG state becomes IdleState before the view model and ResetEvent are handed
                // to x9.c_2.f.
                vm.epgState.o(IdleState)
                x9.c_2.f(vm, ResetEvent)
            }
            7 -> {
                // The manager supplies the owner (a), the target set (c) and the event-node set
                // (d). Event-node states are updated from the owner's current node, then the owner
                // is checked, b() is called on both sets, and e is set to false.
                val manager = receiver as u0.i_2
                val owner = manager.a
                val activeNode = owner.f()
                val targetNodes = manager.c
                val eventNodes = manager.d
                if (activeNode == null) {
                    // Walk the packed metadata groups of the set; a byte below 0x80 marks a filled slot
                    val elements = eventNodes.b
                    val metadata = eventNodes.a
                    // lastIndex is two less than the metadata length, so a metadata array of
                    // length 0 or 1 gives a negative value and the walk is skipped.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var slots = metadata[group]
                            if ((slots.inv() shl 7 and slots and -9187201950435737472L) != -9187201950435737472L) {
                                // count is 8 for every group before lastIndex and 7 for lastIndex
                                // itself. With group == lastIndex, (0).inv() is -1, and -1 ushr 31
                                // is 1. With group < lastIndex, the difference is negative, its
                                // inverse is non-negative, and the shift gives 0.
                                val count = 8 - ((group - lastIndex).inv() ushr 31)
                                for (index in 0 until count) {
                                    // The element index is group * 8 + index, so group 2, index 3
                                    // reads elements[19].
                                    if ((slots and 0xffL) < 128L) {
                                        (elements[(group shl 3) + index] as u0.g_2).a0(H_2.Inactive)
                                    }
                                    // Shifting right by 8 moves the next slot's byte into the low
                                    // bits for the next test.
                                    slots = slots shr 8
                                }
                                // Only the lastIndex group handles fewer than 8 slots, so reaching
                                // it ends the walk.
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
                } else if (activeNode.I) {
                    // T0 runs, if at all, before S0 supplies activeState.
                    if (targetNodes.c(activeNode)) {
                        activeNode.T0()
                    }
                    val activeState = activeNode.S0()
                    if (!activeNode.c.I) {
                        M0.a_2.b("visitAncestors called on an unattached node")
                    }
                    // The climb starts at the active node's own c node and at the layout node from
                    // P0.k.t, then moves through u() parents.
                    var node: q? = activeNode.c
                    var layoutNode: G_2? = P0.k.t(activeNode)
                    var focusTargetCount = 0
                    // Visit ancestors; only the nearest focus target passes its own state on
                    while (layoutNode != null) {
                        // A layout node whose chain head's g has neither bit of 0x1400 is passed
                        // over without walking its nodes.
                        if (((layoutNode.c0.g as q).g and 0x1400) != 0) {
                            while (node != null) {
                                val kindSet = node.f
                                if ((kindSet and 0x1400) != 0) {
                                    if ((kindSet and 0x400) != 0) {
                                        // Nodes with bit 0x400 are counted as they are met,
                                        // including the active node's own. For example, with 0x400
                                        // nodes at the active node and at a grandparent, a u0.g_2
                                        // between them gets activeState, while the grandparent and
                                        // anything above it get ActiveParent.
                                        focusTargetCount++
                                    }
                                    if (node is u0.g_2 && eventNodes.c(node)) {
                                        if (focusTargetCount <= 1) {
                                            node.a0(activeState)
                                        } else {
                                            node.a0(H_2.ActiveParent)
                                        }
                                        // A node gets a0 only if it is a u0.g_2 that passes
                                        // eventNodes.c, and it is then given to eventNodes.l.
                                        eventNodes.l(node)
                                    }
                                }
                                node = node.i
                            }
                        }
                        layoutNode = layoutNode.u()
                        val chain = layoutNode?.c0
                        // The next layout node's walk starts at its chain's f entry. When u()
                        // returns null, layoutNode and node both become null and the climb ends.
                        node = if (chain != null) chain.f as y0_2 else null
                    }
                    // Event nodes not reached above become inactive
                    val elements = eventNodes.b
                    val metadata = eventNodes.a
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var group = 0
                        while (true) {
                            var slots = metadata[group]
                            if ((slots.inv() shl 7 and slots and -9187201950435737472L) != -9187201950435737472L) {
                                val count = 8 - ((group - lastIndex).inv() ushr 31)
                                for (index in 0 until count) {
                                    if ((slots and 0xffL) < 128L) {
                                        (elements[(group shl 3) + index] as u0.g_2).a0(H_2.Inactive)
                                    }
                                    slots = slots shr 8
                                }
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
                }
                // Runs after any of the three paths: owner.c() is called when the owner has no
                // current node or when the S0 of the owner's c is H_2.Inactive.
                if (owner.f() == null || owner.c.S0() == H_2.Inactive) {
                    owner.c()
                }
                targetNodes.b()
                eventNodes.b()
                manager.e = false
            }
            8 -> {
                val vm = receiver as ContentViewModel
                vm.setLoading(false)
            }
            9 -> {
                var vm = receiver as ContentViewModel
                val currentJob = vm.playbackJob
                // A fetch starts only when no playback job exists or the stored one is no longer
                // active, so a call during a running fetch does nothing.
                if (currentJob == null || !currentJob.isActive) {
                    // Content comes from c7.c_2.F applied to the UI state, which must be an
                    // x9.m_2. A null result or a null or blank url ends the branch.
                    val content = c7.c_2.F(vm.uiState.value as x9.m_2) as ContentItem?
                    if (content != null) {
                        val urlString = content.url
                        if (urlString != null && !urlString.isBlank()) {
                            val job = vm.playbackJob
                            if (job != null) {
                                // Because of the isActive check above, any job reaching this
                                // cancel is already inactive.
                                job.cancel()
                            }
                            val scope = vm.viewModelScope
                            // The job is launched in viewModelScope, so it ends when the view
                            // model is cleared. It is stored so the next call can see whether it
                            // is still active.
                            vm.playbackJob = scope.launch(block = FetchOverview(vm, urlString, content, null))
                        }
                    }
                }
            }
            10 -> {
                // This is the only branch returning a value: the result of J_2.V0 on the
                // receiver's Q.
                return J_2.V0((receiver as y.f0_2).Q)
            }
            else -> {
                val fragment = receiver as MainContentBaseRowsSupportFragment
                fragment.D()
            }
        }
        return Unit
    }
}
