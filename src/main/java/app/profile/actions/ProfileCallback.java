/*
 * No-argument callback bound to a ProfileFragment, whose behaviour is chosen by a variant number
 * fixed at construction. Variants 0 and 1 forward to the fragment's host activity. Every other
 * variant runs the fragment's own action callback. Each path returns Unit and does nothing when
 * its target is null.
 */
package app.profile.actions;

import kotlin.jvm.functions.Function0;
import app.host.ActivityHost;
import kotlin.Unit;

import vn.norsato.seenow.tv.presentation.main.MainActivity;
import vn.norsato.seenow.tv.presentation.main.profile.ProfileFragment;

public final class ProfileCallback implements Function0 {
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
                ActivityHost hostCallback = fragment.getListener();
                // A null listener means there is no host, so the call is skipped. Otherwise the
                // listener must be a MainActivity for the cast to succeed, or ClassCastException
                // is thrown.
                if (hostCallback != null) {
                    ((MainActivity) hostCallback).onProfileAction();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                ActivityHost hostCallback = fragment.getListener();
                if (hostCallback != null) {
                    ((MainActivity) hostCallback).onProfileAction();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Any variant other than 0 or 1 lands here.
                Function0 pendingAction = fragment.getActionCallback();
                if (pendingAction != null) {
                    pendingAction.invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
