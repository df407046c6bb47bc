/*
 * A collector that sends each value into the channel g of its target.
 */
package app.fetch;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;

public final class SendingCollector implements FlowCollector {
    public final o8.z_2 target;

    public SendingCollector(o8.z_2 target){
        this.target = target;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {

        // The target must be an o8.o_2 or this cast throws. A suspended send is returned as is so
        // that the caller suspends, and any other outcome becomes Unit.
        Object result = ((o8.o_2) target).g.send(value, continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }

        return Unit.INSTANCE;
    }
}
