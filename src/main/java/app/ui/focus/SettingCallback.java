/*
 * Acts as a no-argument callback over a SettingFragment. Mode 0 runs the fragment's action
 * callback, and any other mode forwards to the main activity's settings handler. Both return Unit
 * and do nothing when their target is null.
 */
package app.ui.focus;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import app.host.ActivityHost;

import vn.norsato.seenow.tv.presentation.main.MainActivity;
import vn.norsato.seenow.tv.presentation.main.settings.SettingFragment;

public final class SettingCallback implements Function0 {
    public final int mode;
    public final SettingFragment fragment;

    public SettingCallback(SettingFragment settingFragment, int mode) {
        this.mode = mode;
        this.fragment = settingFragment;
    }

    @Override // X7.Function0
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                // The callback is read when the lambda is invoked, so a callback set on the
                // fragment after construction is still picked up.
                Function0 fragmentAction = this.fragment.getActionCallback();
                if (fragmentAction != null) {
                    fragmentAction.invoke();
                    break;
                }
                break;
            default:
                ActivityHost activityHost = this.fragment.getListener();
                // A non-null listener is cast to MainActivity, so a listener of any other
                // ActivityHost type throws ClassCastException.
                if (activityHost != null) {
                    ((MainActivity) activityHost).handleSettingsAction();
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
