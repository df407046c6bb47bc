/*
 * Resumption object for StateCollector.emit that keeps the collector, the last resumed value and a
 * label, and re-enters emit with itself when it is resumed.
 */
package app.player.ui;

import app.subscription.state.StateCollector;

public final class FlowCollectContinuation extends O7.c_2 {
    public final StateCollector collector;
    public Object result;
    public int label;

    public FlowCollectContinuation(StateCollector collector, M7.c_2 completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label before re-entering emit. The resumed value is kept only in
        // result, and emit gets null as its first argument.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
