/*
 * ViewModel that exposes three StateFlows, each collected in viewModelScope from a flow the
 * constructor builds over this instance. uiState maps package info to AppInfo, and errors mirrors
 * the kind 1 PackageInfoSupplier flow. events comes from a SuspendFlowLambda flow wrapped in
 * ChannelVideoResponse.
 */
package app.subscription.ui3;

import android.content.pm.PackageInfo;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.adapter.MultiAdapter;
import app.callbacks.ChannelVideoResponse;
import app.core2.AppServiceFactory;
import app.util.StateFlowsKt;

import app.platform.DeviceInfo;

import appinfo.AppInfo;
import appinfo.AppInfoKt;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.StateFlow;

public final class ProfileViewModel extends ViewModel {
    public final StateFlow errors;
    public final StateFlow events;
    public final AppServiceFactory preferences;
    public final DeviceInfo router;
    public final MultiAdapter service;
    public final StateFlow uiState;

    public ProfileViewModel(MultiAdapter multiAdapter, AppServiceFactory appServiceFactory, DeviceInfo navigator) {
        this.service = multiAdapter;
        this.preferences = appServiceFactory;
        this.router = navigator;
        // PackageInfoSupplier receives this, so it must come after the field assignments above.
        Flow flowAdapter = FlowKt.map(FlowKt.asFlow(new PackageInfoSupplier(this, 0)), (value, continuation) -> new AppInfo(AppInfoKt.getBaseVersionName((PackageInfo) value), ((PackageInfo) value).lastUpdateTime));
        this.uiState = StateFlowsKt.toStateFlow(flowAdapter, ViewModelKt.getViewModelScope(this), null);
        this.errors = StateFlowsKt.toStateFlow(FlowKt.asFlow(new PackageInfoSupplier(this, 1)), ViewModelKt.getViewModelScope(this), null);
        // events starts from an empty list, while uiState and errors start from null.
        this.events = StateFlowsKt.toStateFlow(new ChannelVideoResponse(FlowKt.asFlow(new SuspendFlowLambda(this)), 3), ViewModelKt.getViewModelScope(this), CollectionsKt.emptyList());
    }
}
