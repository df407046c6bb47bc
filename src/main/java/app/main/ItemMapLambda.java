/*
 * Turns each ChannelTag into a flow for a MainViewModel. A fresh instance captures the tag, then
 * builds a MenuFetchLambda from the host and that tag and wraps it in FlowAdapter. It then wraps
 * that in CallbackFlowWrapper with 4 and moves it onto IoContext with flowOn. The result goes,
 * together with a ConsumeLambda, to SerializerFactory.launchFlow.
 */
package app.main;

import app.builders.FlowBuilder;
import app.callbacks.CallbackFlowWrapper;
import app.flow.FlowAdapter;
import app.io.ConsumeLambda;
import app.io.IoContext;
import app.io.UiUtilsKt;
import channel.ChannelTag;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import parcel.SerializerFactory;

public final class ItemMapLambda extends SuspendLambda implements Function2 {
    public final MainViewModel host;
    /**
     * Holds the ChannelTag given to invoke. Because create stores it per instance, each emitted
     * tag gets its own instance and its own fetch flow.
     */
    public Object value;

    public ItemMapLambda(MainViewModel mainViewModel, Continuation continuation) {
        super(2, continuation);
        this.host = mainViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        ItemMapLambda ItemMapLambda = new ItemMapLambda(this.host, continuation);
        ItemMapLambda.value = obj;
        return ItemMapLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ItemMapLambda) create((ChannelTag) obj, (Continuation) obj2))
                .invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume value before the flow is built.
        UiUtilsKt.throwIfFailed(obj);
        // The stored tag is cast back to ChannelTag here. The lambda's result is whatever
        // launchFlow returns, not Unit.
        return SerializerFactory.launchFlow(
                new ConsumeLambda(2, null),
                FlowBuilder.flowOn(
                        new CallbackFlowWrapper(
                                new FlowAdapter(
                                        new MenuFetchLambda(this.host, (ChannelTag) this.value, null)),
                                4),
                        IoContext.INSTANCE));
    }
}
