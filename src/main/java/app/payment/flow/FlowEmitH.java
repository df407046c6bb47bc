/*
 * Resume frame for StateCollector.emit. The resumed value goes into result and label gains its top
 * bit, which stays set on repeats because it is ORed in. Then emit runs again with null and this
 * frame.
 */
package app.payment.flow;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import state.StateCollector;

public final class FlowEmitH extends ContinuationImpl {
    public final StateCollector collector;
    public int label;
    public Object result;

    public FlowEmitH(StateCollector stateCollector, Continuation continuation) {
        super(continuation);
        this.collector = stateCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.collector.emit(null, this);
    }
}
