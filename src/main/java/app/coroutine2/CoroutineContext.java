/*
 * Keyed context that can be folded, looked up by key, narrowed by removing a key, and combined
 * with another context.
 */
package app.coroutine2;

import app.functions.Function2;

public interface CoroutineContext {
   Object fold(Object initial, Function2 operation);

   CoroutineContextElement get(ContextKey key);

   CoroutineContext minusKey(ContextKey key);

   CoroutineContext plus(CoroutineContext context);
}
