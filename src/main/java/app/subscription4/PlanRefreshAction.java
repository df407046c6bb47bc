/*
 * When invoked, sends ConfigRepository.INSTANCE through the view model's eventChannel using its o
 * method and returns I7.A_2.a.
 */
package app.subscription4;

public final class PlanRefreshAction extends O7.j_2 implements X7.e_2 {
    public final PlanSelectionViewModel viewModel;

    public PlanRefreshAction(PlanSelectionViewModel viewModel, M7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        return new PlanRefreshAction(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The cast throws ClassCastException for a non-p8.l_2 argument, even though create then
        // ignores the value.
        return ((PlanRefreshAction) create((p8.l_2) obj, (M7.c_2) obj2)).invokeSuspend(I7.A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        x9.a_2.K(obj);
        viewModel.eventChannel.o(ConfigRepository.INSTANCE);
        return I7.A_2.a;
    }
}
