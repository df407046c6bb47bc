/*
 * A channel flow that runs a stored transform over its source flow. create copies the transform
 * and source into a flow with the new context, capacity and overflow settings. collectFlow runs a
 * TransformBlock built from this flow and the collector, and it returns the suspended marker as is
 * and Unit otherwise.
 */
package app.fetch;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class ChannelFlowTransform extends ChannelFlow {
   public final O7.j_2 transform;

    @Override
    public FusibleFlow create(CoroutineContext context, int capacity, BufferOverflow onBufferOverflow) {

        return  new ChannelFlowTransform((Function3) this.transform, this.flow, context, capacity, onBufferOverflow);
    }
    @Override
    public Object collectFlow(FlowCollector collector, Continuation continuation) {

       Object object =  m8.C_2.m(new TransformBlock(this, collector, null), continuation);

        return object == CoroutineSingletons.COROUTINE_SUSPENDED ? object : Unit.INSTANCE;
    }
    public ChannelFlowTransform(Function3 transform, Flow source, CoroutineContext context, int capacity, BufferOverflow onBufferOverflow)
    {
        super(source, context, capacity, onBufferOverflow);
        // The cast requires the passed function to be an O7.j_2, otherwise construction throws
        // ClassCastException.
        this.transform = (O7.j_2) transform;
    }
}
