package app.coroutine4

import app.coroutine.internal.CoroutineDispatcherChecks
import app.coroutine.internal.LimitedDispatcher
import app.coroutine2.AbstractCoroutineContextElement
import app.coroutine2.ContinuationInterceptor
import app.coroutine2.CoroutineContext
import app.coroutine2.CoroutineContextElement
import app.coroutine2.CoroutineContextKey
import app.coroutine2.EmptyCoroutineContext

/**
 * Base class to be extended by all coroutine dispatcher implementations.
 *
 * A dispatcher is stored in the coroutine context under the [ContinuationInterceptor] key
 * and runs blocks through [dispatch].
 */
public abstract class CoroutineDispatcher :
    AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {

    /**
     * Returns `true` if the execution of the coroutine should be performed with [dispatch] method.
     * Every dispatcher except the unconfined one returns `true` unless it overrides this function.
     */
    public open fun isDispatchNeeded(context: CoroutineContext): Boolean {
        // The unconfined dispatcher runs blocks in place; every other subclass is dispatched
        // unless it overrides this.
        return (this !is UnconfinedCoroutineDispatcher)
    }

    /**
     * Returns a view of this dispatcher that ensures that no more than [parallelism]
     * coroutines are executed at the same time.
     */
    public open fun limitedParallelism(parallelism: Int, name: String?): CoroutineDispatcher {
        // Parallelism is validated before the limiting view wraps this dispatcher.
        CoroutineDispatcherChecks.checkParallelism(parallelism)
        return LimitedDispatcher(this, parallelism, name)
    }

    /**
     * Dispatches execution of a runnable [block] onto another thread in the given [context].
     */
    public abstract fun dispatch(context: CoroutineContext, block: Runnable)

    /**
     * The default hands yielding off to the platform helper rather than calling dispatch.
     */
    public open fun dispatchYield(context: CoroutineContext, block: Runnable) {
        CoroutineDispatcherChecks.platformDispatchYield(this, context, block)
    }

    /**
     * A plain key matches only ContinuationInterceptor itself. A ContextKey matches when it or its
     * topKey is this element's key, and safeCast can still reject this element, giving null.
     */
    @Suppress("UNCHECKED_CAST")
    public final override fun <E : CoroutineContextElement> get(key: CoroutineContextKey<E>): E? =
        if (key is ContextKey<*>) {
            (if (this.key === key || key.topKey === this.key) key.safeCast(this) as E? else null)
        } else {
            (if (ContinuationInterceptor === key) this as E else null)
        }

    public final override fun minusKey(key: CoroutineContextKey<*>): CoroutineContext =
        if (key is ContextKey<*>) {
            // Removal via a ContextKey needs the same key match plus a non-null safeCast, so a key
            // for another element type leaves this dispatcher in place.
            if ((this.key === key || key.topKey === this.key) && key.safeCast(this) != null) EmptyCoroutineContext else this
        } else {
            if (ContinuationInterceptor === key) EmptyCoroutineContext else this
        }

    /**
     * Simple class name followed by hexAddress, for logs.
     */
    override fun toString(): String = "${this::class.java.simpleName}@${this.hexAddress}"

    /**
     * Lookups with this key yield a CoroutineDispatcher or null, never another interceptor type.
     */
    public companion object {
        /**
         * Key for [ContinuationInterceptor] that matches only [CoroutineDispatcher] elements.
         */
        @JvmField
        public val Key: ContextKey<CoroutineDispatcher> = ContextKey(
            baseKey = ContinuationInterceptor,
            safeCast = { if (it is CoroutineDispatcher) it else null }
        )
    }
}
