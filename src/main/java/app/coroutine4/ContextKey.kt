package app.coroutine4

import app.coroutine2.CoroutineContextElement
import app.coroutine2.CoroutineContextKey

/**
 * Lets a derived key match elements stored under its base key, with safeCast keeping only elements
 * of type E.
 */
public class ContextKey<E : CoroutineContextElement>(
    baseKey: CoroutineContextKey<*>,
    @JvmField val safeCast: (CoroutineContextElement) -> E?
) : CoroutineContextKey<E> {
    // The outermost key of a chain of derived keys.
    @JvmField
    val topKey: CoroutineContextKey<*> = if (baseKey is ContextKey<*>) baseKey.topKey else baseKey
}
