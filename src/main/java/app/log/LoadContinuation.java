/*
 * Keeps the state of EmptyState.load between suspensions, with three slots for saved values. A
 * resume records the result, sets the top bit of state, and re-enters load with this object and
 * three null arguments.
 */
package app.log;

import app.coroutine.ContinuationImpl;

import ui.ToolbarHost;

public final class LoadContinuation extends ContinuationImpl {
    public Object L$0;
    public LogEntry L$1;
    public ToolbarHost L$2;
    public Object result;
    public int state;
    public final EmptyState this$0;

    public LoadContinuation(EmptyState emptyState, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = emptyState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.state |= Integer.MIN_VALUE;
        return EmptyState.load(this.this$0, null, null, null, this);
    }
}
