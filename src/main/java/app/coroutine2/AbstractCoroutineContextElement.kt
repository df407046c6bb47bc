/*
 * Supplies a context element whose key is fixed at construction and whose get, minusKey, plus and
 * fold each pass the element itself, with the other arguments, to the matching IdFactory function.
 */
package app.coroutine2

/**
 * An abstract base implementation of [CoroutineContextElement].
 */
abstract class AbstractCoroutineContextElement(
    override val key: Key<*>
) : CoroutineContextElement {

    public override operator fun <E : CoroutineContextElement> get(key: Key<E>): E? = IdFactory.get(this, key)

    public override fun minusKey(key: Key<*>): CoroutineContext = IdFactory.minusKey(this, key)

    public override operator fun plus(context: CoroutineContext): CoroutineContext = IdFactory.plus(this, context)

    public override fun <R> fold(initial: R, operation: (R, CoroutineContextElement) -> R): R = IdFactory.fold(this, initial, operation)
}
