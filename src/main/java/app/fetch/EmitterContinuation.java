/*
 * A continuation for a suspended FlowEmitter.emit call. It stores the result, sets the top bit of
 * label, and re-enters emit with a null value.
 */
package app.fetch;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitterContinuation extends ContinuationImpl {
    public int label;
    public final FlowEmitter emitter;

    public Object result;

    public EmitterContinuation(FlowEmitter emitter, Continuation continuation) {
        super(continuation);
        this.emitter = emitter;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.emitter.emit((Object) null, this);
    }
}
