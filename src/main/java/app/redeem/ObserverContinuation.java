package app.redeem;

import app.coroutine.SharingContinuation;
import app.observe.ObservableSource;

public final class ObserverContinuation extends SharingContinuation {
    public final ObservableSource flow;
    public int label;
    public Object result;

    public ObserverContinuation(ObservableSource observableSource, M7.c_2 continuation) {
        super(continuation);
        this.flow = observableSource;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the label as a resumption; emit's return value is passed
        // on.
        this.label |= Integer.MIN_VALUE;
        return this.flow.emit(null, this);
    }
}
