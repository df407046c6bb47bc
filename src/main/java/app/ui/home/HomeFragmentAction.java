/*
 * Zero-argument action bound to a HomeContentFragment, where kind decides what invoke does. Kind 0
 * returns a HomeRowPresenterSelector that receives the fragment three times plus a kind 1 action
 * on the same fragment. Any other kind calls onHomeAction on the fragment's host, does nothing
 * when host is null, and returns Unit.INSTANCE.
 */
package app.ui.home;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.home.presenters.HomeRowPresenterSelector;
import app.host.ActivityHost;

import vn.norsato.seenow.tv.presentation.main.home.HomeContentFragment;

public final class HomeFragmentAction implements Function0 {
    // Selects which action invoke() performs
    public final int kind;
    public final HomeContentFragment fragment;

    public HomeFragmentAction(HomeContentFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                HomeContentFragment homeContentFragment = this.fragment;
                return new HomeRowPresenterSelector(homeContentFragment, homeContentFragment, homeContentFragment, new HomeFragmentAction(homeContentFragment, 1));
            default:
                ActivityHost activityHost = this.fragment.host;
                if (activityHost != null) {
                    activityHost.onHomeAction();
                }
                return Unit.INSTANCE;
        }
    }
}
