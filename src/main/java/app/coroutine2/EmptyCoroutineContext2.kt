/*
 * Represents the context with no elements: lookups find nothing, fold returns its initial value
 * unchanged, and plus returns the other context itself, making it the identity for plus.
 */
package app.coroutine2

import java.io.Serializable

internal object EmptyCoroutineContext : CoroutineContext, Serializable {
    override fun <E : CoroutineContextElement> get(key: Key<E>): E? = null
    override fun <R> fold(initial: R, operation: (R, CoroutineContextElement) -> R): R = initial
    override fun plus(context: CoroutineContext): CoroutineContext = context
    override fun minusKey(key: Key<*>): CoroutineContext = this
    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyCoroutineContext"
}
