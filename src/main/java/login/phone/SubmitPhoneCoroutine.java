package login.phone;

import androidx.lifecycle.d0_2;

import app.coroutine4.A_2;
import app.coroutine4.C_2;

import vn.norsato.seenow.tv.presentation.login.v2.phone.InputPhoneFragment;

/**
 * This body hands the phone to a separate SetStateCoroutine through C_2.C rather than writing it
 * here. It never returns COROUTINE_SUSPENDED.
 */
public final class SubmitPhoneCoroutine extends O7.j_2 implements X7.e_2 {
    public final InputPhoneFragment fragment;
    public final String phone;

    public SubmitPhoneCoroutine(InputPhoneFragment inputPhoneFragment, String str, M7.c_2 continuation) {
        super(2, continuation);
        this.fragment = inputPhoneFragment;
        this.phone = str;
    }

    @Override
    public final M7.c_2 create(Object obj, M7.c_2 continuation) {
        return new SubmitPhoneCoroutine(this.fragment, this.phone, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create builds a new instance carrying the same fragment and phone for each run.
        SubmitPhoneCoroutine submitPhoneCoroutine = (SubmitPhoneCoroutine) create((A_2) obj, (M7.c_2) obj2);
        I7.A_2 unit = I7.A_2.a;
        // The result of invokeSuspend is dropped. This relies on the body finishing without
        // suspending.
        submitPhoneCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
        x9.a_2.K(obj);
        // The view model is read when the body runs, not when this object is built.
        PhoneViewModel viewModel = this.fragment.getViewModel();
        C_2.C(d0_2.h(viewModel), null, null, new SetStateCoroutine(viewModel, this.phone, null), 3);
        return I7.A_2.a;
    }
}
