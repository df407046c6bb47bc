/*
 * Coroutine body bound to a TransactionHistoryViewModel that pushes
 * AddOnSubscriptionPlanResponse.INSTANCE into the view model's refreshEvents when it runs. Each
 * call to invoke makes a fresh instance through create and runs it at once, so no state is reused
 * between calls.
 */
package app.player.ui;

import I7.A_2;

public final class ErrorCoroutine extends O7.j_2 implements X7.e_2 {
    public final TransactionHistoryViewModel viewModel;

    public ErrorCoroutine(TransactionHistoryViewModel transactionHistoryViewModel, M7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = transactionHistoryViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ErrorCoroutine coroutine = (ErrorCoroutine) create((p8.l_2) obj, (M7.c_2) obj2);
        A_2 unit = A_2.a;
        // The body's result is dropped, and invoke returns A_2.a in every case.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        return new ErrorCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        x9.a_2.K(obj);
        AddOnSubscriptionPlanResponse addOnSubscriptionPlanResponse = AddOnSubscriptionPlanResponse.INSTANCE;
        TransactionHistoryViewModel transactionHistoryViewModel = this.viewModel;
        // getClass() makes a null view model fail with a NullPointerException here, before
        // refreshEvents is touched.
        transactionHistoryViewModel.getClass();
        transactionHistoryViewModel.refreshEvents.o(addOnSubscriptionPlanResponse);
        return A_2.a;
    }
}
