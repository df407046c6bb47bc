/*
 * Gives a fragment with binding type VB a Hilt-aware context. The first attach wraps the host
 * context in a wrapper linked to this fragment, getContext then returns that wrapper, and the
 * layout inflater is cloned onto a similar wrapper. The default ViewModel factory is swapped for
 * Hilt's, with the base class's factory as fallback. The Activity attach path checks that a kept
 * wrapper matches the new activity.
 */
package vn.norsato.seenow.tv.presentation.login.v2.phone;

import phone.PhoneInjector;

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

/**
 * Both onAttach overloads funnel into one guarded lookup, and generatedComponent builds the component
 * manager once and reuses it.
 */
public abstract class Hilt_InputPhoneFragment<VB extends ViewBinding> extends BaseLoginFragment<VB> implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    /**
     * False until initContextWrapper runs. Afterwards it holds the FragmentGetContextFix flag,
     * which lets getContext return the wrapper while detached.
     */
    public boolean contextWrapperReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Stays true once set and is not cleared on detach, so a detach and re-attach does not fetch
     * the component again.
     */
    public boolean injected = false;

    public Hilt_InputPhoneFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            PhoneInjector injector = (PhoneInjector) generatedComponent();
            InputPhoneFragment fragment = (InputPhoneFragment) this;
            injector.getClass(); // null check on the component
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Example: an instance attached to activity A, then passed to onAttach(B), finds a wrapper
        // whose activity is A, not B, and throws IllegalStateException.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            PhoneInjector injector = (PhoneInjector) generatedComponent();
            InputPhoneFragment fragment = (InputPhoneFragment) this;
            injector.getClass(); // null check on the component
        }
    }

    @Override
    public final Object generatedComponent() {
        // The volatile read lets callers skip the lock on every call after the first.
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
        // Both conditions must hold for null: no host context and a false flag. Otherwise the
        // wrapper is created if needed and returned.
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
        // The cloned inflater, not the original, is what this fragment's views inflate through, so
        // they can reach its component via their context.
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
