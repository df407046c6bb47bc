package app.home.presenters;

import I7.A_2;

import app.flow5.j0_2;

import app.function.Action0;
import app.navigation.ActivityHost;

import vn.norsato.seenow.tv.presentation.main.MainActivity;

public final class ScreenCallback implements Action0 {
    public final int kind;
    public final ContentRowPresenter owner;

    public ScreenCallback(ContentRowPresenter contentRowPresenter, int i) {
        this.kind = i;
        this.owner = contentRowPresenter;
    }

    @Override
    public final Object invoke() {
        // Kind 0 posts A_2.a to the view model's actionEvents; any other kind forwards to
        // MainActivity.
        switch (this.kind) {
            case 0:
                j0_2 events = this.owner.fragment.getViewModel().actionEvents;
                A_2 unit = A_2.a;
                events.o(unit);
                return unit;
            default:
                ActivityHost host = this.owner.fragment.host;
                // With no host attached the action is dropped, but the same value is still
                // returned.
                if (host != null) {
                    ((MainActivity) host).handleRowAction();
                }
                return A_2.a;
        }
    }
}
