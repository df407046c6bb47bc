/*
 * A continuation for a suspended TextInputCollector.emit call. On resumption it stores the result,
 * sets the top bit of label, and re-enters emit with a null value and itself as the continuation.
 */
package app.fetch;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.textinput.TextInputCollector;

public final class CollectorContinuation extends ContinuationImpl {
    public TextInputCollector spilledCollector;
    public Object spilledValue;
    public int label;
    public final TextInputCollector collector;

    public Object result;

    public CollectorContinuation(TextInputCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;

       return this.collector.emit((Object) null, this);

    }
}
