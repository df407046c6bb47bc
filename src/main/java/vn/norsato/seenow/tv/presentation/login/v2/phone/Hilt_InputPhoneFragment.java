package vn.norsato.seenow.tv.presentation.login.v2.phone;

import phone.PhoneInjector;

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
 * Both onAttach overloads funnel into one guarded lookup, and getValue builds the component
 * manager once and reuses it.
 */
public abstract class Hilt_InputPhoneFragment<VB extends a_2> extends BaseLoginFragment<VB> implements ValueSupplier {
    public Call contextWrapper;
    public boolean contextWrapperReady;
    public volatile ComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before the lookup, so a failing cast still blocks a retry from the other overload.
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
            PhoneInjector injector = (PhoneInjector) getValue();
            InputPhoneFragment fragment = (InputPhoneFragment) this;
            injector.getClass(); // null check on the component
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Call contextWrapper = this.contextWrapper;
        // A null wrapper passes as the first attach. A wrapper from another activity fails with
        // the message shown.
        AbstractDecoder.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        if (!this.injected) {
            this.injected = true;
            PhoneInjector injector = (PhoneInjector) getValue();
            InputPhoneFragment fragment = (InputPhoneFragment) this;
            injector.getClass(); // null check on the component
        }
    }

    @Override
    public final Object getValue() {
        // The outer check avoids locking after creation, and the inner check under the lock
        // prevents two managers.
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
        // Before attach, with no ready wrapper, null is returned rather than a wrapper around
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
        // Created once per instance, so a later context from super is not picked up.
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = new Call(context, this);
            this.contextWrapperReady = SerializerFactory.isContextAvailable(super.getContext());
        }

    }
}
