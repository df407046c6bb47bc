/*
 * No-argument function whose kind picks its action on the view model. It can compute a boolean
 * selection check, emit a purchase request (kinds 1 and 2 alike), or return the payment arguments.
 */
package app.payment.flow;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import vn.norsato.seenow.tv.domain.model.subscription.PaymentMethod;

import app.content.PaymentFlow;

import channel.PaymentChannel;

public final class FlowValueSupplier implements Function0 {
    public final int kind;
    public final SelectPaymentViewModel viewModel;

    public FlowValueSupplier(SelectPaymentViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                SelectPaymentViewModel viewModelLocal = this.viewModel;
                // A null selected method yields false. True needs both the recurrent payment flow
                // and the QR channel selected in the current UI state.
                PaymentMethod method = viewModelLocal.findSelectedMethod();
                boolean bl = false;
                if ((method != null ? method.getFlow() : null)
                        == PaymentFlow.VNPAY_RECURRENT) {
                    bl = viewModelLocal.uiStateFlow.getValue()
                            .selectedUIPaymentMethod == PaymentChannel.VNPAY_QR;
                }
                return Boolean.valueOf(bl);
            case 1:
                PurchaseRequest request = PurchaseRequest.INSTANCE;
                // The result of tryEmit is not checked; kind 2 repeats this exactly.
                this.viewModel.purchaseEvents.tryEmit(request);
                return Unit.INSTANCE;
            case 2:
                PurchaseRequest request2 = PurchaseRequest.INSTANCE;
                this.viewModel.purchaseEvents.tryEmit(request2);
                return Unit.INSTANCE;
            default:
                // Any other kind, such as the 3 used by FlowCollectorA, returns paymentArgs.data.
                return this.viewModel.paymentArgs.data;
        }
    }
}
