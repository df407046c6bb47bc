/*
 * Connects a fragment of binding type VB to Hilt through a per-instance component and context
 * wrappers. Either attach callback creates the context wrapper, then fetches the component a
 * single time, guarded by a flag. generatedComponent creates the component manager on first use
 * with double-checked locking. After that, getContext returns the wrapper, inflated views get a
 * context tied to this fragment, and view models come from Hilt's factory.
 */
package vn.norsato.seenow.tv.presentation.login.v2.passcode;

import passcode.RegisterPassInjector;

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

public abstract class Hilt_InputRegisterPassFragment<VB extends ViewBinding> extends BaseLoginFragment<VB> implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    /**
     * Snapshot of the FragmentGetContextFix flag taken in initContextWrapper; it decides whether
     * getContext answers null once the host context is gone.
     */
    public boolean contextWrapperReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before the component is fetched, so a fetch that throws is not retried on a later
     * attach.
     */
    public boolean injected = false;

    public Hilt_InputRegisterPassFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            RegisterPassInjector injector = (RegisterPassInjector) generatedComponent();
            InputRegisterPassFragment fragment = (InputRegisterPassFragment) this;
            injector.getClass(); // null check on the component
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // On a re-attach to the same activity the check passes and the existing wrapper is kept;
        // only a different activity fails it.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            RegisterPassInjector injector = (RegisterPassInjector) generatedComponent();
            InputRegisterPassFragment fragment = (InputRegisterPassFragment) this;
            injector.getClass(); // null check on the component
        }
    }

    @Override
    public final Object generatedComponent() {
        // The first check skips the lock once the manager is set. The second check, inside the
        // lock, keeps two racing threads from each creating a manager.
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
        // Each call clones the inflater onto a new fragment-tied wrapper, separate from the cached
        // contextWrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public final void initContextWrapper() {
        // No-op after the first call, so the wrapper stays fixed to the context seen at first
        // attach.
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            this.contextWrapperReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }
}
