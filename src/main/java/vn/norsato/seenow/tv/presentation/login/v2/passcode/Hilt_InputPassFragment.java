/*
 * Wraps a fragment with binding type VB for Hilt. Attaching builds a context wrapper tied to this
 * instance and looks up its component, and getContext serves that wrapper. The inflater is cloned
 * onto a like wrapper, and the default ViewModel factory is replaced by Hilt's, which delegates to
 * the base class's. The wrapper is set up before the component lookup on each attach path, so
 * getContext already returns the wrapper when the component is fetched.
 */
package vn.norsato.seenow.tv.presentation.login.v2.passcode;

import passcode.PassInjector;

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
 * generatedComponent creates the component manager lazily and reuses it. Injection is guarded by the
 * injected flag because both onAttach overloads may run on one attach.
 */
public abstract class Hilt_InputPassFragment<VB extends ViewBinding> extends BaseLoginFragment<VB> implements GeneratedComponentManager<Object> {
    /**
     * Built from the context the fragment has at its first attach; initContextWrapper never
     * replaces it once set, even across detach.
     */
    public ContextWrapper contextWrapper;
    public boolean contextWrapperReady;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_InputPassFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        // Trace for one attach: onAttach(Context) calls super, which normally calls
        // onAttach(Activity). That call builds the wrapper, sets injected and fetches the
        // component. Back here, initContextWrapper returns at once and this branch is skipped.
        if (!this.injected) {
            this.injected = true;
            PassInjector injector = (PassInjector) generatedComponent();
            InputPassFragment fragment = (InputPassFragment) this;
            injector.getClass(); // null check on the component
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // The check only bites when a wrapper already exists: its activity must be the one now
        // attaching, otherwise an IllegalStateException carries this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            PassInjector injector = (PassInjector) generatedComponent();
            InputPassFragment fragment = (InputPassFragment) this;
            injector.getClass(); // null check on the component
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
        // A null host context gives null only when the FragmentGetContextFix flag was false at
        // wrapper creation; with it true, the old wrapper is served after detach.
        if (super.getContext() == null && !this.contextWrapperReady) {
            return null;
        }
        this.initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory takes this instance and the base default factory, falling back
        // to the latter for view models Hilt does not build.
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
