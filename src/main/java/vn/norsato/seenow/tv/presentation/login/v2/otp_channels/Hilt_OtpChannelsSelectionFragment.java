/*
 * Adds Hilt support to a fragment with binding type VB: one component per instance, a context
 * wrapper and a cloned inflater that lead lookups back to this fragment, and a Hilt default
 * ViewModel factory. Attach builds the wrapper and fetches the component once. generatedComponent
 * creates its manager lazily under a lock. After attach, getContext hands out the cached wrapper
 * instead of the host context.
 */
package vn.norsato.seenow.tv.presentation.login.v2.otp_channels;

import otp2.DrmTodayClient;

import android.content.ContextWrapper;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;

import androidx.viewbinding.ViewBinding;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import vn.norsato.seenow.tv.presentation.login.BaseLoginFragment;

public abstract class Hilt_OtpChannelsSelectionFragment<VB extends ViewBinding> extends BaseLoginFragment<VB> implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    /**
     * Read from the FragmentGetContextFix flag when the wrapper is built; if true, getContext
     * keeps returning the wrapper after the host context turns null.
     */
    public boolean contextWrapperReady;
    /**
     * Volatile so the unlocked first check in generatedComponent never sees a half-built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_OtpChannelsSelectionFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        // The platform's Fragment.onAttach(Context) normally calls onAttach(Activity), so one
        // attach reaches both guards. The nested Activity overload sets the flag first, and this
        // branch is then skipped.
        if (!this.injected) {
            this.injected = true;
            DrmTodayClient comp = (DrmTodayClient) generatedComponent();
            OtpChannelsSelectionFragment fragment = (OtpChannelsSelectionFragment) this;
            comp.getClass(); // null check on the component
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Passes on a first attach, when no wrapper exists. Fails if a kept wrapper belongs to
        // another activity, as when one instance is attached again to a new activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            DrmTodayClient comp = (DrmTodayClient) generatedComponent();
            OtpChannelsSelectionFragment fragment = (OtpChannelsSelectionFragment) this;
            comp.getClass(); // null check on the component
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }

        return this.componentManager.generatedComponent();
    }

    @Override
    public final Context getContext() {
        // Before initContextWrapper first runs the flag is false, so an unattached fragment yields
        // null rather than a wrapper around a null context.
        if (super.getContext() == null && !this.contextWrapperReady) {
            return null;
        }
        this.initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            this.contextWrapperReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
}
