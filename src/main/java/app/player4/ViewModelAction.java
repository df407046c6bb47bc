package app.player4;

import androidx.lifecycle.d0_2;
import app.dialer.NumberDialer;
import io.ViewModelDispatch;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import app.flow5.w0_2;
import toast.CastToastDismiss;
import vn.norsato.seenow.tv.presentation_compose.screens.player.ui_model.PlayerArgs;

/**
 * Runs one view-model command chosen by kind. Kinds 0, 1 and the default return Unit; kind 2
 * returns a new NumberDialer.
 */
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
                PlayerArgs args = playerViewModel.getArgs();
                // With no args nothing happens: the tutorial value is kept and no channel switch
                // is made.
                if (args != null) {
                    // clear the tutorial state with a compare-and-set retry loop
                    w0_2 tutorialState;
                    Object current;
                    do {
                        tutorialState = playerViewModel.channelTutorial;
                        current = tutorialState.getValue();
                    } while (!tutorialState.g(current, null));
                    // The switch runs only after g has accepted null, so the tutorial value is
                    // already replaced.
                    playerViewModel.switchChannel(args.channel, "", null);
                }
                return object;
            }
            case 2: {
                int n = PlayerViewModel.initialIndex;
                // The last callback is ViewModelAction kind 3, which falls to the default branch
                // and dispatches CastToastDismiss.
                return new NumberDialer(d0_2.h(playerViewModel), new FetchChannels(playerViewModel, null), new PlayerEventReporter(playerViewModel, 6), new ViewModelAction(playerViewModel, 3));
            }
            default: {
                int n = PlayerViewModel.initialIndex;
                ViewModelDispatch.dispatch(playerViewModel, CastToastDismiss.INSTANCE);
                return object;
            }
        }
    }
}
