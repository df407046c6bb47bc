/*
 * Resumable state for PlayingContentFactory.toPlayingContent: each resume stores the incoming
 * value, flags label and calls toPlayingContent again with null arguments and this object as
 * continuation.
 */
package app.coroutine6;

import I7.Result;
import N7.CoroutineSingletons;

/**
 * Suspend-function state for some loader.
 */
public final class ActionContinuation extends O7.ContinuationImpl {

    public int label;

    public Object result;

    public final PlayingContentFactory owner;

    public Object input;

    public ActionContinuation(PlayingContentFactory b, O7.ContinuationImpl next) {
        super(next);
        this.owner = b;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR sets only the sign bit, so the step number held in the low bits of label survives.
        this.label |= 0x80000000;
        Object r = owner.toPlayingContent(this, null, null);
        if (r == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return r;
        }
        return new Result(r);
    }
}
