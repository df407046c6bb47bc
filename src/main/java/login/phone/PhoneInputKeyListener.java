/*
 * View key listener that, on a D-pad up press, calls focusInput on the fragment's passwordInput
 * binding and consumes the event, while every other event is left unhandled.
 */
package login.phone;

import android.view.KeyEvent;
import android.view.View;

import app.binding2.LoginWebBinding;

import vn.norsato.seenow.tv.presentation.login.v2.phone.InputPhoneFragment;

public final class PhoneInputKeyListener implements View.OnKeyListener {
    /**
     * Both 0 and any other value run the same check, so kind does not change the behaviour.
     */
    public final int kind;
    public final InputPhoneFragment fragment;

    public PhoneInputKeyListener(InputPhoneFragment inputPhoneFragment, int i10) {
        this.kind = i10;
        this.fragment = inputPhoneFragment;
    }

    @Override
    public final boolean onKey(View v3, int i10, KeyEvent keyEvent) {
        switch (this.kind) {
            case 0:
                // D-pad up moves focus to the input view
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i10 == KeyEvent.KEYCODE_DPAD_UP) {
                    this.fragment.getBinding().passwordInput.focusInput();
                    return true;
                }
                // Returning false, which includes the ACTION_UP of the same key, lets other
                // handlers receive the event.
                return false;
            default:
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && i10 == KeyEvent.KEYCODE_DPAD_UP) {
                    this.fragment.getBinding().passwordInput.focusInput();
                    return true;
                }
                return false;
        }
    }
}
