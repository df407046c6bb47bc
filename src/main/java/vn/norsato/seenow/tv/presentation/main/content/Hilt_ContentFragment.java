package vn.norsato.seenow.tv.presentation.main.content;

import content.ContentInjector;

import components.Call;
import components.ComponentManager;

import app.codec.AbstractDecoder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import parcel.SerializerFactory;

import vn.norsato.seenow.tv.base.view.MainContentBaseRowsSupportFragment;

/**
 * Injection sits in inject(), called from both onAttach overloads. The injected flag keeps it to
 * one run per instance.
 */
public abstract class Hilt_ContentFragment extends MainContentBaseRowsSupportFragment {
    public Call contextWrapper;
    public boolean contextWrapperReady;
    public boolean injected = false;

    public Hilt_ContentFragment() {
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.initContextWrapper();
        this.inject();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Call contextWrapper = this.contextWrapper;
        // A null wrapper means this is the first attach. Otherwise its activity must match the one
        // attaching, or this fails.
        AbstractDecoder.checkState(contextWrapper == null || ComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initContextWrapper();
        this.inject();
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(new Call(inflater, this));
    }

    public final void initContextWrapper() {
        if (this.contextWrapper == null) {
            Context context = super.getContext();
            this.contextWrapper = new Call(context, this);
            // Captured once, so getContext keeps returning the wrapper after super's context goes
            // null.
            this.contextWrapperReady = SerializerFactory.isContextAvailable(super.getContext());
        }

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
    public final void inject() {
        if (!this.injected) {
            // Set before the lookup, so a failed cast or null component is not retried on a later
            // attach.
            this.injected = true;
            ContentInjector injector = (ContentInjector) this.getValue();
            ContentFragment fragment = (ContentFragment) this;
            injector.getClass(); // null check on the component
        }
    }
}
