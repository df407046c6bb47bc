/*
 * View model that turns events emitted into a shared flow into a StateFlow of auth results, which
 * starts at AuthEvent.INITIAL. Check requests are flat-mapped through CollectLambda and then
 * merged with reset events from the same shared flow.
 */
package app.flow2;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import app.plans.SessionHelper;

public final class FlowViewModel extends ViewModel {
    public final MutableSharedFlow channel;
    public final StateFlow stateFlow;
    public final SessionHelper source;

    public FlowViewModel(SessionHelper codeValidator) {
        this.source = codeValidator;
        // Replay is Integer.MAX_VALUE with no extra buffer, so emitted events are kept and
        // replayed to each new collector.
        MutableSharedFlow sharedFlow = SharedFlowKt.MutableSharedFlow(Integer.MAX_VALUE, 0, BufferOverflow.SUSPEND);
        this.channel = sharedFlow;
        // flatMapLatest cancels the inner flow of the previous request whenever a new one arrives.
        Flow callbackFlow = FlowKt.flatMapLatest(AuthFlows.checkRequests(sharedFlow), new CollectLambda(this, null));
        // Eager start means collection begins in the view model scope at construction, before
        // anyone reads stateFlow.
        this.stateFlow = FlowKt.stateIn(FlowKt.merge(callbackFlow, AuthFlows.resets(sharedFlow)), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.getEagerly(), AuthEvent.INITIAL);
    }
}
