/*
 * Coroutine body bound to a TransactionHistoryViewModel that copies the stored useHighRefreshRate
 * setting into the view model's useHighRefreshRateState. The setting is read from the settings
 * store on each run, so a rerun picks up changes made since the last one. Each call to invoke
 * builds a fresh instance through create and returns A_2.a, whatever the body produced.
 */
package app.player.ui;

import app.coroutine4.A_2;

import app.flow5.w0_2;

public final class MediaSessionCoroutine extends O7.j_2 implements X7.e_2 {
    public final TransactionHistoryViewModel viewModel;

    public MediaSessionCoroutine(TransactionHistoryViewModel transactionHistoryViewModel, M7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = transactionHistoryViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        MediaSessionCoroutine coroutine = (MediaSessionCoroutine) create((A_2) obj, (M7.c_2) obj2);
        I7.A_2 unit = I7.A_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        return new MediaSessionCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        x9.a_2.K(obj);
        TransactionHistoryViewModel transactionHistoryViewModel = this.viewModel;
        w0_2 stateFlowImpl = transactionHistoryViewModel.useHighRefreshRateState;
        // The value is a boxed Boolean taken straight from the stored settings, so it may be null,
        // and it is passed on as it is.
        Boolean useHighRefreshRate = transactionHistoryViewModel.settingsRepository.store.getSettings().useHighRefreshRate;
        // getClass() forces a NullPointerException here if the state holder is null, before i is
        // called.
        stateFlowImpl.getClass();
        stateFlowImpl.i(null, useHighRefreshRate);
        return I7.A_2.a;
    }
}
