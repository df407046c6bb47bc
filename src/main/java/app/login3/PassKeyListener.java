/*
 * Key listener whose onKey() runs one of three handlers, chosen by kind, and acts only on key-down
 * events. Kind 0 moves focus into the password input on D-pad up. Every other kind hands the Back
 * key to the fragment's handleBackKey. Events it does not act on return false.
 */
package app.login3;

import android.view.KeyEvent;
import android.view.View;

import app.binding2.LoginScreenBinding;
import vn.norsato.seenow.tv.presentation.login.v2.passcode.InputPassFragment;

public final class PassKeyListener implements View.OnKeyListener {
    // Selects which of the merged key handlers onKey() runs.
    public final int kind;
    public final InputPassFragment fragment;

    /**
     * Kind values other than 0 and 1 behave exactly like 1.
     */
    public PassKeyListener(InputPassFragment passcodeFragment, int type) {
        this.kind = type;
        this.fragment = passcodeFragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean handled;
        // Returning false leaves the event to other listeners and the default key handling.
        switch (this.kind) {
            case 0:
                // 19 = KEYCODE_DPAD_UP on key down
                if (event.getAction() != 0 || keyCode != 19) {
                    handled = false;
                } else {
                    // Consumes the event after moving focus, which stops further dispatch of this
                    // key.
                    this.fragment.getBinding().passwordInput.focusInput();
                    handled = true;
                }
                return handled;
            case 1:
                // 4 = KEYCODE_BACK on key down
                if (event.getAction() != 0 || keyCode != 4) {
                    handled = false;
                } else {
                    this.fragment.handleBackKey();
                    handled = true;
                }
                return handled;
            // Identical to kind 1: Back on key down goes to handleBackKey.
            default:
                if (event.getAction() != 0 || keyCode != 4) {
                    handled = false;
                } else {
                    this.fragment.handleBackKey();
                    handled = true;
                }
                return handled;
        }
    }
}
