/*
 * Click listener for the OTP fragment whose type picks the action. Type 0 calls goBack() on the
 * login flow's activity when a flow controller exists. Any other type calls
 * hasPhoneInputInBackStack() and ignores its result.
 */
package otp.handlers;

import android.view.View;

import app.login.LoginFlowController;

import vn.norsato.seenow.tv.presentation.login.LoginActivity;
import vn.norsato.seenow.tv.presentation.login.v2.otp.InputOTPFragment;

public final class ClickHandler implements View.OnClickListener {
    public final int type;
    public final InputOTPFragment fragment;

    public ClickHandler(InputOTPFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        InputOTPFragment f = fragment;
        switch (type) {
            case 0:
                LoginFlowController loginFlowController = f.getFlowController();
                // A null controller makes the click do nothing.
                if (loginFlowController != null) {
                    int code = LoginActivity.requestCode;
                    loginFlowController.activity.goBack();
                    return;
                }
                return;
            default:
                f.hasPhoneInputInBackStack();
                return;
        }
    }
}
