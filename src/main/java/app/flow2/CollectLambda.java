/*
 * Two-argument suspend lambda that ignores the incoming event. It returns a new flow that merges
 * the outcomes built from the view model with a flow made from StartSuspendLambda.
 */
package app.flow2;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowKt;

public final class CollectLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FlowViewModel viewModel;

    public CollectLambda(FlowViewModel flowViewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = flowViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each invocation gets a fresh copy bound to the same view model and the new continuation;
        // the event argument is dropped here.
        return new CollectLambda(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CollectLambda) create((FlowEvent) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure, before any flow is built.
        ResultKt.throwOnFailure(obj);
        // The body never suspends: the merged flow is returned directly as the lambda's result.
        return FlowKt.merge(AuthFlows.outcomes(FlowKt.asFlow(new EventFragment(this.viewModel))), FlowKt.asFlow(new StartSuspendLambda(1, null)));
    }
}
