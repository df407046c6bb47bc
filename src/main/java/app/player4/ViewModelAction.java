/*
 * Runs one of four view-model operations chosen by kind. Kind 0 clears loading, and kind 1
 * switches to the current channel after clearing the tutorial state. Kind 2 builds a NumberDialer
 * bound to the view model's scope, and any other value emits CastToastDismiss. Kind 2 returns the
 * new dialer; every other kind returns Unit.
 */
package app.player4;

import androidx.lifecycle.ViewModelKt;
import app.dialer.NumberDialer;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;
import toast.CastToastDismiss;
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs;

public final class ViewModelAction implements Function0 {
    public final int kind;
    public final PlayerViewModel viewModel;

    public ViewModelAction(PlayerViewModel playerViewModel, int n) {
        this.kind = n;
        this.viewModel = playerViewModel;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object object = Unit.INSTANCE;
        PlayerViewModel playerViewModel = this.viewModel;
        switch (kind) {
            case 0: {
                playerViewModel.setLoading(false);
                return object;
            }
            case 1: {
                PlayerArgs args = playerViewModel.currentArgs();
                // With no current args, nothing happens: the tutorial state is left as it is and
                // Unit is returned.
                if (args != null) {
                    // clear the tutorial state with a compare-and-set retry loop
                    MutableStateFlow tutorialState;
                    Object current;
                    do {
                        tutorialState = playerViewModel.channelTutorial;
                        current = tutorialState.getValue();
                    } while (!tutorialState.compareAndSet(current, null));
                    // The switch runs only after compareAndSet has accepted null, so the tutorial value is
                    // already replaced.
                    playerViewModel.changeChannel(args.getContentId(), "", null);
                }
                return object;
            }
            case 2: {
                int n = PlayerViewModel.ZERO;
                // Each call builds a new dialer with three callbacks tied to the same view model.
                // The third callback is a ViewModelAction of kind 3, which takes the default
                // branch and emits CastToastDismiss.
                return new NumberDialer(ViewModelKt.getViewModelScope(playerViewModel), new FetchChannels(playerViewModel), new PlayerEventReporter(playerViewModel, 6), new ViewModelAction(playerViewModel, 3));
            }
            default: {
                int n = PlayerViewModel.ZERO;
                playerViewModel.emitEvent(CastToastDismiss.INSTANCE);
                return object;
            }
        }
    }
}
