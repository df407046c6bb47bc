/*
 * Two-argument suspend block that, when invoked with a RefreshEvent, builds a fresh state pipeline
 * for the view model. It wraps a SubscriptionFlowBlock in an adapter, an operation and another
 * adapter, then turns the result into state starting from InitialUiState.
 */
package app.subscription.state;

import app.coroutines.Resumable;
import app.coroutines.impl.SuspendBlockBase;
import app.coroutines.intrinsics.SuspendState;
import app.flowops.FlowOperation;
import app.flow.FlowAdapter;
import app.flowutil.FlowStates;
import app.functions.Invokable2;
import app.lang.UnitValue;
import app.results.Results;

public final class ObserveStateBlock extends SuspendBlockBase implements Invokable2 {
    public final SubscriptionViewModel viewModel;

    public ObserveStateBlock(SubscriptionViewModel viewModel, Resumable completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Resumable create(Object o, Resumable completion) {
        return new ObserveStateBlock(viewModel, completion);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((ObserveStateBlock) create((RefreshEvent) o, (Resumable) o1)).invokeSuspend(UnitValue.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        // Rethrows if the resume value is a failure, before any pipeline is built.
        Results.throwOnFailure(o);
        SubscriptionViewModel viewModel;
        SubscriptionFlowBlock block = new SubscriptionFlowBlock(viewModel = this.viewModel, null);
        FlowAdapter adapter = new FlowAdapter(block);
        FlowOperation operation = new FlowOperation(adapter, 6);
        // Only dereferences viewModel, throwing NullPointerException early when it is null.
        viewModel.getClass();
        return FlowStates.stateWith(new FlowAdapter(operation, 12), InitialUiState.INSTANCE);
    }
}
