/*
 * Continuation for MultiAdapter.fetchRepository. On resumption it stores the result and re-enters
 * fetchRepository with itself. It returns the suspension marker as is and wraps any other outcome
 * in a ResultHolder.
 */
package app.flow6;

import core.ResultHolder;

import coroutine.ContinuationImpl;

import app.adapter.MultiAdapter;

import app.coroutines.continuations.CoroutineSingletons;

public final class SuspendStateContinuation extends ContinuationImpl {
    public final MultiAdapter owner;
    
    public int label;
    
    public Object result;
    
    public SuspendStateContinuation(final MultiAdapter owner, final ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object resultValue) {
        this.result = resultValue;
        // 0x80000000 equals Integer.MIN_VALUE, the same sign-bit flag the other continuations set.
        this.label |= 0x80000000;
        Object outcome = this.owner.fetchRepository(this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new ResultHolder(outcome);
    }
}
