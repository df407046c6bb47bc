/*
 * A channel flow that collects its source flow directly into the collector. create rebuilds the
 * flow around the same source with new context, capacity and overflow settings. collectFlow passes
 * the suspended marker through unchanged and otherwise returns Unit.
 */
package app.fetch;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ChannelFlowImpl extends ChannelFlow {

    @Override
    public FusibleFlow create(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {

        return new ChannelFlowImpl(this.flow, context, capacity, onBufferOverflow);
    }
    @Override
    public Flow source() {
        return this.flow;
    }
    @Override
    public Object collectFlow(FlowCollector collector, Continuation continuation) {

       Object object = flow.collect(collector, continuation);

        return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
    }

    // Bits of mask select the defaults for context (2), capacity (4) and overflow (8)
    public ChannelFlowImpl(Flow source, m8.w_2 cx, int capacity, BufferOverflow onBufferOverflow, int mask)
    {
        // For example, mask 6 gives EmptyCoroutineContext and capacity -3 but keeps the given
        // overflow. Mask 0 keeps all three arguments.
        super(source, (mask & 2) != 0 ? EmptyCoroutineContext.INSTANCE : cx,
                (mask & 4) != 0 ? -3 : capacity, (mask & 8) != 0 ? BufferOverflow.SUSPEND : onBufferOverflow);
    }

    public ChannelFlowImpl(Flow source, CoroutineContext cx, int capacity, BufferOverflow onBufferOverflow) {
        super(source, cx, capacity, onBufferOverflow);
    }
}
