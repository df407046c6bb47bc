/*
 * Continuation for PlayerProgressState.awaitProgressUpdates. On resumption it records the result,
 * sets the sign bit of label and re-enters that method with itself.
 */
package app.player3;

import coroutine.ContinuationImpl;

import app.coroutines.continuations.CoroutineSingletons;

public final class ControllerContinuation extends ContinuationImpl {
    public final PlayerProgressState target;
    public Object result;
    public int label;

    public ControllerContinuation(PlayerProgressState playerProgressState, ContinuationImpl continuation) {
        super(continuation);
        this.target = playerProgressState;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        this.target.awaitProgressUpdates(this);
        // Whatever awaitProgressUpdates returns is dropped, so resumption always reports
        // suspension.
        return CoroutineSingletons.COROUTINE_SUSPENDED;
    }
}
