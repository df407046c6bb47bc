package login.phone;

import app.coroutine4.A_2;

import vn.norsato.seenow.tv.presentation.login.v2.phone.InputPhoneFragment;

/**
 * Continuation state for processPhoneStep. label and result are written here and read back when
 * the step is re-entered.
 */
public final class PhoneStepContinuation extends O7.c_2 {
    public final InputPhoneFragment fragment;
    public A_2 flow;
    public Object result;
    public int label;

    public PhoneStepContinuation(InputPhoneFragment inputPhoneFragment, O7.c_2 continuation) {
        super(continuation);
        this.fragment = inputPhoneFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // sign bit marks this call as a resumption
        this.label |= Integer.MIN_VALUE;
        // Re-enters with a null first argument, passing this object so the step can continue from
        // the saved label.
        return this.fragment.processPhoneStep(null, this);
    }
}
