package vn.norsato.seenow.tv.presentation.login.v2.otp_channels;

import otp2.DrmTodayClient;

import components.Call;
import components.ComponentManager;

import app.codec.AbstractDecoder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import app.provider.ValueSupplier;

import v4.a_2;

import parcel.SerializerFactory;

import app.ui.helpers.ComposeHelpers;

import vn.norsato.seenow.tv.presentation.login.BaseLoginFragment;

/**
 * Both onAttach overloads share the injected flag, so the component lookup runs at most once per
 * instance.
 */
public abstract class Hilt_OtpChannelsSelectionFragment<VB extends a_2> extends BaseLoginFragment<VB> implements ValueSupplier {
    public Call contextWrapper;
    public boolean contextWrapperReady;
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_OtpChannelsSelectionFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            DrmTodayClient comp = (DrmTodayClient) getValue();
            OtpChannelsSelectionFragment fragment = (OtpChannelsSelectionFragment) this;
            comp.getClass(); // null check on the component
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Call contextWrapper = this.contextWrapper;
        // A null wrapper means this is the first attach. Otherwise the wrapper's activity must be
        // this one, or this fails with the message shown.
        AbstractDecoder.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            DrmTodayClient comp = (DrmTodayClient) getValue();
            OtpChannelsSelectionFragment fragment = (OtpChannelsSelectionFragment) this;
            comp.getClass(); // null check on the component
        }
    }

    @Override
    public final Object getValue() {
        // The outer test skips the lock once the manager is set, and the inner one stops two
        // threads from each creating a manager. The field is volatile so a published manager is
        // fully visible.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ComponentManager(this);
                }
            }
        }

        return this.componentManager.getValue();
    }

    @Override
    public final Context getContext() {
        // With no host context and no ready wrapper, callers get null instead of a wrapper around
        // null.
        if (super.getContext() == null && !this.contextWrapperReady) {
            return null;
        }
        this.initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return ComposeHelpers.createViewModelFromFragment(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new Call(inflater, this));
    }

    public final void initContextWrapper() {
        // Built once, so later calls keep the first wrapper even if super's context changes.
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = new Call(context, this);
            this.contextWrapperReady = SerializerFactory.isContextAvailable(super.getContext());
        }
    }
}
