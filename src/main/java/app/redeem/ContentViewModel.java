/*
 * ViewModel that holds a SubscriptionFetcher, a shared flow for queries and a state flow that
 * starts as null. It exposes uiState, which RedeemStatesKt.redeemStates builds in the view model's
 * scope.
 */
package app.redeem;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.plans.SubscriptionFetcher;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharedFlowKt;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class ContentViewModel extends ViewModel {
    public final MutableSharedFlow queryChannel;
    public final SubscriptionFetcher repository;
    public final MutableStateFlow state;
    public final MutableStateFlow currentState;
    public final StateFlow uiState;

    public ContentViewModel(SubscriptionFetcher repository) {
        this.repository = repository;
        // No replay and a one-slot buffer, so with SUSPEND an emitter waits once that slot is full
        // and a subscriber has not yet taken the value.
        MutableSharedFlow channel = SharedFlowKt.MutableSharedFlow(0, 1, BufferOverflow.SUSPEND);
        this.queryChannel = channel;
        this.state = StateFlowKt.MutableStateFlow(null);
        // currentState refers to the same flow object as state, so a write through either one is
        // seen through both.
        this.currentState = this.state;
        // redeemStates receives this only after every other field has been assigned.
        this.uiState = RedeemStatesKt.redeemStates(this, ViewModelKt.getViewModelScope(this));
    }
}
