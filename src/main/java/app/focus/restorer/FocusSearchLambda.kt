/*
 * Restores focus for a FocusRestorerNode: kind 0 searches the node's subtree for a focus target
 * that restores focus and, failing that, applies the fallback to the search result; other kinds
 * save the node's focus. The node's own delegates come first, then a depth-first walk over child
 * modifiers and layout nodes.
 */
package app.focus.restorer

import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.addLayoutNodeChildren
import androidx.compose.ui.node.pop

// Kind bit that marks focus target nodes.
private const val FOCUS_TARGET = 0x400

class FocusSearchLambda(
    val node: FocusRestorerNode,
    val kind: Int
): (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        if (kind == 0) with(arg as SearchResult) {
            if (!restoreFromSelfOrChildren()) {
                // Default leaves the result untouched, Cancel marks it found, and any other
                // requester is raised.
                when (node.fallback) {
                    EnterTransition.Default -> Unit
                    EnterTransition.Cancel -> { found = true }
                    else -> EnterTransition.raise(node.fallback)
                }
            }
        } else {
            node.saveFocus()
        }
    }

    // Tries the node itself, then its nearest focus-target children, until one restores focus.
    private fun restoreFromSelfOrChildren(): Boolean {
        if (restoreFromDelegates(node.node)) return true
        // Throws IllegalStateException when the node is detached, but only after its own delegates
        // have been tried.
        check(node.node.isAttached) { "visitChildren called on an unattached node" }
        val branches = MutableVector<Modifier.Node>(arrayOfNulls(16), 0)
        val self = node.node
        val firstChild = self.child
        // With no later node in its own chain, the search starts at the child layout nodes
        // instead.
        if (firstChild == null) branches.addLayoutNodeChildren(self) else branches.add(firstChild)
        while (branches.isNotEmpty()) {
            val popped = branches.removeAt(branches.size - 1)
            // No focus target from this node onward in the chain, so the walk descends straight to
            // child layout nodes.
            if ((popped.aggregateChildKindSet and FOCUS_TARGET) == 0) {
                branches.addLayoutNodeChildren(popped)
                continue
            }
            var branch: Modifier.Node? = popped
            while (branch != null) {
                if ((branch.kindSet and FOCUS_TARGET) != 0) {
                    if (restoreFromDelegates(branch)) return true
                    // Only the first focus target per branch is tried; targets nested beneath it
                    // are not searched here.
                    break
                }
                branch = branch.child
            }
        }
        return false
    }

    // Walks a node and its delegates; stops at the first focus target that restores focus.
    private fun restoreFromDelegates(start: Modifier.Node): Boolean {
        var current: Modifier.Node? = start
        var stack: MutableVector<Modifier.Node>? = null
        while (current != null) {
            if (current is FocusTargetNode) {
                if (current.tryRestoreFocus()) return true
            } else if ((current.kindSet and FOCUS_TARGET) != 0 && current is DelegatingNode) {
                var count = 0
                var delegate = current.delegate
                while (delegate != null) {
                    if ((delegate.kindSet and FOCUS_TARGET) != 0) {
                        count++
                        if (count == 1) {
                            current = delegate
                        } else {
                            if (stack == null) stack = MutableVector(arrayOfNulls<Modifier.Node>(16), 0)
                            if (current != null) {
                                stack.add(current)
                                current = null
                            }
                            stack.add(delegate)
                        }
                    }
                    delegate = delegate.child
                }
                if (count == 1) continue
            }
            current = stack.pop()
        }
        return false
    }
}
