package app.profile.actions;

import app.functions.Invokable0;
import app.host.HostCallback;
import app.lang.UnitValue;
import app.profile.state.PendingAction;

import vn.norsato.seenow.tv.presentation.main.MainActivity;
import vn.norsato.seenow.tv.presentation.main.profile.ProfileFragment;

/**
 * Variant picks the action. Variants 0 and 1 do the same thing, and any other value runs the
 * fragment's pending action.
 */
public final class ProfileCallback implements Invokable0 {
    public final int variant;
    public final ProfileFragment fragment;

    public ProfileCallback(ProfileFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (variant) {
            case 0: {
                HostCallback hostCallback = fragment.hostCallback;
                // A missing host is a no-op; a host that is not a MainActivity throws
                // ClassCastException.
                if (hostCallback != null) {
                    ((MainActivity) hostCallback).onProfileAction();
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                HostCallback hostCallback = fragment.hostCallback;
                if (hostCallback != null) {
                    ((MainActivity) hostCallback).onProfileAction();
                }
                return UnitValue.INSTANCE;
            }
            default: {
                PendingAction pendingAction = fragment.pendingAction;
                // A null pending action is skipped; the result is UnitValue either way.
                if (pendingAction != null) {
                    pendingAction.invoke();
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
