/*
 * Records the resumed result, sets the sign bit of collectState, then calls the collector's emit
 * with a null value and itself.
 */
package app.subscription4;

public final class FlowCollectorContinuation extends O7.c_2 {
    public Object value;
    public int collectState;
    public final Gb.r_2 collector;

    public FlowCollectorContinuation(Gb.r_2 flowCollector, M7.c_2 continuation) {
        super(continuation);
        this.collector = flowCollector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        // OR-ing with Integer.MIN_VALUE sets only the top bit and keeps the lower bits.
        this.collectState |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
