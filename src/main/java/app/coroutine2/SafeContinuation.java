/*
 * Wraps a continuation so that its delegate is resumed at most once. The state lives in the
 * volatile result field and is changed here only by compare-and-set through RESULT_UPDATER. A
 * resume while the state is UNDECIDED just stores the value. A resume while it is
 * COROUTINE_SUSPENDED marks it RESUMED and forwards the value to the delegate. Any resume after
 * either of those throws.
 */
package app.coroutine2;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import app.coroutine3.CoroutineStackFrame;
import app.coroutines.continuations.CoroutineSingletons;

public final class SafeContinuation implements Continuation, CoroutineStackFrame {
    /**
     * Field updater over result, built in the static block, so the compare-and-set loops can work
     * on a plain volatile field.
     */
    public static final AtomicReferenceFieldUpdater RESULT_UPDATER;
    private volatile Object result;
    public final Continuation delegate;

    public SafeContinuation(Continuation delegate) {
        CoroutineSingletons initial = CoroutineSingletons.COROUTINE_SUSPENDED;
        this.delegate = delegate;
        // Starts as COROUTINE_SUSPENDED, so the first resumeWith forwards to the delegate.
        this.result = initial;
    }

    @Override
    public final CoroutineStackFrame getCallerFrame() {
        Continuation current = this.delegate;
        // The delegate serves as the caller frame when it is one; otherwise no frame is reported.
        return current instanceof CoroutineStackFrame ? (CoroutineStackFrame) current : null;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    @Override
    public final void resumeWith(Object result) {
        // Re-reads the state on each pass, so a failed compare-and-set is retried against whatever
        // value won.
        while(true) {
            Object cur = this.result;
            CoroutineSingletons UNDECIDED = CoroutineSingletons.UNDECIDED;
            if (cur == UNDECIDED) {
                do {
                    if (RESULT_UPDATER.compareAndSet(this, UNDECIDED, result)) {
                        return;
                    }
                } while(RESULT_UPDATER.get(this) == UNDECIDED);

            } else {
                CoroutineSingletons COROUTINE_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A stored value or RESUMED means an earlier resume already won.
                if (cur != COROUTINE_SUSPENDED) {
                    throw new IllegalStateException("Already resumed");
                }

                CoroutineSingletons resumed = CoroutineSingletons.RESUMED;
                do {
                    if (RESULT_UPDATER.compareAndSet(this, COROUTINE_SUSPENDED, resumed)) {
                        // Forwarding happens only after winning the compare-and-set, so two racing
                        // calls cannot both reach the delegate.
                        this.delegate.resumeWith(result);
                        return;
                    }
                } while(RESULT_UPDATER.get(this) == COROUTINE_SUSPENDED);
            }
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = (new StringBuilder("SafeContinuation for ")).append(this.delegate);
        return builder.toString();
    }

    static {
        RESULT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");
    }
}
