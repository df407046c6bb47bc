/*
 * Builds the plan screen's state flow when invoked. A flow from PlanFetchSuspend and a flow of the
 * user's profile are combined through ActivePlanNamesCollector. The result is then wrapped with
 * the view model and passed to u2.c_2.N together with a StateProvider, and that call's value is
 * returned.
 */
package app.subscription4;

import app.inject.ComposeUtilsKt;

public final class PlanLoadAction extends O7.j_2 implements X7.e_2 {
    public final PlanSelectionViewModel viewModel;

    public PlanLoadAction(PlanSelectionViewModel viewModel, M7.c_2 continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        return new PlanLoadAction(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The ConfigRepository argument is cast but create discards it, so each call gets a fresh
        // instance bound to the same view model.
        return ((PlanLoadAction) create((ConfigRepository) obj, (M7.c_2) obj2)).invokeSuspend(I7.A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        x9.a_2.K(obj);
        PlanSelectionViewModel viewModel = this.viewModel;

        // 1. Flow dựng từ PlanFetchSuspend
        PlanFetchSuspend planFetch = new PlanFetchSuspend(viewModel, null);
        Gb.m_2 flow1 = new Gb.m_2(planFetch);

        // 2. Flow hồ sơ người dùng
        Gb.m_2 sessionFlow = ComposeUtilsKt.buildFlow(viewModel.sessionState.userSource.profile);

        // 3. Gộp hai flow bằng ActivePlanNamesCollector
        ActivePlanNamesCollector planCollector = new ActivePlanNamesCollector(viewModel, null);
        // The collector here gets a null continuation, and its invoke creates a new instance for
        // every combined pair.
        e4.j_2 combinedFlow = new e4.j_2(flow1, sessionFlow, planCollector);

        // 4. Bọc flow đã gộp rồi gắn StateProvider
        Gb.s_2 contentBlocksFlow = new Gb.s_2(combinedFlow, viewModel, 11);
        // StateProvider yields an EmptyStateMapper, which maps any state to the default.
        return u2.c_2.N(contentBlocksFlow, new StateProvider(1, null));
    }
}
