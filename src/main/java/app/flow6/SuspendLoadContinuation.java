/*
 * Continuation for ConnectionManager.load. On resumption it stores the incoming result, sets the
 * sign bit of label, and calls load again with itself so that load can pick up its saved state. A
 * suspension marker is returned unchanged; any other outcome is wrapped in a ResultHolder.
 */
package app.flow6;

import core.ResultHolder;

import coroutine.ContinuationImpl;

import runtime.ConnectionManager;

import app.coroutines.continuations.CoroutineSingletons;

public final class SuspendLoadContinuation extends ContinuationImpl {
    public final ConnectionManager owner;
    
    public int label;
    
    public Object result;
    
    public SuspendLoadContinuation(final ConnectionManager owner, final ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }
    
    @Override
    public final Object invokeSuspend(final Object resultValue) {
        this.result = resultValue;
        this.label |= Integer.MIN_VALUE;
        final Object outcome = this.owner.load(this);
        return outcome == CoroutineSingletons.COROUTINE_SUSPENDED ? outcome : new ResultHolder(outcome);
    }
}
