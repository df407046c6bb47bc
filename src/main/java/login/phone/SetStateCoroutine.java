package login.phone;

import app.coroutine4.A_2;

import app.flow5.w0_2;

/**
 * Stores phone into pendingPhone. A null phone would have the same effect as ResetStateCoroutine.
 */
public final class SetStateCoroutine extends O7.j_2 implements X7.e_2 {
    public final PhoneViewModel state;
    public final String phone;

    public SetStateCoroutine(PhoneViewModel phoneViewModel, String str, M7.c_2 continuation) {
        super(2, continuation);
        this.state = phoneViewModel;
        this.phone = str;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        return new SetStateCoroutine(this.state, this.phone, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation gets its own copy carrying the same state and phone.
        SetStateCoroutine setStateCoroutine = (SetStateCoroutine) create((A_2) obj, (M7.c_2) obj2);
        I7.A_2 unit = I7.A_2.a;
        setStateCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        x9.a_2.K(obj);
        PhoneViewModel phoneViewModel = this.state;
        w0_2 stateFlow;
        Object value;
        // retry until the compare-and-set stores the new phone
        do {
            // Each retry rereads the value, so a concurrent write is overwritten rather than
            // causing a failure. The last writer wins.
            stateFlow = phoneViewModel.pendingPhone;
            value = stateFlow.getValue();
            String current = (String) value;
        } while (!stateFlow.g(value, this.phone));
        return I7.A_2.a;
    }
}
