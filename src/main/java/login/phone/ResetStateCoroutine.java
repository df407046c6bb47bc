package login.phone;

import app.coroutine4.A_2;

import app.flow5.w0_2;

/**
 * Sets pendingPhone to null. The body finishes without suspending.
 */
public final class ResetStateCoroutine extends O7.j_2 implements X7.e_2 {
    public final PhoneViewModel state;

    public ResetStateCoroutine(PhoneViewModel phoneViewModel, M7.c_2 continuation) {
        super(2, continuation);
        this.state = phoneViewModel;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        return new ResetStateCoroutine(this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance, runs it once, and returns unit whatever the body returned.
        ResetStateCoroutine resetStateCoroutine = (ResetStateCoroutine) create((A_2) obj, (M7.c_2) obj2);
        I7.A_2 unit = I7.A_2.a;
        resetStateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        x9.a_2.K(obj);
        PhoneViewModel phoneViewModel = this.state;
        w0_2 stateFlow;
        Object value;
        // retry until the compare-and-set clears the pending phone
        do {
            // Reading the flow and its value again on each pass means a lost race retries against
            // the latest value. The value is never left stale.
            stateFlow = phoneViewModel.pendingPhone;
            value = stateFlow.getValue();
            String current = (String) value;
        } while (!stateFlow.g(value, null));
        return I7.A_2.a;
    }
}
