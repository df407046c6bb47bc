package app.coroutine4

import app.coroutine2.AbstractCoroutineContextElement
import app.coroutine2.CoroutineContextKey

/**
 * Data class, so two names holding equal strings are equal; the element is stored under Key.
 */
public data class CoroutineName(
    /**
     * User-defined coroutine name.
     */
    val name: String
) : AbstractCoroutineContextElement(Key) {
    /**
     * Key for [CoroutineName] instance in the coroutine context.
     */
    public companion object Key : CoroutineContextKey<CoroutineName>

    /**
     * Returns a string representation of the object.
     */
    override fun toString(): String = "CoroutineName($name)"
}
