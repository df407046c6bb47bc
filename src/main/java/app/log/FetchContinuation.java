/*
 * Holds the suspended state of EmptyState.fetch. Each resume stores the incoming result, sets the
 * top bit of state, and calls fetch again with this object and a null second argument.
 */
package app.log;

import app.coroutine.ContinuationImpl;

import work.Job;

public final class FetchContinuation extends ContinuationImpl {
    public Job job;
    public Object result;
    public int state;
    public final EmptyState this$0;

    public FetchContinuation(EmptyState emptyState, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = emptyState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return EmptyState.fetch(this.this$0, null, this);
    }
}
