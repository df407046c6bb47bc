package app.redeem;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.data.Repository;
import app.flow.FlowAdapter;
import app.flow3.CombinedFlow;
import app.flow5.MutableChannel;
import app.io.DispatcherProvider;
import app.io.UiUtilsKt;
import app.settings.nav.FlowTransform;

import app.flow5.e0_2;
import app.flow5.m0_2;
import app.flow5.v_2;
import app.flow5.w0_2;

public final class ContentViewModel extends ViewModel {
    public final MutableChannel queryChannel;
    public final Repository repository;
    public final w0_2 state;
    public final w0_2 currentState;
    public final e0_2 uiState;

    public ContentViewModel(Repository repository) {
        this.repository = repository;
        MutableChannel channel = v_2.b(0, 1, null, 5);
        this.queryChannel = channel;
        this.state = v_2.c(null);
        // currentState is the same object as state, not a copy.
        this.currentState = this.state;
        FlowTransform flowTransform = new FlowTransform(channel, 5);
        CombineLambda combineLambda = new CombineLambda(this, null);
        p8.h_2 codeFlow = UiUtilsKt.createCallbackFlow(combineLambda, flowTransform);
        FlowTransform flowTransform2 = new FlowTransform(channel, 6);
        // Both merged branches read from the same query channel through different transforms.
        p8.h_2 mergedFlow = v_2.t(codeFlow, new FlowAdapter(flowTransform2, 10));
        CloseLambda closeLambda = new CloseLambda(this, null);
        // The result is shared in viewModelScope, so collection ends when the view model is
        // cleared.
        this.uiState = v_2.u(new CombinedFlow(closeLambda, mergedFlow), ViewModelKt.getViewModelScope(this), m0_2.a(3, 0L), DispatcherProvider.io);
    }
}
