/*
 * A no-argument callback bound to a ContentRowPresenter, with two behaviours chosen by kind. Kind
 * 0 sends an event through the fragment's view model, and any other kind forwards to the activity
 * host. Both kinds return Unit.
 */
package app.home.presenters;

import kotlin.Unit;

import kotlinx.coroutines.flow.MutableSharedFlow;

import kotlin.jvm.functions.Function0;
import app.host.ActivityHost;

import app.main.ActivityRef;

public final class ScreenCallback implements Function0 {
    public final int kind;
    public final ContentRowPresenter owner;

    public ScreenCallback(ContentRowPresenter contentRowPresenter, int i) {
        this.kind = i;
        this.owner = contentRowPresenter;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // tryEmit emits without suspending, which lets this non-suspending invoke send the
                // event. Its boolean result is not checked.
                MutableSharedFlow events = this.owner.fragment.getViewModel().actionEvents;
                Unit unit = Unit.INSTANCE;
                events.tryEmit(unit);
                return unit;
            default:
                // If the fragment has no host, nothing happens and Unit is still returned. A host
                // that is not an ActivityRef would throw ClassCastException.
                ActivityHost host = this.owner.fragment.host;
                if (host != null) {
                    ((ActivityRef) host).handleRowAction();
                }
                return Unit.INSTANCE;
        }
    }
}
