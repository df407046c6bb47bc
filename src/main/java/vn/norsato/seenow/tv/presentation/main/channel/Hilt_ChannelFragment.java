package vn.norsato.seenow.tv.presentation.main.channel;

import components.Call;
import components.ComponentManager;

import app.codec.AbstractDecoder;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import parcel.SerializerFactory;

import channel.ChannelInjector;

import vn.norsato.seenow.tv.base.view.MainContentBaseRowsSupportFragment;

/**
 * Injection lives in inject(), which both onAttach overloads call. getValue is inherited, not
 * defined here.
 */
public abstract class Hilt_ChannelFragment extends MainContentBaseRowsSupportFragment {
    public Call contextWrapper;
    public boolean contextWrapperReady;
    public boolean injected = false;

    public Hilt_ChannelFragment() {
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
        // The wrapper must belong to the activity now attaching. A first attach passes because the
        // wrapper is still null.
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
            this.contextWrapperReady = SerializerFactory.isContextAvailable(super.getContext());
        }

    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.contextWrapperReady) {
            // Unattached with no ready wrapper gives null.
            return null;
        }
        this.initContextWrapper();
        return this.contextWrapper;
    }

    @Override
    public final void inject() {
        // The flag is set before the lookup, so the second onAttach path or a failure in the
        // lookup never causes a rerun.
        if (!this.injected) {
            this.injected = true;
            ChannelInjector injector = (ChannelInjector) getValue();
            ChannelFragment fragment = (ChannelFragment) this;
            injector.getClass(); // null check on the component
        }
    }
}
