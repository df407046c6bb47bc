/*
 * Flow that wraps each collector in a FlowMapper and collects the source into it, using FlowMapper
 * kind 4 when its own kind is 0 and kind 19 for any other value.
 */
package app.flow;

import app.callbacks.FlowMapper;
import M7.Continuation;
import N7.CoroutineSingletons;
import app.flow5.Flow;
import app.flow5.FlowCollector;

import I7.Unit;

public final class MappedFlow implements Flow {
    public final int kind;
    public final FlowAdapter source;

    public MappedFlow(FlowAdapter source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (kind) {
            case 0:
                FlowMapper mapper = new FlowMapper(flowCollector, 4);
                Object objCollect = source.collect(mapper, continuation);
                // COROUTINE_SUSPENDED is passed back so the caller suspends as well; any other
                // result from the source is replaced by Unit.INSTANCE.
                return objCollect != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : objCollect;
            default:
                FlowMapper mapper2 = new FlowMapper(flowCollector, 19);
                Object objCollect2 = source.collect(mapper2, continuation);
                return objCollect2 != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : objCollect2;
        }
    }
}
