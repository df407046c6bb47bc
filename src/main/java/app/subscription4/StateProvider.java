/*
 * Its body ignores its input and returns a new EmptyStateMapper, so the caller receives a
 * transform that resets the plan UI state to its default.
 */
package app.subscription4;

public final class StateProvider extends O7.j_2 implements X7.c_2 {
    public StateProvider(int parameter, M7.c_2 continuation) {
        super(parameter, continuation);
    }

    @Override
    public final M7.c_2 create(M7.c_2 continuation) {
        // create always passes 1, whatever parameter this instance was built with.
        return new StateProvider(1, continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((StateProvider) create((M7.c_2) obj)).invokeSuspend(I7.A_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        x9.a_2.K(result);

        return new EmptyStateMapper();
    }
}
