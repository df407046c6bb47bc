package app.subscription.ui3;

import androidx.lifecycle.d0_2;
import androidx.lifecycle.i0_2;

import app.adapter.MultiAdapter;
import app.callbacks.ChannelVideoResponse;
import app.core2.AppServiceFactory;
import app.flow.FlowAdapter;

import navigation.Navigator;

import app.flow5.e0_2;

import parcel.SerializerFactory;

/**
 * The constructor builds three state values from the injected services. service, preferences and
 * router are therefore assigned before any flow is created.
 */
public final class ProfileViewModel extends i0_2 {
    public final e0_2 errors;
    public final e0_2 events;
    public final AppServiceFactory preferences;
    public final Navigator router;
    public final MultiAdapter service;
    public final e0_2 uiState;

    public ProfileViewModel(MultiAdapter multiAdapter, AppServiceFactory appServiceFactory, Navigator navigator) {
        this.service = multiAdapter;
        this.preferences = appServiceFactory;
        this.router = navigator;
        // ViewModelFlow receives this, so it must come after the field assignments above.
        FlowAdapter flowAdapter = new FlowAdapter(new FlowAdapter(new ViewModelFlow(this, 0), 6), 5);
        this.uiState = SerializerFactory.stateIn(flowAdapter, d0_2.h(this), null);
        this.errors = SerializerFactory.stateIn(new FlowAdapter(new ViewModelFlow(this, 1), 6), d0_2.h(this), null);
        // events starts from J7.v_2.c, while uiState and errors start from null.
        this.events = SerializerFactory.stateIn(new ChannelVideoResponse(new FlowAdapter(new EventsLoader(this, null)), 3), d0_2.h(this), J7.v_2.c);
    }
}
