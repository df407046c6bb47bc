/*
 * Keeps the state of a suspended MiscUtils.awaitCall between resumptions. invokeSuspend stores the
 * resumed value in result, sets the sign bit of label while keeping its low bits, and calls
 * awaitCall again with itself.
 */
package app.coroutine3;

import app.log.MiscUtils;
import app.log.BoxWithConstraintsScope;

import app.flow.FlowSource;

import app.coroutine.BaseContinuation;
import app.coroutine2.Continuation;

public final class CoroutineState extends BaseContinuation {

    public int label;

    public BoxWithConstraintsScope collector;

    public FlowSource flow;

    public Object result;

    public CoroutineState(Continuation continuation) { super(continuation); }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return MiscUtils.awaitCall(null, this);
    }
}
