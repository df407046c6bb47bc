/*
 * Suspend lambda that takes a PlanCommand and clears the view model's state flow. Each call to
 * create builds a fresh instance bound to the same view model. invoke runs the body at once and
 * returns I7.A_2.a without looking at what the body returned.
 */
package app.redeem;

import app.flow5.PlanCommand;
import app.io.UiUtilsKt;

public final class CloseLambda extends O7.j_2 implements X7.e_2 {
    public final ContentViewModel viewModel;

    public CloseLambda(ContentViewModel contentViewModel, M7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = contentViewModel;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        return new CloseLambda(this.viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The PlanCommand argument is cast but never stored, because the body only needs the view
        // model.
        CloseLambda closeLambda = (CloseLambda) create((PlanCommand) obj, (M7.c_2) obj2);
        I7.A_2 unit = I7.A_2.a;
        closeLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        UiUtilsKt.throwIfFailed(obj);
        // Resets the view model's state to null
        this.viewModel.state.h(null);
        return I7.A_2.a;
    }
}
