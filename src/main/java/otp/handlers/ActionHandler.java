package otp.handlers;

import I7.A_2;

import app.binding2.LoginOptionsBinding;

import vn.norsato.seenow.tv.presentation.login.v2.otp.InputOTPFragment;

/**
 * Both types move focus to the password input and return the shared A_2.a value. The type does not
 * change behaviour.
 */
public final class ActionHandler implements X7.a_2 {
    public final int type;
    public final InputOTPFragment fragment;

    public ActionHandler(InputOTPFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        InputOTPFragment f = fragment;
        switch (type) {
            case 0:
                ((LoginOptionsBinding) f.getBinding()).passwordInput.focusInput();
                return A_2.a;
            default:
                ((LoginOptionsBinding) f.getBinding()).passwordInput.focusInput();
                return A_2.a;
        }
    }
}
