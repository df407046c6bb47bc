/*
 * Resets a MainViewModel's menu-loading state on each PlanCommand. Both counters go to zero and
 * both flags to false. currentMenuIndex becomes -1, focusIndex becomes 0, and the menus list is
 * emptied.
 */
package app.main;

import app.flow5.PlanCommand;
import app.io.UiUtilsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ResetLambda extends SuspendLambda implements Function2 {
    public final MainViewModel host;

    public ResetLambda(MainViewModel mainViewModel, Continuation continuation) {
        super(2, continuation);
        this.host = mainViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ResetLambda(this.host, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The PlanCommand is cast as a type check but never stored, so every command causes the
        // same reset.
        ResetLambda resetLambda = (ResetLambda) create((PlanCommand) obj, (Continuation) obj2);
        Unit UnitUnit = Unit.INSTANCE;
        resetLambda.invokeSuspend(UnitUnit);
        return UnitUnit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failed resume value before any field changes, so a failure leaves the host's
        // state untouched.
        UiUtilsKt.throwIfFailed(obj);
        MainViewModel mainViewModel = this.host;
        mainViewModel.retryCount = 0;
        mainViewModel.loadCount = 0;
        mainViewModel.isLoading = false;
        // The value -1 lies outside every valid list index, so it can't match a real menu
        // position.
        mainViewModel.currentMenuIndex = -1;
        mainViewModel.focusIndex = 0;
        mainViewModel.hasError = false;
        // Clearing in place keeps the host's list object, which ListCollectLambda later refills
        // with clear and addAll.
        mainViewModel.menus.clear();
        return Unit.INSTANCE;
    }
}
