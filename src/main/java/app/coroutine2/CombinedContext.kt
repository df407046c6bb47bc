/*
 * Holds a multi-element context as a left-leaning chain: each node keeps one element plus the rest
 * of the context on its left. get walks from the newest element leftwards, fold visits the oldest
 * element first, and plus and minusKey rebuild chains so that each key appears once. The code here
 * never builds a node whose left is EmptyCoroutineContext, so every chain ends in a plain element.
 * equals and hashCode ignore element order.
 */
package app.coroutine2

import java.io.Serializable

internal class CombinedContext(
    private val element: CoroutineContextElement,
    private val left: CoroutineContext
) : CoroutineContext, Serializable {

    override fun <E : CoroutineContextElement> get(key: Key<E>): E? {
        // Iterates rather than recursing, so a long chain does not deepen the call stack; once
        // left is not a node, the lookup is left to that final context.
        var cur = this
        while (true) {
            cur.element[key]?.let { return it }
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                return next[key]
            }
        }
    }

    override fun <R> fold(initial: R, operation: (R, CoroutineContextElement) -> R): R =
        operation(left.fold(initial, operation), element)

    override fun minusKey(key: Key<*>): CoroutineContext {
        // If this node holds the key, dropping it leaves exactly the left side, because keys are
        // unique within the chain.
        element[key]?.let { return left }
        val newLeft = left.minusKey(key)
        return when {
            // Returning the same instance when nothing was removed lets callers detect "no change"
            // with ===.
            newLeft === left -> this
            // Collapses to the bare element instead of a node with an empty left side, keeping the
            // chain invariant.
            newLeft === EmptyCoroutineContext -> element
            else -> CombinedContext(element, newLeft)
        }
    }

    /**
     * Example: [A, B] plus C, where C shares A's key: minusKey(A's key) leaves B, so the result is
     * CombinedContext(C, B), with C now newest.
     */
    override fun plus(context: CoroutineContext): CoroutineContext =
        if (context === EmptyCoroutineContext) this else context.fold<CoroutineContext>(this) { acc, element ->
            // an element of [context] replaces the one with the same key
            val removed = acc.minusKey(element.key)
            if (removed === EmptyCoroutineContext) element else CombinedContext(element, removed)
        }

    private fun size(): Int {
        var cur = this
        // Starts at 2, counting this node's element plus the plain element that ends the chain.
        var size = 2
        while (true) {
            cur = cur.left as? CombinedContext ?: return size
            size++
        }
    }

    private fun contains(element: CoroutineContextElement): Boolean =
        this[element.key] == element

    private fun containsAll(context: CombinedContext): Boolean {
        var cur = context
        while (true) {
            if (!contains(cur.element)) return false
            val next = cur.left
            if (next is CombinedContext) {
                cur = next
            } else {
                // Relies on the chain ending in an element; a different tail would fail this cast.
                return contains(next as CoroutineContextElement)
            }
        }
    }

    /**
     * Same size plus every element found by key means the same set of elements, whatever the
     * order.
     */
    override fun equals(other: Any?): Boolean {
        return this === other || other is CombinedContext &&
                other.size() == size() && other.containsAll(this)
    }

    /**
     * Unfolds into the sum of all element hash codes, which does not depend on order, matching
     * equals.
     */
    override fun hashCode(): Int = left.hashCode() + element.hashCode()

    override fun toString(): String = "[" + fold("") { acc, element ->
        if (acc.isEmpty()) element.toString() else "$acc, $element"
    } + "]"
}
