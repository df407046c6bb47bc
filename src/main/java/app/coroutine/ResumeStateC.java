/*
 * Continuation frame for CoroutineUtilsKt.runOnIo; on resume it stores the result, sets the sign
 * bit of label and calls runOnIo again with itself.
 */
package app.coroutine;

import M7.Continuation;
import N7.CoroutineSingletons;
import O7.ContinuationImpl;

public final class ResumeStateC extends ContinuationImpl {
    public Object result;
    public int label;

    public ResumeStateC(Continuation completion) {
        super(completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        Object runOnIo = CoroutineUtilsKt.runOnIo(null, this);
        // The suspension marker is passed up unchanged; any other value is wrapped in I7.m_2.
        return runOnIo == CoroutineSingletons.COROUTINE_SUSPENDED ? runOnIo : new I7.m_2(runOnIo);
    }
}
