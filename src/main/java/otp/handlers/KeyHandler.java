/*
 * Key listener for the OTP fragment. On a key event with action 0 and key code 19 it focuses the
 * password input and consumes the event. Both type values behave the same.
 */
package otp.handlers;

import app.binding2.LoginOptionsBinding;

import android.view.KeyEvent;
import android.view.View;

import vn.norsato.seenow.tv.presentation.login.v2.otp.InputOTPFragment;

public final class KeyHandler implements View.OnKeyListener {
    public final int type;
    public final InputOTPFragment fragment;

    public KeyHandler(InputOTPFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        InputOTPFragment f = fragment;
        switch (type) {
            case 0:
                // Returning false leaves every other key or action to the view's normal handling.
                if (event.getAction() != 0 || keyCode != 19) {
                    return false;
                }
                f.getBinding().passwordInput.focusInput();
                return true;
            default:
                if (event.getAction() != 0 || keyCode != 19) {
                    return false;
                }
                f.getBinding().passwordInput.focusInput();
                return true;
        }
    }
}
