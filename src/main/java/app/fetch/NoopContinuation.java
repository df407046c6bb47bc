/*
 * A continuation with the empty coroutine context whose resumeWith ignores every result. It is
 * shared through INSTANCE.
 */
package app.fetch;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class NoopContinuation implements Continuation {
    public static final NoopContinuation INSTANCE = new NoopContinuation();

    @Override
    public CoroutineContext getContext(){
        return  EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {

    }
}
