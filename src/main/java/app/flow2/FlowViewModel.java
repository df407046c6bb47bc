package app.flow2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.flow.FlowAdapter;
import app.flow5.Flow;
import app.flow5.ReadOnlyStateFlow;
import app.flow5.SharingStartPolicy;
import app.flow5.StateFlows;
import app.io.UiUtilsKt;
import app.settings.nav.ChannelVideoResponse;
import app.plans.SessionHelper;

public final class FlowViewModel extends ViewModel {
    public final p8.j0_2 channel;
    public final ReadOnlyStateFlow stateFlow;
    public final SessionHelper source;

    public FlowViewModel(SessionHelper codeValidator) {
        this.source = codeValidator;
        p8.j0_2 sharedFlow = StateFlows.createChannel(Integer.MAX_VALUE, 0, null, 6);
        this.channel = sharedFlow;
        // The same sharedFlow feeds both this callback flow and the mapping below.
        Flow callbackFlow = UiUtilsKt.createCallbackFlow(new CollectLambda(this, null), new ChannelVideoResponse(sharedFlow, 3));
        // Scoped to viewModelScope, so it ends when the view model is cleared; AuthEvent.INITIAL
        // is passed as the starting state.
        this.stateFlow = StateFlows.stateIn(StateFlows.map(callbackFlow, new FlowAdapter(new ChannelVideoResponse(sharedFlow, 4), 4)), ViewModelKt.getViewModelScope(this), SharingStartPolicy.EAGERLY, AuthEvent.INITIAL);
    }
}
