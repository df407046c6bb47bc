package otp.handlers;

import kotlin.Unit;

import app.binding2.LoginOptionsBinding;

import vn.norsato.seenow.tv.presentation.login.v2.otp.InputOTPFragment;

/**
 * Both types move focus to the password input and return Unit. The type does not
 * change behaviour.
 */
public final class ActionHandler implements kotlin.jvm.functions.Function0 {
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
                f.getBinding().passwordInput.focusInput();
                return Unit.INSTANCE;
            default:
                f.getBinding().passwordInput.focusInput();
                return Unit.INSTANCE;
        }
    }
}
