/*
 * Continuation frame for a suspending call to CoroutineUtilsKt.runWithContext; it keeps the
 * resumed result and label, and re-enters that function with itself when resumed.
 */
package app.coroutine;

import M7.Continuation;
import N7.CoroutineSingletons;
import O7.ContinuationImpl;

public final class ResumeStateA extends ContinuationImpl {
    public Object result;
    public int label;

    public ResumeStateA(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit marks the re-entry as a resumption of this frame.
        this.label |= Integer.MIN_VALUE;
        Object runWithContext = CoroutineUtilsKt.runWithContext(null, null, this);
        return runWithContext == CoroutineSingletons.COROUTINE_SUSPENDED ? runWithContext : new I7.m_2(runWithContext);
    }
}
