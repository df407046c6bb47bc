/*
 * A no-argument function bound to a MenuViewModel whose arity field picks the action. For 0, it
 * builds a NumberDialer in the host's viewModelScope from LoadPendingState, DialedChannelLambda
 * and a kind-1 ProviderLambda. For any other value, it dispatches AddLikeContinuation to the host
 * and returns Unit.
 */
package app.main;

import androidx.lifecycle.ViewModelKt;
import app.dialer.NumberDialer;
import app.io.EventDispatcher;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProviderLambda implements Function0 {
    /**
     * Selects the branch in invoke: 0 builds the dialer, and every other value dispatches the
     * event.
     */
    public final int arity;
    public final MenuViewModel host;

    public ProviderLambda(MenuViewModel menuViewModel, int i) {
        this.arity = i;
        this.host = menuViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.arity) {
            case 0:
                MenuViewModel menuViewModel = this.host;
                int i = MenuViewModel.defaultValue;
                // The kind-1 instance passed last lets the dialer reach the default branch, and so
                // the AddLikeContinuation dispatch, whenever it invokes that function.
                return new NumberDialer(
                        ViewModelKt.getViewModelScope(menuViewModel),
                        new LoadPendingState(menuViewModel, null),
                        new DialedChannelLambda(menuViewModel),
                        new ProviderLambda(menuViewModel, 1));
            default:
                MenuViewModel menuViewModel2 = this.host;
                int i2 = MenuViewModel.defaultValue;
                EventDispatcher.dispatch(menuViewModel2, AddLikeContinuation.INSTANCE);
                return Unit.INSTANCE;
        }
    }
}
