/*
 * Coroutine body run with an AddOnSubscriptionPlanResponse that builds a new transaction-loading
 * pipeline from the view model's subscription repository. Each run wraps a
 * FetchTransactionsContinuation in a FlowAdapter and then in a ChannelVideoResponse, and hands
 * that to FlowStartKt.startingWith together with a StartCoroutine. Unlike the sibling coroutines,
 * its invoke returns what invokeSuspend builds rather than A_2.a.
 */
package app.player.ui;

import I7.A_2;

import app.callbacks.ChannelVideoResponse;
import app.flow.FlowAdapter;
import app.flowstart.FlowStartKt;

public final class ObserveCoroutine extends O7.j_2 implements X7.e_2 {
    public final TransactionHistoryViewModel viewModel;

    public ObserveCoroutine(TransactionHistoryViewModel transactionHistoryViewModel, M7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = transactionHistoryViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The argument is only cast and never stored; the new instance keeps just the view model.
        return ((ObserveCoroutine) create((AddOnSubscriptionPlanResponse) obj, (M7.c_2) obj2)).invokeSuspend(A_2.a);
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        return new ObserveCoroutine(this.viewModel, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        x9.a_2.K(obj);
        FetchTransactionsContinuation fetchTransactions = new FetchTransactionsContinuation(this.viewModel.getSubscriptionRepository());
        FlowAdapter flowAdapter = new FlowAdapter(fetchTransactions);
        // A fresh pipeline is built on every run and nothing is cached between calls. The
        // StartCoroutine passed here yields DrmTodayClient.INSTANCE when invoked.
        return FlowStartKt.startingWith(new ChannelVideoResponse(flowAdapter, 7), new StartCoroutine(1, null));
    }
}
