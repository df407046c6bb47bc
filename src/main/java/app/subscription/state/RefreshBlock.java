/*
 * Two-argument suspend block that, when run with an EventScope, offers the shared RefreshEvent to
 * the view model's events and completes with Unit.
 */
package app.subscription.state;

import app.channels.EventScope;
import app.coroutines.Resumable;
import app.coroutines.impl.SuspendBlockBase;
import app.coroutines.intrinsics.SuspendState;
import app.functions.Invokable2;
import app.lang.UnitValue;
import app.results.Results;

public final class RefreshBlock extends SuspendBlockBase implements Invokable2 {
    public final SubscriptionViewModel viewModel;

    public RefreshBlock(SubscriptionViewModel viewModel, Resumable completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Resumable create(Object o, Resumable completion) {
        return new RefreshBlock(viewModel, completion);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        RefreshBlock block = (RefreshBlock) create((EventScope) o, (Resumable) o1);
        UnitValue unit = UnitValue.INSTANCE;
        // Whatever invokeSuspend returns is dropped and Unit is returned instead, so callers never
        // receive a suspension marker from this block.
        block.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object o) {
        SuspendState suspended = SuspendState.COROUTINE_SUSPENDED;
        Results.throwOnFailure(o);
        // The same RefreshEvent singleton is sent each time, so consecutive refreshes cannot be
        // told apart by the event object.
        RefreshEvent event = RefreshEvent.INSTANCE;
        viewModel.events.offer(event);
        return UnitValue.INSTANCE;
    }
}
