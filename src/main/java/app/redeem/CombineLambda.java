/*
 * Suspend lambda that takes a RedeemCode and starts collecting a redeem request for it. create
 * stores the code in value on a new instance. invokeSuspend reads the code back, wraps a
 * RedeemCodeRequest in a FlowAdapter and a RetryFlow tied to the view model, and passes that with
 * a ConsumeLambda to FlowBuilder.launchCollect.
 */
package app.redeem;

import app.builder.FlowBuilder;
import app.flow.FlowAdapter;
import app.flow.RetryFlow;
import app.io.UiUtilsKt;

public final class CombineLambda extends O7.j_2 implements X7.e_2 {
    public final ContentViewModel viewModel;
    public Object value;

    public CombineLambda(ContentViewModel contentViewModel, M7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = contentViewModel;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        CombineLambda combineLambda = new CombineLambda(this.viewModel, continuation);
        // The code is kept here because invokeSuspend receives only the resume value and not the
        // lambda's argument.
        combineLambda.value = obj;
        return combineLambda;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CombineLambda) create((RedeemCode) obj, (M7.c_2) obj2)).invokeSuspend(I7.A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        UiUtilsKt.throwIfFailed(obj);
        RedeemCode redeemCode = (RedeemCode) this.value;
        return FlowBuilder.launchCollect(new RetryFlow(new FlowAdapter(new RedeemCodeRequest(this.viewModel, redeemCode, null)), this.viewModel, 2), new ConsumeLambda(1, null));
    }
}
