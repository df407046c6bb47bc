/*
 * Resumption callback that exposes its coroutine context and accepts one result object.
 */
package app.coroutine2;

public interface Continuation {
    CoroutineContext getContext();

    void resumeWith(Object result);
}
