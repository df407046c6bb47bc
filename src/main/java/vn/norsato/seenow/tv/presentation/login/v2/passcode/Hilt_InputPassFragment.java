package vn.norsato.seenow.tv.presentation.login.v2.passcode;

import passcode.PassInjector;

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
 * getValue creates the component manager lazily and reuses it. Injection is guarded by the
 * injected flag because both onAttach overloads may run on one attach.
 */
public abstract class Hilt_InputPassFragment<VB extends a_2> extends BaseLoginFragment<VB> implements ValueSupplier {
    public Call contextWrapper;
    public boolean contextWrapperReady;
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public Hilt_InputPassFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            PassInjector injector = (PassInjector) getValue();
            InputPassFragment fragment = (InputPassFragment) this;
            injector.getClass(); // null check on the component
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Call contextWrapper = this.contextWrapper;
        // Reattaching with a different activity than the wrapper was built for fails here, which
        // is what a retained fragment would hit.
        AbstractDecoder.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            PassInjector injector = (PassInjector) getValue();
            InputPassFragment fragment = (InputPassFragment) this;
            injector.getClass(); // null check on the component
        }
    }

    @Override
    public final Object getValue() {
        // The lock is taken only while the manager is null, and the second check inside it keeps
        // creation to exactly one manager.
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
        if (super.getContext() == null && !this.contextWrapperReady) {
            return null;
        }
        // Reached only when super has a context or the wrapper was marked ready when it was
        // created.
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
        // The clone carries this fragment's wrapper, so inflated views get it instead of the
        // host's context.
        return inflater.cloneInContext(new Call(inflater, this));
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = new Call(context, this);
            this.contextWrapperReady = SerializerFactory.isContextAvailable(super.getContext());
        }

    }
}
