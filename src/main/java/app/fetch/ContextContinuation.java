/*
 * Wraps a continuation so that it reports a fixed context while passing every result straight to
 * the delegate.
 */
package app.fetch;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public final class ContextContinuation implements Continuation, O7.d_2 {
    public final Continuation delegate;
    public final CoroutineContext context;

    public ContextContinuation(Continuation delegate, CoroutineContext context) {
        this.delegate = delegate;
        this.context = context;
    }

    @Override
    public O7.d_2 getCallerFrame() {
        Continuation c = delegate;
        // Exposes the delegate as the caller frame only when it is an O7.d_2, and returns null
        // otherwise.
        return (c instanceof O7.d_2) ? (O7.d_2) c : null;
    }

    @Override
    public CoroutineContext getContext() {
        return context;
    }

    @Override
    public void resumeWith(Object result) {
        delegate.resumeWith(result);
    }
}
