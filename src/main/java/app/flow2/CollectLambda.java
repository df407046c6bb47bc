package app.flow2;

import app.builders.FlowBuilder;
import app.callbacks.MappedFlow;
import app.coroutine2.Continuation;
import app.coroutine3.SuspendLambda;
import app.coroutines.continuations.CoroutineSingletons;
import app.flow.FlowAdapter;
import app.functions.Function2;
import app.io.UiUtilsKt;
import app.kotlin.Unit;

public final class CollectLambda extends SuspendLambda implements Function2 {
    public final FlowViewModel viewModel;

    public CollectLambda(FlowViewModel flowViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = flowViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each call builds a fresh lambda bound to the same view model, and the first argument is
        // not kept.
        return new CollectLambda(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a FlowEvent or the cast throws, and it is not used
        // afterwards.
        return ((CollectLambda) create((FlowEvent) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        UiUtilsKt.throwIfFailed(obj);
        // Every invocation builds a new merged flow, so no flow instance is shared between calls.
        return FlowBuilder.merge(new MappedFlow(new FlowAdapter(new EventFragment(this.viewModel, null)), 2), new StartSuspendLambda(1, null));
    }
}
