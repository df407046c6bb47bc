/*
 * Resumable state for a call to a on a z0_2 owner: invokeSuspend stores the resumed value, flags
 * label and calls a again with five nulls and itself.
 */
package app.coroutine6;

import I7.Result;
import N7.CoroutineSingletons;
import androidx.leanback.widget.z0_2;

/**
 * Suspend-function state for some loader.
 */
public final class RowContinuation extends O7.ContinuationImpl {

    public int label;

    public Object result;

    public final z0_2 owner;

    public Object captured0;

    public RowContinuation(z0_2 b, O7.ContinuationImpl next) {
        super(next);
        this.owner = b;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Integer.MIN_VALUE is the same bit as the 0x80000000 used by the other continuations; OR
        // leaves the low bits intact.
        this.label |= Integer.MIN_VALUE;
        Object r = owner.a(null, null, null, null, null, this);
        if (r == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return r;
        }
        return new Result(r);
    }
}
