package otp.handlers;

import app.coroutine4.A_2;

import vn.norsato.seenow.tv.presentation.login.v2.otp.InputOTPFragment;

public final class OtpContinuation extends O7.c_2 {
    public final InputOTPFragment fragment;
    public A_2 job;
    public int label;
    public Object result;

    public OtpContinuation(InputOTPFragment inputOTPFragment, O7.c_2 completion) {
        super(completion);
        this.fragment = inputOTPFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then re-enters collectState with this object, which carries
        // result and label.
        this.label |= Integer.MIN_VALUE;
        return this.fragment.collectState(null, this);
    }
}
