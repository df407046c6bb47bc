/*
 * A context that is itself one keyed element and exposes its own key.
 */
package app.coroutine2;

public interface CoroutineContextElement extends CoroutineContext {
    ContextKey getKey();
}
